/*
 * Mirrors BasicMeetingParticipantDto but holds RosterResultUpdate values, built by its toUpdate
 * method, nested relay members included.
 */
package io.valsario.admin.model.dto

import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.ws.model.WsChangeOp

data class BasicMeetingParticipantRecordlessDto(
    val meetingParticipant: MeetingParticipant,
    val relayTeamMembers: List<BasicMeetingParticipantRecordlessDto>,
    val results: List<RosterResultUpdate>,
    val updateResults: Boolean,
    val op: WsChangeOp
)
