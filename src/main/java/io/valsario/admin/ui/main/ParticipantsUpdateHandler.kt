/*
 * Passes each list of participant updates straight to the schedule view model's update handler,
 * unchanged.
 */
package io.valsario.admin.ui.main

import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto
import io.valsario.admin.ui.schedule.ScheduleVM

class ParticipantsUpdateHandler(
    private val scheduleVM: ScheduleVM
): (List<MeetingParticipantsUpdateDto>) -> Unit {
    override fun invoke(it: List<MeetingParticipantsUpdateDto>) =
        scheduleVM.handleParticipantsUpdates(it)
}
