/*
 * Models a meeting event row whose enum-like fields (season, gender, stage, timing mode, summary
 * sort, qualification model) are kept as strings and parsed on demand by extension properties.
 * Those properties return null or a fixed default when the text does not name a constant. The
 * class feeds FiltrableEvent by building a StartListId from its keys and parsed values.
 * Combined-event extensions classify a row as parent or child from which combined keys are set.
 * Copy helpers rebuild the record with one field changed, and time helpers move the stored start
 * time from the meeting's zone into the JVM default zone before comparing.
 */
package io.valsario.admin.model

import com.fasterxml.jackson.annotation.JsonIgnore
import io.valsario.roster.core.FiltrableEvent
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.StartListId
import org.joda.time.Instant
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import io.valsario.roster.model.Season
import io.valsario.roster.model.SummarySort
import io.valsario.roster.model.TimingMode
import org.joda.time.DateTimeZone

/**
 * Data class whose generated equals and hashCode are replaced so that updatedDate is ignored;
 * localUpdatedDate is hidden from JSON but still counts for equality. A new field must be added to
 * equals, hashCode and both with* helpers, which call this constructor by position.
 */
data class MeetingEvent(
    val meetingEventIdPk: Long,
    val meetingIdFk: Long,
    val eventIdFk: Long,
    val seImplementIdFk: Long,
    val ageGroupIdFk: Long,
    val multiAgeGroup: Boolean,
    val updatedDate: Instant,
    val parentMeetingEventIdFk: Long?,
    val combinedMeetingEventIdFk: Long?,
    val combinedSportEventIdFk: Long?,
    val combinedSeDefIdFk: Long?,
    val combinedSeChildDefIdFk: Long?,
    val branchUuid: String,
    val startDateTime: LocalDateTime,
    val eventStage: String,
    val stageGroup: Int,
    val laneConfiguration: Int,
    val laneConfiguration2: Int,
    val laneStacking: Boolean,
    val label: String,
    val resultsComplete: Boolean,
    val season: String,
    val gender: String,
    val seedingMethod: String,
    val laneAssignment: String,
    val seedingPrimaryRule: Long,
    val seedingSecondaryRule: Int,
    val summarySort: String,
    val priceFactor: Int,
    val timingMode: String,
    val qualificationModel: String?,
    val visibility: MeVisibility,
    val allowNoWindRecords: Boolean,
    @JsonIgnore val localUpdatedDate: Instant?,
) : FiltrableEvent {
    /**
     * Rebuilt on every access. When the gender or stage text does not parse, Male and Final are
     * used, so a gender of "X" still yields a StartListId with Gender.Male rather than failing.
     */
    override val startListId: StartListId
        get() = StartListId(
            meetingIdFk,
            label,
            branchUuid,
            genderEnum ?: Gender.Male,
            eventIdFk,
            ageGroupIdFk,
            eventStageEnum ?: SportEventStage.Final,
            stageGroup,
            combinedSportEventIdFk
        )

    /**
     * Takes the date part of startDateTime as stored, with no zone conversion, unlike
     * localStartDateTime.
     */
    override fun startDay(): LocalDate = startDateTime.toLocalDate()
    override val isCompleted: Boolean get() = resultsComplete

    // updatedDate is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MeetingEvent

        if (meetingEventIdPk != other.meetingEventIdPk) return false
        if (meetingIdFk != other.meetingIdFk) return false
        if (eventIdFk != other.eventIdFk) return false
        if (seImplementIdFk != other.seImplementIdFk) return false
        if (ageGroupIdFk != other.ageGroupIdFk) return false
        if (multiAgeGroup != other.multiAgeGroup) return false
        if (parentMeetingEventIdFk != other.parentMeetingEventIdFk) return false
        if (combinedMeetingEventIdFk != other.combinedMeetingEventIdFk) return false
        if (combinedSportEventIdFk != other.combinedSportEventIdFk) return false
        if (combinedSeDefIdFk != other.combinedSeDefIdFk) return false
        if (combinedSeChildDefIdFk != other.combinedSeChildDefIdFk) return false
        if (branchUuid != other.branchUuid) return false
        if (startDateTime != other.startDateTime) return false
        if (eventStage != other.eventStage) return false
        if (stageGroup != other.stageGroup) return false
        if (laneConfiguration != other.laneConfiguration) return false
        if (laneConfiguration2 != other.laneConfiguration2) return false
        if (laneStacking != other.laneStacking) return false
        if (label != other.label) return false
        if (resultsComplete != other.resultsComplete) return false
        if (season != other.season) return false
        if (gender != other.gender) return false
        if (seedingMethod != other.seedingMethod) return false
        if (laneAssignment != other.laneAssignment) return false
        if (seedingPrimaryRule != other.seedingPrimaryRule) return false
        if (seedingSecondaryRule != other.seedingSecondaryRule) return false
        if (summarySort != other.summarySort) return false
        if (priceFactor != other.priceFactor) return false
        if (timingMode != other.timingMode) return false
        if (qualificationModel != other.qualificationModel) return false
        // Two records differing only in local update time are unequal, although that field is
        // excluded from JSON.
        if (localUpdatedDate != other.localUpdatedDate) return false
        if (visibility != other.visibility) return false
        return allowNoWindRecords == other.allowNoWindRecords
    }

    /**
     * Mirrors equals field by field with the usual 31 multiplier so equal objects hash alike; null
     * nullable fields add 0 and Int fields are added directly without hashCode().
     */
    override fun hashCode(): Int {
        var result = meetingEventIdPk.hashCode()
        result = 31 * result + meetingIdFk.hashCode()
        result = 31 * result + eventIdFk.hashCode()
        result = 31 * result + seImplementIdFk.hashCode()
        result = 31 * result + ageGroupIdFk.hashCode()
        result = 31 * result + multiAgeGroup.hashCode()
        result = 31 * result + (parentMeetingEventIdFk?.hashCode() ?: 0)
        result = 31 * result + (combinedMeetingEventIdFk?.hashCode() ?: 0)
        result = 31 * result + (combinedSportEventIdFk?.hashCode() ?: 0)
        result = 31 * result + (combinedSeDefIdFk?.hashCode() ?: 0)
        result = 31 * result + (combinedSeChildDefIdFk?.hashCode() ?: 0)
        result = 31 * result + branchUuid.hashCode()
        result = 31 * result + startDateTime.hashCode()
        result = 31 * result + eventStage.hashCode()
        result = 31 * result + stageGroup
        result = 31 * result + laneConfiguration
        result = 31 * result + laneConfiguration2
        result = 31 * result + laneStacking.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + resultsComplete.hashCode()
        result = 31 * result + season.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + seedingMethod.hashCode()
        result = 31 * result + laneAssignment.hashCode()
        result = 31 * result + seedingPrimaryRule.hashCode()
        result = 31 * result + seedingSecondaryRule
        result = 31 * result + summarySort.hashCode()
        result = 31 * result + priceFactor
        result = 31 * result + timingMode.hashCode()
        result = 31 * result + (qualificationModel?.hashCode() ?: 0)
        result = 31 * result + (localUpdatedDate?.hashCode() ?: 0)
        result = 31 * result + visibility.hashCode()
        result = 31 * result + allowNoWindRecords.hashCode()
        return result
    }
}

