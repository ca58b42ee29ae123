/*
 * Holds a sprint or distance result as a data class whose constructor properties implement the
 * interface's values, including records. Equality and hashing cover all nine fields. resultMetric
 * and resultImperial come from the interface's getters, so conversion depends on resultType and
 * units.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units

data class SprintDistanceResultImpl(override val resultInUnits: Long?,
                                    override val record: Record,
                                    override val records: List<String>,
                                    override val reactionTime: Int?,
                                    override val windReading: Long?,
                                    override val decimalDigits: Int,
                                    override val timingMode: TimingMode,
                                    override val resultType: ResultType,
                                    override val units: Units) : SprintDistanceResult
