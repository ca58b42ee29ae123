/*
 * Unwraps a meeting event DTO to the meeting event it carries, for use as a mapping function.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingEventDto

internal object MeetingEventFromDtoFirst : Function1<MeetingEventDto, MeetingEvent> {
    override operator fun invoke(dto: MeetingEventDto): MeetingEvent = dto.meetingEvent
}
