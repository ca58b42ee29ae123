/*
 * Deserializes bytes into the generic changes wrapper using MeetingEventChangesType, and
 * MeetingEventChangesData then unwraps its data list. Exceptions thrown by readValue propagate to
 * the caller.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.rest.model.GenericDto
import io.valsario.roster.ws.model.WsChange

internal object ParseMeetingEventChanges :
    (ByteArray) -> GenericDto<List<WsChange<MeetingEventDto, Long>>> {
    override fun invoke(it: ByteArray): GenericDto<List<WsChange<MeetingEventDto, Long>>> =
        jacksonObjectMapper.readValue(it, MeetingEventChangesType())
}
