package io.valsario.admin.util

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingEventDto

object Combined {
    // Builds a lookup from a meeting event to the DTO of the combined event it belongs to, or null if none
    fun ParentEvent(meetingEventDtos: List<MeetingEventDto>): (MeetingEvent) -> MeetingEventDto? {
        return {
            meetingEvent ->
            meetingEventDtos.filter{
                // Scans the whole list on every call; if several DTOs share this id, the first one
                // listed wins.
                it.meetingEvent.meetingEventIdPk == meetingEvent.combinedMeetingEventIdFk
            }.firstOrNull()
        }
    }
}
