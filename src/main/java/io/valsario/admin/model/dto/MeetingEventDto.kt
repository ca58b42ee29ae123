/*
 * Holds one meeting event with its participant DTOs and updates them by returning copies, never by
 * changing the list in place. withParticipant sends an incoming DTO either into its relay team's
 * member list or into the top-level list, and withoutParticipant filters the top level by key. The
 * id comes from the event's primary key.
 */
package io.valsario.admin.model.dto

import io.valsario.admin.model.MeetingEvent
import io.valsario.roster.core.Identifiable

data class MeetingEventDto(
        val meetingEvent: MeetingEvent,
        var participants: List<MeetingParticipantDto>
) : Identifiable<Long> {

    /**
     * Data-class copy goes through the primary constructor, so every with-method re-sorts. For
     * example, keys [3, 7] plus an appended 5 become [3, 5, 7].
     */
    init {
        participants = participants.sortedBy { it.meetingParticipant.meetingParticipantIdPk }
    }

    override val id get() = meetingEvent.meetingEventIdPk

    fun withMeetingEvent(meetingEvent: MeetingEvent) = copy(meetingEvent = meetingEvent)

    fun withParticipants(participants: List<MeetingParticipantDto>) = copy(participants = participants)

    fun withParticipant(dto: MeetingParticipantDto): MeetingEventDto {
        // A participant belonging to another event is ignored, and the same instance is returned.
        if (meetingEvent.meetingEventIdPk != dto.meetingParticipant.meetingEventIdFk) return this

        // A non-null relay team FK marks a relay member; its team is the top-level participant
        // whose own key equals that FK.
        if (dto.meetingParticipant.meetingParticipantRelayTeamIdFk != null) {
            // update relay
            val relayTeamId = dto.meetingParticipant.meetingParticipantRelayTeamIdFk
            val newParticipants = participants.map { p ->
                if (relayTeamId != null && p.meetingParticipant.meetingParticipantIdPk == relayTeamId) {
                    // This only replaces an existing member with a matching key. An unknown
                    // member, or a team missing from the list, leaves everything unchanged.
                    val newTeamMembers = p.relayTeamMembers.map { m ->
                        if (m.meetingParticipant.meetingParticipantIdPk == dto.meetingParticipant.meetingParticipantIdPk) dto else m
                    }
                    p.withRelayTeamMembers(newTeamMembers)
                } else p
            }
            return copy(participants = newParticipants)
        } else {
            // update participant
            return if (participants.map { it.meetingParticipant.meetingParticipantIdPk }.contains(dto.meetingParticipant.meetingParticipantIdPk)) {
                val newParticipants = participants.map { p ->
                    if (p.meetingParticipant.meetingParticipantIdPk == dto.meetingParticipant.meetingParticipantIdPk) dto else p
                }
                return copy(participants = newParticipants)
            } else {
                val newParticipants = participants + dto
                return copy(participants = newParticipants)
            }
        }
    }

    /**
     * Only top-level entries are searched, so relay team members with this key are kept.
     */
    fun withoutParticipant(participantId: Long): MeetingEventDto {
        val newParticipants = participants.filter { it.meetingParticipant.meetingParticipantIdPk != participantId }
        return copy(participants = newParticipants)
    }
}
