/*
 * Unwraps each event DTO to its meetingEvent, keeping list order and length.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingEventDto

internal object MeetingEventsFromDtos : (List<MeetingEventDto>) -> List<MeetingEvent> {
    override fun invoke(it: List<MeetingEventDto>) = it.map { it.meetingEvent }
}
