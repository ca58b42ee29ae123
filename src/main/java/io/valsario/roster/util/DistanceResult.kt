/*
 * Holds one distance in both metric (meters plus centimeters) and imperial (feet plus inches)
 * form, filling the missing pair by passing an integer encoding through the core conversion
 * functions. Metric encodes as m*100+cm and imperial as hundredths of an inch. Arithmetic and
 * comparison run on those Long values, and arithmetic rebuilds a new instance through Create. The
 * private sourceUnits field records which side was given, and that choice picks the encoding later
 * operations use.
 */
package io.valsario.roster.util

import io.valsario.roster.core.encodedImperialDistance2FtIn
import io.valsario.roster.core.encodedMetricDistance2MMcm
import io.valsario.roster.core.imperialToMetric
import io.valsario.roster.core.metricToImperial
import io.valsario.roster.model.Units

data class DistanceResult private constructor(val m: Long, val cm: Long, val ft: Long, val inch: Double) : Comparable<DistanceResult> {
    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it, and a
     * copy starts again at Metric.
     */
    private var sourceUnits = Units.Metric

    companion object {
        private const val MFactor = 100L

        fun encodeMcm(m: Long, cm: Long): Long {
            return m * MFactor + cm
        }

        fun encodeFtInch(ft: Long, inch: Double): Long {
            // Example: 5 ft 6.25 in gives (60 + 6.25) * 100 = 6625; anything finer than a
            // hundredth of an inch is truncated by toLong.
            return ((ft * 12 + inch) * MFactor).toLong()
        }

        fun initMcm(m: Long = 0, cm: Long = 0): DistanceResult {
            val (ft, inch) = encodedImperialDistance2FtIn(metricToImperial(encodeMcm(m, cm)))
            return DistanceResult(m, cm, ft, inch).apply { sourceUnits = Units.Metric }
        }

        fun initFtInch(ft: Long = 0, inch: Double = 0.0): DistanceResult {
            val (m, cm) = encodedMetricDistance2MMcm(imperialToMetric(encodeFtInch(ft, inch)))
            return DistanceResult(m, cm, ft, inch).apply { sourceUnits = Units.ImperialQuarter }
        }

        val Zero = initMcm(0, 0)

        fun Create(encoded: Long, units: Units): DistanceResult {
            val result: DistanceResult = when (units) {
                Units.Metric -> {
                    val (m, cm) = encodedMetricDistance2MMcm(encoded)
                    val (ft, inch) = encodedImperialDistance2FtIn(metricToImperial(encoded))
                    DistanceResult(m, cm, ft, inch)
                }
                Units.ImperialQuarter, Units.ImperialHalf -> {
                    val (m, cm) = encodedMetricDistance2MMcm(imperialToMetric(encoded))
                    val (ft, inch) = encodedImperialDistance2FtIn(encoded)
                    DistanceResult(m, cm, ft, inch)
                }
            }
            return result.apply { sourceUnits = units }
        }
    }

    /**
     * Example: m = 3 and cm = 25 give 3.25 here and 325.0 from centimeters.
     */
    val meters get() = m + cm / 100.0
    val centimeters get() = m * 100.0 + cm

    fun encoded(units: Units): Long {
        return when (units) {
            Units.Metric -> encodeMcm(m, cm)
            Units.ImperialQuarter, Units.ImperialHalf -> encodeFtInch(ft, inch)
        }
    }

    operator fun plus(other: DistanceResult): DistanceResult {
        // Stays in centimeters only when both operands came from metric; otherwise both are
        // encoded as hundredths of an inch, and the result is marked ImperialQuarter.
        val units = if (sourceUnits == Units.Metric && other.sourceUnits == Units.Metric) Units.Metric else Units.ImperialQuarter
        return Create(encoded(units) + other.encoded(units), units)
    }

    operator fun minus(other: DistanceResult): DistanceResult {
        val units = if (sourceUnits == Units.Metric && other.sourceUnits == Units.Metric) Units.Metric else Units.ImperialQuarter
        return Create(encoded(units) - other.encoded(units), units)
    }

    override fun compareTo(other: DistanceResult): Int {
        val units = if (sourceUnits == Units.Metric && other.sourceUnits == Units.Metric) Units.Metric else Units.ImperialHalf
        return encoded(units).compareTo(other.encoded(units))
    }
}
