/*
 * Describes a stored result with its units, type, digit count and record, and derives metric and
 * imperial views of it.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.Units

interface GenericResult : HavingRecords {
    val decimalDigits: Int

    val resultInUnits: Long?

    val record: Record?

    val resultType: ResultType

    val units: Units

    /**
     * Only Distance results are converted; for other types both views return resultInUnits
     * unchanged, and a null stays null.
     */
    val resultMetric: Long?
        get() = when (resultType) {
            ResultType.Distance -> when {
                resultInUnits == null -> null
                // Any units value other than Metric is treated as imperial.
                units == Units.Metric -> resultInUnits
                else -> imperialToMetric(resultInUnits!!)
            }
            else -> resultInUnits
        }

    val resultImperial: Long?
        get() = when (resultType) {
            ResultType.Distance -> when {
                resultInUnits == null -> null
                units == Units.Metric -> metricToImperial(resultInUnits!!)
                else -> resultInUnits
            }
            else -> resultInUnits
        }
}
