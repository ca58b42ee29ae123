package io.valsario.admin.ui.main

import io.valsario.admin.model.dto.MeetingEventDto

/**
 * Keeps the meeting events that share the combined meeting event of [dto],
 * together with that combined meeting event itself.
 */
class CombinedEventsFilter(
    private val dto: MeetingEventDto
): (List<MeetingEventDto>) -> List<MeetingEventDto> {
    override fun invoke(list: List<MeetingEventDto>): List<MeetingEventDto> {
        val result = arrayListOf<MeetingEventDto>()
        list.forEach {
            // Keeps the order of the list. A null combined id on dto would match every event
            // without one, so CombinedEventsSource checks for it first.
            if (
                it.meetingEvent.combinedMeetingEventIdFk == dto.meetingEvent.combinedMeetingEventIdFk ||
                it.meetingEvent.meetingEventIdPk == dto.meetingEvent.combinedMeetingEventIdFk
            ) {
                result.add(it)
            }
        }
        return result
    }
}
