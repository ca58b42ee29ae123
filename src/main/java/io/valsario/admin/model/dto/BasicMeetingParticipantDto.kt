/*
 * Carries a meeting participant with relay team members, results and a change operation. toUpdate
 * converts this tree recursively into the record-less form, mapping each RosterResult through the
 * extension below.
 */
package io.valsario.admin.model.dto

import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.RosterResult
import io.valsario.roster.ws.model.WsChangeOp

data class BasicMeetingParticipantDto(
    val meetingParticipant: MeetingParticipant,
    val relayTeamMembers: List<BasicMeetingParticipantDto>,
    val results: List<RosterResult>,
    val updateResults: Boolean,
    val op: WsChangeOp
) {

    /**
     * Keeps relay members, results, flag and op; data-class copy shares those same list
     * references.
     */
    fun withParticipant(meetingParticipant: MeetingParticipant): BasicMeetingParticipantDto =
        copy(meetingParticipant = meetingParticipant)

    fun toUpdate(): BasicMeetingParticipantRecordlessDto =
        BasicMeetingParticipantRecordlessDto(
            meetingParticipant,
            relayTeamMembers.map { it.toUpdate() },
            results.map { it.toUpdate() },
            updateResults,
            op)
}

/**
 * Copies the listed fields one to one into a RosterResultUpdate, in constructor order.
 */
fun RosterResult.toUpdate(): RosterResultUpdate = RosterResultUpdate(
    meetingParticipantIdFk,
    meetingIdFk,
    meetingEventIdFk,
    updatedDate,
    targetHeight,
    targetHeightImperial,
    attempt,
    jumpAttempts,
    resultStatus,
    result,
    resultImperial,
    splitResult,
    lapResult,
    windReading,
    reactionTime,
    decimalDigits,
    timingMode
)
