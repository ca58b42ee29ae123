/*
 * Unwraps a GenericDto envelope and returns its data, the list of schedule WsChange entries for
 * BasicMeetingEventDto keyed by Long.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.BasicMeetingEventDto
import io.valsario.roster.rest.model.GenericDto
import io.valsario.roster.ws.model.WsChange

internal object ScheduleChangesData : (GenericDto<List<WsChange<BasicMeetingEventDto, Long>>>) -> List<WsChange<BasicMeetingEventDto, Long>> {
    override fun invoke(it: GenericDto<List<WsChange<BasicMeetingEventDto, Long>>>): List<WsChange<BasicMeetingEventDto, Long>> {
        return it.data
    }
}
