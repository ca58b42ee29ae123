package io.valsario.roster.core

import kotlin.math.abs

/**
 * WindReading is a measurement of wind split into whole meters and centimeters plus a sign -- e.g. 2.35.
 *
 * The encoded form is the meters times 100 plus the centimeters, negated for negative readings.
 */
data class WindReading private constructor(
    val m: ULong,
    val cm: ULong,
    val negative: Boolean,
) : Comparable<WindReading> {

    val encoded: Long get() = (m * mFactor + cm).toLong() * (if (negative) -1 else 1)

    /**
     * For -235, m is 2, cm is 35 and negative is true; cm is the remainder after whole meters.
     */
    constructor(encoded: Long) : this(
        abs(encoded).toULong() / mFactor,
        abs(encoded).toULong() - abs(encoded).toULong() / mFactor * mFactor,
        encoded < 0,
    )

    override fun compareTo(other: WindReading): Int {
        // Comparing encoded values keeps the signed order, so -0.35 sorts below 0.10.
        return this.encoded.compareTo(other.encoded)
    }

    companion object {

        val recordWind = WindReading(2uL, 0uL, false)
        val mFactor: ULong = 100uL

    }

}
