/*
 * Jackson type token like MeetingEventChangesType, except that its changes carry
 * BasicMeetingEventDto; ParseMeetingEventScheduleChanges uses it to read them.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.type.TypeReference
import io.valsario.admin.model.dto.BasicMeetingEventDto
import io.valsario.roster.rest.model.GenericDto
import io.valsario.roster.ws.model.WsChange

class MeetingEventScheduleChangesType :
    TypeReference<GenericDto<List<WsChange<BasicMeetingEventDto, Long>>>>()
