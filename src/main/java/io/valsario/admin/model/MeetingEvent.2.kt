package io.valsario.admin.model

import io.valsario.roster.model.Gender
import io.valsario.roster.model.Season
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SummarySort
import io.valsario.roster.model.TimingMode

import org.joda.time.DateTimeZone
import org.joda.time.Instant
import org.joda.time.LocalDateTime

/**
 * A child carries both combined ids. A parent has only the combined sport-event id and points to
 * no other meeting event.
 */
val MeetingEvent.isCombinedChild get() = combinedSportEventIdFk != null && combinedMeetingEventIdFk != null
val MeetingEvent.isCombinedParent get() = combinedSportEventIdFk != null && combinedMeetingEventIdFk == null
val MeetingEvent.isCombined get() = combinedSportEventIdFk != null
/**
 * The parent and its children share one key: the parent's own primary key, which each child holds
 * as combinedMeetingEventIdFk. This is null for events outside a combined group.
 */
val MeetingEvent.combinedGroupId: Long? get() = when {
    isCombinedParent -> meetingEventIdPk
    isCombinedChild -> combinedMeetingEventIdFk
    else -> null
}

/**
 * A stored name that does not match a constant yields null instead of throwing.
 */
val MeetingEvent.seasonEnum get() = try { Season.valueOf(season) } catch (e: Exception) { null }
val MeetingEvent.genderEnum get() = try { Gender.valueOf(gender) } catch (e: Exception) { null }
val MeetingEvent.eventStageEnum get() = try { SportEventStage.valueOf(eventStage) } catch (e: Exception) { null }
/**
 * Falls back to Automatic when the stored name does not parse, so callers always get a value.
 */
val MeetingEvent.timingModeEnum get() = (try { TimingMode.valueOf(timingMode) } catch (e: Exception) { null }) ?: TimingMode.Automatic
val MeetingEvent.summarySortEnum get() = try { SummarySort.valueOf(summarySort) } catch (e: Exception) { null }
/**
 * Null when no model is stored. A stored name that does not parse falls back to StandardFinal356.
 */
val MeetingEvent.qualificationModelEnum get() = qualificationModel?.let { m -> try { QualificationModel.valueOf(m) } catch (e: Exception) { null } ?: QualificationModel.StandardFinal356 }

/**
 * The result is in the device's default zone, so compare it only with device-local times such as
 * the at argument below.
 */
fun MeetingEvent.localStartDateTime(meetingTimeZone: DateTimeZone): LocalDateTime =
    startDateTime.toDateTime(meetingTimeZone).withZone(DateTimeZone.getDefault()).toLocalDateTime()

/**
 * Arguments are positional and must follow MeetingEvent's constructor order. A new field has to be
 * added here and in withLocalUpdatedDate.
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
 * An event counts as live from its exact start onward. isUpcoming is its exact complement.
 */
fun MeetingEvent.isLive(at: LocalDateTime, meetingTimeZone: DateTimeZone) =
    !localStartDateTime(meetingTimeZone).isAfter(at)
fun MeetingEvent.isUpcoming(at: LocalDateTime, meetingTimeZone: DateTimeZone) =
    localStartDateTime(meetingTimeZone).isAfter(at)
