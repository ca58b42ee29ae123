/*
 * Deserializes bytes into a generic wrapper of BasicMeetingEventDto changes keyed by Long, using
 * MeetingEventScheduleChangesType so nested generics survive erasure; parse errors propagate to
 * the caller.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.BasicMeetingEventDto
import io.valsario.roster.rest.model.GenericDto
import io.valsario.roster.ws.model.WsChange

internal object ParseMeetingEventScheduleChanges :
    (ByteArray) -> GenericDto<List<WsChange<BasicMeetingEventDto, Long>>> {
    override fun invoke(it: ByteArray): GenericDto<List<WsChange<BasicMeetingEventDto, Long>>> =
        jacksonObjectMapper.readValue(it, MeetingEventScheduleChangesType())
}
