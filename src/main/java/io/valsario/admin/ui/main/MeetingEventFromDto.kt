/*
 * Maps a meeting event DTO to the meeting event it carries.
 */
package io.valsario.admin.ui.main

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingEventDto

internal object MeetingEventFromDto : (MeetingEventDto) -> MeetingEvent {
    override fun invoke(meDto: MeetingEventDto): MeetingEvent = meDto.meetingEvent
}
