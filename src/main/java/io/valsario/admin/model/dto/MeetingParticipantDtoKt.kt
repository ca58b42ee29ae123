/*
 * Provides extension helpers that return modified copies of a MeetingParticipantDto, plus a
 * conversion into BasicMeetingParticipantDto carrying a change operation. Each copy re-runs the
 * constructor's init, so withRelayTeamMembers and withResults hand back sorted lists.
 */
@file:JvmName("MeetingParticipantDtoKt")

package io.valsario.admin.model.dto

import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.RosterResult
import io.valsario.roster.ws.model.WsChangeOp

fun MeetingParticipantDto.withMeetingParticipant(meetingParticipant: MeetingParticipant): MeetingParticipantDto {
    return this.copy(meetingParticipant = meetingParticipant)
}

fun MeetingParticipantDto.withRelayTeamMembers(relayTeamMembers: List<MeetingParticipantDto>): MeetingParticipantDto {
    return this.copy(relayTeamMembers = relayTeamMembers)
}

fun MeetingParticipantDto.withResults(results: List<RosterResult>): MeetingParticipantDto {
    return this.copy(results = results)
}

/**
 * Relay members are converted recursively with the same op and flag. Results are passed along
 * whatever updateResults says.
 */
fun MeetingParticipantDto.toBasic(op: WsChangeOp, updateResults: Boolean): BasicMeetingParticipantDto {
    val members = this.relayTeamMembers.map { it.toBasic(op, updateResults) }
    return BasicMeetingParticipantDto(
            meetingParticipant = this.meetingParticipant,
            relayTeamMembers = members,
            results = this.results,
            updateResults = updateResults,
            op = op
    )
}
