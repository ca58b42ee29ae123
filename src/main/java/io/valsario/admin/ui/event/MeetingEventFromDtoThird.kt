/*
 * Returns the meeting event held by the given DTO, unchanged, as a one-argument function object.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingEventDto

internal object MeetingEventFromDtoThird : Function1<MeetingEventDto, MeetingEvent> {
    override operator fun invoke(dto: MeetingEventDto): MeetingEvent = dto.meetingEvent
}
