/*
 * Describes a sprint or distance result held in one unit system and derives its metric and
 * imperial forms. Only Distance results are converted, through metricToImperial or
 * imperialToMetric depending on units. Other result types return resultInUnits unchanged, and a
 * null result stays null.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units

interface SprintDistanceResult : HavingRecords {
  val decimalDigits: Int
  val reactionTime: Int?
  val record: Record
  val resultInUnits: Long?
  val resultType: ResultType
  val timingMode: TimingMode
  val units: Units
  val windReading: Long?

  val resultImperial: Long?
    get() = when (resultType) {
      ResultType.Distance -> resultInUnits?.let { if (units == Units.Metric) metricToImperial(it) else it }
      else -> resultInUnits
    }

  val resultMetric: Long?
    get() = when (resultType) {
      ResultType.Distance -> resultInUnits?.let { if (units == Units.Metric) it else imperialToMetric(it) }
      else -> resultInUnits
    }
}
