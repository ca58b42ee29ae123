/*
 * Drops meeting events whose visibility is Gone from the step's value and keeps the rest in their
 * original order.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.MeVisibility
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.services.RequestStep

internal object ObserveChangesFilter : (RequestStep<List<MeetingEventDto>>) -> List<MeetingEventDto> {
    override fun invoke(mes: RequestStep<List<MeetingEventDto>>): List<MeetingEventDto> =
        mes.value.filter { it.meetingEvent.visibility != MeVisibility.Gone }
}
