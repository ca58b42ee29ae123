/*
 * Holds one stored result and presents it as a Resultable by mapping each field onto the
 * interface's value, enum and height properties. Target heights are widened from Int to Long, and
 * the records list is always empty. resultInUnits chooses between the metric and imperial values.
 */
package io.valsario.roster.firebase

import io.valsario.roster.core.Resultable
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units

data class FireResult(
        val result: Long?,
        val resultImperial: Long?,
        val decimalDigits: Int,
        val splitResult: Long?,
        val lapResult: Long?,
        override val attempt: Int,
        val jumpAttempts: JumpAttempts?,
        val targetHeight: Int?,
        val targetHeightImperial: Int?,
        override val windReading: Long?,
        val record: Record,
        val resultStatus: ResultStatus,
        val bestResult: Boolean,
        val timingMode: TimingMode
) : Resultable {

    override val value: Long?
        get() = result

    override val valueImperial: Long?
        get() = resultImperial

    override val jumpAttemptsEnum: JumpAttempts?
        get() = jumpAttempts

    override val resultStatusEnum: ResultStatus
        get() = resultStatus

    /**
     * Null stays null, and a height of 200 becomes 200L.
     */
    override val targetHeightValue: Long?
        get() = targetHeight?.toLong()

    override val targetHeightValueImperial: Long?
        get() = targetHeightImperial?.toLong()

    override val timingModeEnum: TimingMode
        get() = timingMode

    override val recordEnum: Record
        get() = record

    /**
     * Always empty, whatever the record field holds.
     */
    override val records: List<String>
        get() = emptyList()

    // Picks the stored value matching the requested unit system
    fun resultInUnits(units: Units): Long? = when (units) {
        // Both imperial variants return the same stored value, since no separate half or quarter
        // figure is kept.
        Units.ImperialHalf, Units.ImperialQuarter -> resultImperial
        Units.Metric -> result
    }
}
