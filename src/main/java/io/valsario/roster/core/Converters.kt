/*
 * Converts lengths between whole centimetres and inches stored as hundredths, and splits stored
 * values into feet and inches or metres and centimetres. The Int and nullable overloads all
 * delegate to the Long versions, and null input gives null. Centimetres become inches rounded down
 * to a quarter, and inches become centimetres floored.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Units
import kotlin.math.floor

fun metricToImperial(cmInt: Int?) = metricToImperial(cmInt?.toLong())?.toInt()
fun metricToImperial(cmInt: Int) = metricToImperial(cmInt.toLong()).toInt()
fun imperialToMetric(inchX100: Int?) = imperialToMetric(inchX100?.toLong())?.toInt()
fun imperialToMetric(inchX100: Int) = imperialToMetric(inchX100.toLong()).toInt()

fun metricToImperial(cmInt: Long?) = cmInt?.let { metricToImperial(it) }
/**
 * For example, 100 cm is 39.37 in, which rounds down to 3925.
 */
fun metricToImperial(cmInt: Long): Long = roundImperial(Units.ImperialQuarter, cmInt / 2.54)
fun imperialToMetric(inchX100: Long?) = inchX100?.let { imperialToMetric(it) }
/**
 * For example, 3925 gives 99.695, which floors to 99.
 */
fun imperialToMetric(inchX100: Long): Long = floor(inchX100 * 2.54 / 100.0).toLong()

/**
 * Drops the fraction down to a quarter step for ImperialQuarter and to a half step otherwise; for
 * example, 3.6 gives 350 without quarters.
 */
private fun roundImperial(units: Units, inch: Double): Long {
    val imperialInteger = floor(inch).toLong()

    val decimalDigits = inch - imperialInteger

    val useQuarters = units == Units.ImperialQuarter

    return when {
        decimalDigits >= 0.75 && useQuarters -> 100 * imperialInteger + 75
        decimalDigits >= 0.5 -> 100 * imperialInteger + 50
        decimalDigits >= 0.25 && useQuarters -> 100 * imperialInteger + 25
        else -> 100 * imperialInteger
    }
}
/**
 * For example, 1350 gives 1 ft with 1.5 in remaining.
 */
fun encodedImperialDistance2FtIn(inchX100: Long): Pair<Long, Double> {
    val ft = floor(inchX100.toDouble() / 1200.0).toLong()
    val inchX100Remain = inchX100.toDouble()/ 100.0 - (ft * 12.0)

    return ft to inchX100Remain

}
/**
 * For example, 257 gives 2 m and 57 cm.
 */
fun encodedMetricDistance2MMcm(cmInt: Long): Pair<Long, Long> {
    val m = cmInt / 100L
    val cmRemain = cmInt - (100L * m)

    return m to cmRemain
}
