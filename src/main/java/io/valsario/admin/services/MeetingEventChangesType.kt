/*
 * Jackson type token that captures the full nested generic type, so the mapper can build the
 * GenericDto, WsChange and MeetingEventDto instances.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.type.TypeReference
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.rest.model.GenericDto
import io.valsario.roster.ws.model.WsChange

class MeetingEventChangesType :
    TypeReference<GenericDto<List<WsChange<MeetingEventDto, Long>>>>()
