/*
 * Deserializes raw bytes into a meeting-events subscription message with the shared
 * jacksonObjectMapper. The type token keeps the generic arguments that erasure would otherwise
 * drop.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.ws.model.WsSubscribeDto

internal object MeetingEventsSubscribeParser : (ByteArray) -> WsSubscribeDto<MeetingEventDto, MeetingEventDto, Long> {
    override fun invoke(it: ByteArray): WsSubscribeDto<MeetingEventDto, MeetingEventDto, Long> {
        return jacksonObjectMapper.readValue(it, MeetingEventsSubscribeType())
    }
}
