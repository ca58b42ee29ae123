/*
 * Participant and team competition updates for one meeting event.
 */
package io.valsario.admin.model.dto

data class MeetingParticipantsUpdateDto(
    val meetingEventIdFk: Long,
    val participants: List<BasicMeetingParticipantDto>,
    val teamCompetitionUpdates: TeamCompetitionUpdates
) {
    /**
     * Keeps the event id and team updates, and sends each participant through toUpdate with order
     * preserved.
     */
    fun recordlessUpdate(): MeetingParticipantsRecordlessUpdateDto =
        MeetingParticipantsRecordlessUpdateDto(
            meetingEventIdFk,
            participants.map { it.toUpdate() },
            teamCompetitionUpdates
        )
}
