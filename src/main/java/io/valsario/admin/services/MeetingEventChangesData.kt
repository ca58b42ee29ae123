/*
 * Unwraps the data list from a generic wrapper of meeting event changes keyed by Long, the shape
 * that ParseMeetingEventChanges produces.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.rest.model.GenericDto
import io.valsario.roster.ws.model.WsChange

internal object MeetingEventChangesData :
    (GenericDto<List<WsChange<MeetingEventDto, Long>>>) -> List<WsChange<MeetingEventDto, Long>> {
    override fun invoke(it: GenericDto<List<WsChange<MeetingEventDto, Long>>>) = it.data
}
