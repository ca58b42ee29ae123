/*
 * Bundles one meeting event's participant entries with its team competition updates.
 */
package io.valsario.admin.model.dto

data class MeetingParticipantsRecordlessUpdateDto(
    val meetingEventIdFk: Long,
    val participants: List<BasicMeetingParticipantRecordlessDto>,
    val teamCompetitionUpdates: TeamCompetitionUpdates
)
