/*
 * Holds the attempt status as a flat ResultStatus plus an optional result, and rebuilds a
 * ThrowJumpResultStatus on every read.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.Units

data class ThrowJumpResultImpl(
    val resultInUnits: TimingResult?,
    val rs: ResultStatus,
    override val record: Record,
    override val records: List<String>,
    override val windReading: Long?,
    override val units: Units
) : ThrowJumpResult {
    override val resultStatus: ThrowJumpResultStatus
        get() = when (rs) {
            // Only Ok keeps the stored result, even if it is null; the other statuses drop it.
            ResultStatus.Ok -> ThrowJumpResultStatus.Ok(resultInUnits)
            ResultStatus.Fouled -> ThrowJumpResultStatus.Fouled
            ResultStatus.Retired -> ThrowJumpResultStatus.Retired
            ResultStatus.Skipped -> ThrowJumpResultStatus.Skipped
        }

    /**
     * Splits a status object into its result and flat ResultStatus, so the primary constructor can
     * rebuild the same status later.
     */
    constructor(
        resultStatus: ThrowJumpResultStatus,
        record: Record,
        records: List<String>,
        windReading: Long?,
        units: Units
    ) : this(
        resultStatus.result,
        resultStatus.resultStatus,
        record,
        records,
        windReading,
        units
    )
}
