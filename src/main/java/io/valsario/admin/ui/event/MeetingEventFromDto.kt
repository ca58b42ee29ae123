/*
 * Unwraps a meeting event DTO to its meetingEvent, so it can be passed wherever a mapping function
 * is expected.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingEventDto

internal object MeetingEventFromDto : (MeetingEventDto) -> MeetingEvent {
    override fun invoke(p1: MeetingEventDto): MeetingEvent = p1.meetingEvent
}
