/*
 * Holds one participant's result for a meeting event, keeping status, timing mode, record and jump
 * attempts as enum name strings and exposing them to Resultable as parsed enum views. The with*
 * extensions never mutate and each returns a copy, with withResultInUnits deriving the metric and
 * imperial pair before delegating to withResult. Equality and hashing cover every constructor
 * field except updatedDate. deleteForParticipantsWithIds batches participant ids into chunks of
 * 999 inside one Room transaction and hands each chunk to the DAO's underscore delete.
 */
package io.valsario.admin.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import io.valsario.roster.core.Resultable
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.TimingMode
import org.joda.time.Instant
import androidx.room.RoomDatabase
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import io.valsario.roster.core.imperialToMetric
import io.valsario.roster.core.metricToImperial
import io.valsario.roster.model.PublicAchievedRecord
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.Units
import io.valsario.roster.model.isImperial

/**
 * Jackson ignores these derived properties when writing and reading, so JSON carries only the
 * stored string and number fields they are computed from.
 */
@JsonIgnoreProperties("value", "valueImperial", "targetHeightValue", "targetHeightValueImperial", "jumpAttemptsEnum",
        "resultStatusEnum", "timingModeEnum", "recordEnum", "recordValues")
data class RosterResult(
        val meetingParticipantIdFk: Long,
        val meetingIdFk: Long,
        val meetingEventIdFk: Long,
        val updatedDate: Instant,
        val targetHeight: Long?,
        val targetHeightImperial: Long?,
        override val attempt: Int,
        val jumpAttempts: String?,
        val resultStatus: String,
        val result: Long?,
        val resultImperial: Long?,
        val splitResult: Long?,
        val lapResult: Long?,
        override val windReading: Long?,
        val record: String,
        @JsonDeserialize(using = PublicAchievedRecordDeserializer::class) override val records: List<String>,
        val reactionTime: Int?,
        val decimalDigits: Int,
        val timingMode: String,
        @JsonIgnore val localUpdatedDate: Instant?) : Resultable {
    /*
     * Factory for sprint distance results, which carry no jump or height details
     */
    companion object {
        /**
         * Takes meetingEventIdFk before meetingIdFk, unlike the constructor, and reorders them
         * when building. The same result goes into both result and resultImperial, as
         * withResultInUnits does for Duration. Attempt is 0, and target heights, jump attempts,
         * split and lap are null.
         */
        fun SprintDistanceResult(meetingParticipantIdFk: Long,
                                 meetingEventIdFk: Long,
                                 meetingIdFk: Long,
                                 result: Long?,
                                 resultStatus: ResultStatus = ResultStatus.Ok,
                                 record: Record,
                                 records: List<String> = emptyList(),
                                 reactionTime: Int? = null,
                                 windReading: Long? = null,
                                 decimalDigits: Int = 2,
                                 timingMode: TimingMode = TimingMode.Automatic,
                                 updatedDate: Instant,
                                 localUpdatedDate: Instant) =
                RosterResult(
                        meetingParticipantIdFk,
                        meetingIdFk,
                        meetingEventIdFk,
                        updatedDate,
                        null,
                        null,
                        0,
                        null,
                        resultStatus.name,
                        result,
                        result,
                        null,
                        null,
                        windReading,
                        record.name,
                        records,
                        reactionTime,
                        decimalDigits,
                        timingMode.name,
                        localUpdatedDate
                )
    }

    override val value: Long?
        get() = result

    override val valueImperial: Long?
        get() = resultImperial

    override val targetHeightValue: Long?
        get() = targetHeight

    override val targetHeightValueImperial: Long?
        get() = targetHeightImperial

    /**
     * A null string gives null, and so does a name that JumpAttempts does not define; valueOf's
     * exception is swallowed.
     */
    override val jumpAttemptsEnum: JumpAttempts?
        get() = jumpAttempts?.let { try { JumpAttempts.valueOf(it) } catch (e: Exception) { null } }

    /**
     * An unknown status name gives null here, while timingModeEnum and recordEnum fall back to a
     * default instead.
     */
    override val resultStatusEnum: ResultStatus?
        get() = try { ResultStatus.valueOf(resultStatus) } catch (e: Exception) { null }

    /**
     * Any stored name not defined in TimingMode falls back to Automatic, so this never returns
     * null.
     */
    override val timingModeEnum: TimingMode
        get() = try { TimingMode.valueOf(timingMode) } catch (e: Exception) { null } ?: TimingMode.Automatic

    /**
     * An unrecognised record name falls back to Record.None.
     */
    override val recordEnum: Record
        get() = try { Record.valueOf(record) } catch (e: Exception) { null } ?: Record.None

    // updatedDate is deliberately left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RosterResult

        if (meetingParticipantIdFk != other.meetingParticipantIdFk) return false
        if (meetingIdFk != other.meetingIdFk) return false
        if (meetingEventIdFk != other.meetingEventIdFk) return false
        if (targetHeight != other.targetHeight) return false
        if (targetHeightImperial != other.targetHeightImperial) return false
        if (attempt != other.attempt) return false
        if (jumpAttempts != other.jumpAttempts) return false
        if (resultStatus != other.resultStatus) return false
        if (result != other.result) return false
        if (resultImperial != other.resultImperial) return false
        if (splitResult != other.splitResult) return false
        if (lapResult != other.lapResult) return false
        if (windReading != other.windReading) return false
        if (record != other.record) return false
        // Records are compared as lists of JSON strings, so the same achievements in a different
        // order or serialization count as different.
        if (records != other.records) return false
        if (reactionTime != other.reactionTime) return false
        if (decimalDigits != other.decimalDigits) return false
        if (timingMode != other.timingMode) return false
        if (localUpdatedDate != other.localUpdatedDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses exactly the fields equals compares, so equal results hash alike. Each null field
        // contributes 0 before the next multiply by 31.
        var hash = meetingParticipantIdFk.hashCode()
        hash = 31 * hash + meetingIdFk.hashCode()
        hash = 31 * hash + meetingEventIdFk.hashCode()
        hash = 31 * hash + (targetHeight?.hashCode() ?: 0)
        hash = 31 * hash + (targetHeightImperial?.hashCode() ?: 0)
        hash = 31 * hash + attempt
        hash = 31 * hash + (jumpAttempts?.hashCode() ?: 0)
        hash = 31 * hash + resultStatus.hashCode()
        hash = 31 * hash + (result?.hashCode() ?: 0)
        hash = 31 * hash + (resultImperial?.hashCode() ?: 0)
        hash = 31 * hash + (splitResult?.hashCode() ?: 0)
        hash = 31 * hash + (lapResult?.hashCode() ?: 0)
        hash = 31 * hash + (windReading?.hashCode() ?: 0)
        hash = 31 * hash + record.hashCode()
        hash = 31 * hash + records.hashCode()
        // A null reactionTime and a reactionTime of 0 contribute the same value.
        hash = 31 * hash + (reactionTime ?: 0)
        hash = 31 * hash + decimalDigits
        hash = 31 * hash + timingMode.hashCode()
        hash = 31 * hash + (localUpdatedDate?.hashCode() ?: 0)
        return hash
    }

}

