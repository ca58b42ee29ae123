/*
 * Maps a meeting event DTO to its wrapped meeting event, with the same result as the other DTO
 * unwrappers.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingEventDto

internal object MeetingEventFromDtoSecond : Function1<MeetingEventDto, MeetingEvent> {
    override operator fun invoke(dto: MeetingEventDto): MeetingEvent = dto.meetingEvent
}
