/*
 * Pairs one meeting event with the change operation applied to it.
 */
package io.valsario.admin.model.dto

import io.valsario.admin.model.MeetingEvent
import io.valsario.roster.ws.model.WsChangeOp

data class BasicMeetingEventDto(
    val meetingEvent: MeetingEvent,
    val op: WsChangeOp
)