/**
 * Each with* helper returns a modified copy and leaves the receiver unchanged, so callers must
 * keep the returned value.
 */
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
 * Each PublicAchievedRecord is stored as its JSON string, with a new Jackson mapper created for
 * every element.
 */
fun RosterResult.withRecords(record: Record, records: List<PublicAchievedRecord>) =
    copy(
        record = record.name,
        records = records.map { jacksonObjectMapper().writeValueAsString(it) }
    )

fun RosterResult.withTargetHeight(targetHeight: Long?) = copy(targetHeight = targetHeight)

fun RosterResult.withTargetHeightImperial(targetHeightImperial: Long?) = copy(targetHeightImperial = targetHeightImperial)

/**
 * For Duration or Numeric, both fields get the entered value. For Distance in Metric, 1000 stays
 * as result and imperial becomes metricToImperial(1000). For ImperialHalf or ImperialQuarter, the
 * entered value becomes imperial and result becomes its imperialToMetric conversion.
 */
fun RosterResult.withResultInUnits(resultInUnits: Long?, resultType: ResultType, units: Units): RosterResult {
    var result: Long? = resultInUnits
    var imperial: Long? = null

    // A null input clears both result and resultImperial.
    if (resultInUnits != null) {
        when (resultType) {
            ResultType.Duration, ResultType.Numeric -> {
                imperial = resultInUnits
            }
            ResultType.Distance -> when (units) {
                Units.Metric -> {
                    imperial = metricToImperial(resultInUnits)
                }
                Units.ImperialHalf, Units.ImperialQuarter -> {
                    result = imperialToMetric(resultInUnits)
                    imperial = resultInUnits
                }
            }
        }
    }
    return withResult(result, imperial)
}

/**
 * Imperial units read the imperial height and any other units read the metric one, with no
 * conversion if that field is null.
 */
fun RosterResult.targetHeightInUnits(units: Units): Long? = if (units.isImperial) targetHeightImperial else targetHeight

/**
 * 2500 ids become three deletes of 999, 999 and 502 ids. An empty set makes no delete calls.
 * Running them in one transaction lets a failing chunk roll back the earlier ones.
 */
fun RosterResultDao.deleteForParticipantsWithIds(ids: Set<Long>, db: RoomDatabase) =
    db.runInTransaction {
        ids.chunked(999).forEach {
            _deleteForParticipantsWithIds(it.toSet())
        }
    }
