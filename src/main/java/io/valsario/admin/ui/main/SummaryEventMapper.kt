package io.valsario.admin.ui.main

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.util.MultiStageGroup

class SummaryEventMapper(
    private val meetingEventDto: MeetingEventDto
): (List<MeetingEventDto>) -> Optional<MeetingEventDto> {
    /**
     * Branch and stage come from the captured event, not from the list. The list passes through
     * whole, and the result is None when the branch and stage have no summary entry.
     */
    override fun invoke(
        original: List<MeetingEventDto>
    ) = MultiStageGroup.SummaryMeetingEventDto(
        meetingEventDtos = original,
        branchUuid = meetingEventDto.meetingEvent.branchUuid,
        eventStageString = meetingEventDto.meetingEvent.eventStage
    ).toOptional()
}
