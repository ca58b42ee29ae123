/*
 * Subclassing TypeReference keeps the nested GenericDto<List<WsChange<MeetingParticipantDto,
 * Long>>> type available to Jackson at runtime.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.type.TypeReference

import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.roster.rest.model.GenericDto
import io.valsario.roster.ws.model.WsChange

internal class ParticipantChangesType : TypeReference<GenericDto<List<WsChange<MeetingParticipantDto, Long>>>>()
