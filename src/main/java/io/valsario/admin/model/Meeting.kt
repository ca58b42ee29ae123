/*
 * Describes a meeting as a Room row with embedded schedule, media, sponsor and address columns,
 * and adds extension properties that interpret it. Status, units and season are stored as strings
 * and parsed to enums only when read. Schedule times count as local to the meeting's own time
 * zone.
 */
package io.valsario.admin.model

import androidx.room.Embedded
import io.valsario.roster.model.MeetingStatus
import io.valsario.roster.model.Season
import io.valsario.roster.model.Units
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

data class Meeting(val meetingIdPk: Long,
                   val meetingName: String,
                   @Embedded
                   val schedule: MeetingSchedule,
                   @Embedded
                   val media: MeetingMedia,
                   @Embedded
                   val sponsor: MeetingSponsor,
                   @Embedded
                   val address: Address,
                   val meetingStatus: String,
                   val season: String,
                   val level: String,
                   val meetingProfile: String,
                   val units: String,
                   val restricted: Boolean,
                   val hideScratched: Boolean,
                   val ageGroupSetIdFk: Long)

val Meeting.dateTimeZone: DateTimeZone get() =
    schedule.timeZoneId.let { timeZoneId -> DateTimeZone.forID(timeZoneId) }

/**
 * The stored time is placed in the meeting's zone, then shifted to the device zone; for example,
 * 09:00 in a meeting zone two hours ahead of the device reads as 07:00.
 */
val Meeting.localStartTime: LocalDateTime get() = schedule.startDateTime
    .toDateTime(dateTimeZone)
    .withZone(DateTimeZone.getDefault())
    .toLocalDateTime()

val Meeting.localEndTime: LocalDateTime get() = schedule.endDateTime
    .toDateTime(dateTimeZone)
    .withZone(DateTimeZone.getDefault())
    .toLocalDateTime()

/**
 * valueOf throws for an unmatched name, so an unknown or differently cased string gives null
 * instead of an error.
 */
val Meeting.meetingStatusEnum get() = try { MeetingStatus.valueOf(meetingStatus) } catch (e: Exception) { null }
val Meeting.unitsEnum get() = try { Units.valueOf(units) } catch (e: Exception) { null }
val Meeting.seasonEnum get() = try { Season.valueOf(season) } catch (e: Exception) { null }
/**
 * Now is taken in the meeting's zone to match the stored times; both bounds are exclusive, and the
 * meeting must also be Open.
 */
val Meeting.isLive: Boolean get() = LocalDateTime.now(dateTimeZone).let { now ->
    schedule.endDateTime > now &&
    schedule.startDateTime < now &&
    meetingStatusEnum == MeetingStatus.Open
}