/**
 * Child rows have both combined keys set; parent rows have only the sport event key, and
 * isCombined covers both.
 */
val MeetingEvent.isCombinedChild get() = combinedSportEventIdFk != null && combinedMeetingEventIdFk != null
val MeetingEvent.isCombinedParent get() = combinedSportEventIdFk != null && combinedMeetingEventIdFk == null
val MeetingEvent.isCombined get() = combinedSportEventIdFk != null
/**
 * Gives a parent and its children a common value: a parent with pk 10 returns 10, and a child
 * whose combinedMeetingEventIdFk is 10 also returns 10. Non-combined rows get null.
 */
val MeetingEvent.combinedGroupId: Long? get() = when {
    isCombinedParent -> meetingEventIdPk
    isCombinedChild -> combinedMeetingEventIdFk
    else -> null
}

/**
 * valueOf throws on any string that is not an exact, case-sensitive constant name, and the catch
 * turns that into null, so callers must handle null for these parsers.
 */
val MeetingEvent.seasonEnum get() = try { Season.valueOf(season) } catch (e: Exception) { null }
val MeetingEvent.genderEnum get() = try { Gender.valueOf(gender) } catch (e: Exception) { null }
val MeetingEvent.eventStageEnum get() = try { SportEventStage.valueOf(eventStage) } catch (e: Exception) { null }
/**
 * Unlike the others, never null: unknown timing text falls back to Automatic.
 */
