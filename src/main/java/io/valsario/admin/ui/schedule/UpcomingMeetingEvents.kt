/*
 * Maps each meeting event DTO to its meeting event model and keeps the order; an empty list yields
 * an empty list.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingEventDto

internal object UpcomingMeetingEvents : (List<MeetingEventDto>) -> List<MeetingEvent> {
    override fun invoke(mes: List<MeetingEventDto>): List<MeetingEvent> = mes.map(MeetingEventDto::meetingEvent)
}
