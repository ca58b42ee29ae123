/*
 * Delegates to MultiStageGroup.SplitParticipantsByStageGroups and exposes it as a one-argument
 * function over a list of meeting events.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.util.MultiStageGroup

internal object ScheduleVMSplitParticipants : Function1<List<MeetingEventDto>, List<MeetingEventDto>> {
    override fun invoke(
        it: List<MeetingEventDto>
    ): List<MeetingEventDto> = MultiStageGroup.SplitParticipantsByStageGroups(it)
}
