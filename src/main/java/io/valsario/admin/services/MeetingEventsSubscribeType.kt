/*
 * Subclassing TypeReference records the full generic WsSubscribeDto type, so Jackson can
 * deserialize it at runtime.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.type.TypeReference

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.ws.model.WsSubscribeDto

internal class MeetingEventsSubscribeType : TypeReference<WsSubscribeDto<MeetingEventDto, MeetingEventDto, Long>>()
