/*
 * Unwraps a request step of meeting events to its value, so the list can be passed on as a plain
 * list.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.services.RequestStep

internal object ScheduleVMEventsOfStep : Function1<RequestStep<List<MeetingEventDto>>, List<MeetingEventDto>> {
    override fun invoke(
        it: RequestStep<List<MeetingEventDto>>
    ): List<MeetingEventDto> = it.value
}
