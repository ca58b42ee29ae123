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
     * whole, and the result is never None.
     */
    override fun invoke(
        original: List<MeetingEventDto>
    ) = MultiStageGroup.SummaryMeetingEventDto(
        meetingEvents = original,
        branchUuid = meetingEventDto.meetingEvent.branchUuid,
        eventStage = meetingEventDto.meetingEvent.eventStage
    ).toOptional()
}
