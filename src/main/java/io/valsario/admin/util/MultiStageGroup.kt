/*
 * Distributes participants of multi-stage meetings. For a given branch and event stage, the event
 * with stage group 0 acts as the summary holding everyone. Each event with a higher stage group
 * receives only the summary participants whose group number matches it.
 */
package io.valsario.admin.util

import io.valsario.admin.model.dto.MeetingEventDto

object MultiStageGroup {
    /**
     *  get the summary meeting event (stage group 0) of the given branch and event stage
     */
    fun SummaryMeetingEventDto(
        meetingEventDtos: List<MeetingEventDto>,
        branchUuid: String,
        eventStageString: String
    ): MeetingEventDto? {
        // A linear scan that returns the first match, so with duplicate summaries the earlier one
        // wins.
        for (meetingEventDto in meetingEventDtos) {
            if (meetingEventDto.meetingEvent.branchUuid == branchUuid &&
                meetingEventDto.meetingEvent.eventStage == eventStageString &&
                meetingEventDto.meetingEvent.stageGroup == 0
            )
                return meetingEventDto
        }
        return null
    }

    /**
     * get participants list from summarized meeting event and separate them using stage group no.
     */
    fun SplitParticipantsByStageGroups(
        meetingEventDtos: List<MeetingEventDto>
    ): List<MeetingEventDto> {
        return meetingEventDtos.map { meetingEventDto ->
            var newMeetingEventDto = meetingEventDto
            // Events in group 0 or below keep their own participants; for example, an event in
            // stage group 2 gets only the summary participants with groupNo 2, and an empty list
            // when no summary exists.
            if (meetingEventDto.meetingEvent.stageGroup > 0) {
                newMeetingEventDto = meetingEventDto.withParticipants(
                    SummaryMeetingEventDto(
                        meetingEventDtos,
                        meetingEventDto.meetingEvent.branchUuid,
                        meetingEventDto.meetingEvent.eventStage
                    )?.participants?.filter { member ->
                        member.meetingParticipant.groupNo == meetingEventDto.meetingEvent.stageGroup
                    } ?: listOf()
                )
            }
            newMeetingEventDto
        }
    }
}
