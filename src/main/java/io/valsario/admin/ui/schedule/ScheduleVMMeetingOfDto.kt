/*
 * Extracts the Meeting held by a MeetingDto, as a one-argument function object.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingDto

internal object ScheduleVMMeetingOfDto : Function1<MeetingDto, Meeting> {
    override fun invoke(it: MeetingDto): Meeting = it.meeting
}
