package io.valsario.admin.model

import androidx.room.RoomDatabase
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import io.valsario.roster.core.imperialToMetric
import io.valsario.roster.core.metricToImperial
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.PublicAchievedRecord
import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.Units
import io.valsario.roster.model.isImperial
import org.joda.time.Instant

fun RosterResult.withAttempt(attempt: Int) = copy(attempt = attempt)

fun RosterResult.withResultStatus(resultStatus: ResultStatus) = copy(resultStatus = resultStatus.name)

fun RosterResult.withJumpAttempts(jumpAttempts: JumpAttempts?) = copy(jumpAttempts = jumpAttempts?.name)

fun RosterResult.withWindReading(windReading: Long?) = copy(windReading = windReading)

fun RosterResult.withReactionTime(reactionTime: Int?) = copy(reactionTime = reactionTime)

fun RosterResult.withDecimalDigits(decimalDigits: Int) = copy(decimalDigits = decimalDigits)

fun RosterResult.withLocalUpdatedDate(localUpdatedDate: Instant) = copy(localUpdatedDate = localUpdatedDate)

fun RosterResult.withResult(result: Long?, resultImperial: Long?) =
    copy(
        result = result,
        resultImperial = resultImperial
    )

/**
 * Each achieved record is stored as its own JSON string.
 */
fun RosterResult.withRecords(record: Record, records: List<PublicAchievedRecord>) =
    copy(
        recordName = record.name,
        records = records.map { jacksonObjectMapper().writeValueAsString(it) }
    )

fun RosterResult.withTargetHeight(targetHeight: Long?) = copy(targetHeight = targetHeight)

fun RosterResult.withTargetHeightImperial(targetHeightImperial: Long?) = copy(targetHeightImperial = targetHeightImperial)

/**
 * Takes a value entered in the given units and fills both the metric and imperial fields. A null
 * input clears both fields.
 */
fun RosterResult.withResultInUnits(resultInUnits: Long?, resultType: ResultType, units: Units): RosterResult {
    var result: Long? = resultInUnits
    var imperial: Long? = null

    if (resultInUnits != null) {
        when (resultType) {
            // Durations and plain numbers have no unit system, so both fields hold the same value.
            ResultType.Duration, ResultType.Numeric -> {
                imperial = resultInUnits
            }
            ResultType.Distance -> when (units) {
                Units.Metric -> {
                    imperial = resultInUnits.metricToImperial()
                }
                // Imperial input is kept as the imperial value and converted for the metric field.
                Units.ImperialHalf, Units.ImperialQuarter -> {
                    result = resultInUnits.imperialToMetric()
                    imperial = resultInUnits
                }
            }
        }
    }
    return withResult(result, imperial)
}

/**
 * Picks the stored height that matches the units; no conversion happens here.
 */
fun RosterResult.targetHeightInUnits(units: Units): Long? = if (units.isImperial()) targetHeightImperial else targetHeight

/**
 * Deletes in chunks of 999 ids to stay below SQLite's bound-parameter limit. The transaction makes
 * all chunks succeed or none.
 */
fun RosterResultDao.deleteForParticipantsWithIds(ids: Set<Long?>, db: RoomDatabase) =
    db.runInTransaction {
        ids.chunked(999).forEach {
            _deleteForParticipantsWithIds(it.toSet())
        }
    }
