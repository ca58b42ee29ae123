/*
 * Describes one throw or jump attempt result by its status, stored units, record and wind reading.
 * Derived properties take the result out of an Ok status and convert it on demand, so callers can
 * read either unit system whichever one is stored.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Record
import io.valsario.roster.model.Units

interface ThrowJumpResult : HavingRecords {
    val resultStatus: ThrowJumpResultStatus
    val units: Units
    val record: Record?
    val windReading: Long?

    fun resultInUnits(units: Units): TimingResult? = when (units) {
        Units.Metric -> resultMetric
        /**
         * Both imperial variants read the same imperial value.
         */
        Units.ImperialHalf, Units.ImperialQuarter -> resultImperial
    }

    /**
     * Only an Ok status with a result counts as a success.
     */
    val isSuccess: Boolean
        get() = when (val rs = resultStatus) {
            is ThrowJumpResultStatus.Ok -> rs.result != null
            else -> false
        }

    /**
     * Every non-Ok status counts as complete, so an Ok without a result is the only incomplete
     * case.
     */
    val isComplete: Boolean
        get() = when (val rs = resultStatus) {
            is ThrowJumpResultStatus.Ok -> rs.result != null
            else -> true
        }

    val resultImperial: TimingResult?
        get() = when (val rs = resultStatus) {
            is ThrowJumpResultStatus.Ok -> rs.result?.let {
                // The value is converted only when it is stored in metric; otherwise it is
                // returned unchanged.
                if (units == Units.Metric) metricToImperial(it) else it
            }
            else -> null
        }

    val resultMetric: TimingResult?
        get() = when (val rs = resultStatus) {
            is ThrowJumpResultStatus.Ok -> rs.result?.let {
                if (units == Units.Metric) it else imperialToMetric(it)
            }
            else -> null
        }
}
