/*
 * Splits a duration held as ten-thousandths of a second into hours, minutes, seconds and a
 * four-digit fraction, and recombines them.
 */
package io.valsario.roster.util

data class DurationResult private constructor(val hours: Long, val min: Long, val sec: Long, val ssss: Long) {
    companion object {
        const val HFactor = 10_000L

        fun init(hours: Long = 0, min: Long = 0, sec: Long = 0, ssss: Long = 0) = DurationResult(hours, min, sec, ssss)
        val Zero = init()

        fun init(encoded: Long): DurationResult {
            // Example: 37_235_000 gives 1 h (36_000_000), 2 min (1_200_000), 3 s and ssss 5000.
            var time = encoded
            val hours = time / (HFactor * 60 * 60)
            time -= hours * (HFactor * 60 * 60)
            val min = time / (HFactor * 60)
            time -= min * (HFactor * 60)
            val sec = time / HFactor
            time -= sec * (HFactor)
            return DurationResult(hours, min, sec, time)
        }
    }

    val seconds get() = hours * 3600 + min * 60 + sec + ssss / HFactor.toDouble()

    /**
     * Position of the last nonzero fraction digit: 5000 gives 1, 0120 gives 3 and zero gives 0.
     */
    val decimalDigits get() = Regex("[1-9]").findAll("%04d".format(ssss)).lastOrNull()?.range?.start?.plus(1) ?: 0

    val encoded get() = (hours * 3600 + min * 60 + sec) * HFactor + ssss
}
