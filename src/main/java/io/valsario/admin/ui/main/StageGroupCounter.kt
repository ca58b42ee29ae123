package io.valsario.admin.ui.main

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.core.NumberOfStageGroups

object StageGroupCounter: (List<MeetingEventDto>, MeetingEventDto) -> Int? {
    /**
     * Counts across the whole list using dto's startListId; the result may be null.
     */
    override fun invoke(
        original: List<MeetingEventDto>,
        dto: MeetingEventDto
    ) = NumberOfStageGroups(
        startListName = dto.meetingEvent.startListId,
        list = original.map { it.meetingEvent }
    )
}