val MeetingEvent.timingModeEnum get() = (try { TimingMode.valueOf(timingMode) } catch (e: Exception) { null }) ?: TimingMode.Automatic
val MeetingEvent.summarySortEnum get() = try { SummarySort.valueOf(summarySort) } catch (e: Exception) { null }
/**
 * A null string stays null, while a non-null string that fails to parse becomes StandardFinal356.
 */
val MeetingEvent.qualificationModelEnum get() = qualificationModel?.let { m -> try { QualificationModel.valueOf(m) } catch (e: Exception) { null } ?: QualificationModel.StandardFinal356 }

/**
 * Reads startDateTime as wall-clock time in the meeting's zone, then re-expresses it in the JVM
 * default zone. For example, 10:00 in a UTC+2 meeting zone on a UTC host becomes 08:00.
 */
fun MeetingEvent.localStartDateTime(meetingTimeZone: DateTimeZone): LocalDateTime =
    startDateTime.toDateTime(meetingTimeZone).withZone(DateTimeZone.getDefault()).toLocalDateTime()

/**
 * Positional copy that changes only resultsComplete; the argument order must match the
 * constructor, where visibility and allowNoWindRecords come before localUpdatedDate.
 */
fun MeetingEvent.withResultsComplete(resultsComplete: Boolean) = MeetingEvent(
    meetingEventIdPk, meetingIdFk, eventIdFk, seImplementIdFk,
    ageGroupIdFk, multiAgeGroup, updatedDate, parentMeetingEventIdFk,
    combinedMeetingEventIdFk, combinedSportEventIdFk, combinedSeDefIdFk,
    combinedSeChildDefIdFk, branchUuid, startDateTime, eventStage, stageGroup,
    laneConfiguration, laneConfiguration2, laneStacking, label,
    resultsComplete, season, gender, seedingMethod, laneAssignment,
    seedingPrimaryRule, seedingSecondaryRule, summarySort, priceFactor,
    timingMode, qualificationModel, visibility, allowNoWindRecords,
    localUpdatedDate
)

/**
 * Same positional copy, changing only localUpdatedDate; since that field takes part in equals, a
 * changed value makes the copy unequal to the original.
 */
fun MeetingEvent.withLocalUpdatedDate(localUpdatedDate: Instant?) = MeetingEvent(
    meetingEventIdPk, meetingIdFk, eventIdFk, seImplementIdFk,
    ageGroupIdFk, multiAgeGroup, updatedDate, parentMeetingEventIdFk,
    combinedMeetingEventIdFk, combinedSportEventIdFk, combinedSeDefIdFk,
    combinedSeChildDefIdFk, branchUuid, startDateTime, eventStage, stageGroup,
    laneConfiguration, laneConfiguration2, laneStacking, label,
    resultsComplete, season, gender, seedingMethod, laneAssignment,
    seedingPrimaryRule, seedingSecondaryRule, summarySort, priceFactor,
    timingMode, qualificationModel, visibility, allowNoWindRecords,
    localUpdatedDate
)

/**
 * Live means the converted start is at or before at, so a start exactly equal to at counts as
 * live; at must be in the JVM default zone to be comparable.
 */
fun MeetingEvent.isLive(at: LocalDateTime, meetingTimeZone: DateTimeZone) =
    !localStartDateTime(meetingTimeZone).isAfter(at)
/**
 * Exact complement of isLive for the same arguments, so each event is either live or upcoming.
 */
fun MeetingEvent.isUpcoming(at: LocalDateTime, meetingTimeZone: DateTimeZone) =
    localStartDateTime(meetingTimeZone).isAfter(at)
