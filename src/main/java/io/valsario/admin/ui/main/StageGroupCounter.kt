/*
 * Gets a stage group count from NumberOfStageGroups, given one event's start list id and the
 * meeting events mapped out of the list.
 */
package io.valsario.admin.ui.main

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.core.NumberOfStageGroups

object StageGroupCounter: (List<MeetingEventDto>, MeetingEventDto) -> Int {
    /**
     * Counts across the whole list using dto's startListId.
     */
    override fun invoke(
        original: List<MeetingEventDto>,
        dto: MeetingEventDto
    ) = NumberOfStageGroups(
        startListId = dto.meetingEvent.startListId,
        startLists = original.map { it.meetingEvent }
    )
}
