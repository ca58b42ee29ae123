/*
 * Extracts the MeetingEvent held by a MeetingEventDto, usable as a mapping function.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingEventDto

object MeetingEventOfDto : (MeetingEventDto) -> MeetingEvent {
    override fun invoke(it: MeetingEventDto): MeetingEvent = it.meetingEvent
}
