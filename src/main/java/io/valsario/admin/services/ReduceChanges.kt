package io.valsario.admin.services

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.ws.model.WsChange

/**
 * Binds ReduceWsChanges with its types fixed to MeetingEventDto lists and their WsChange updates.
 */
val ReduceChanges: (List<MeetingEventDto>, List<WsChange<MeetingEventDto, Long>>) -> List<MeetingEventDto> = ::ReduceWsChanges
