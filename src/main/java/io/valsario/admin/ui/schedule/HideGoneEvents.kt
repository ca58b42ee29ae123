/*
 * Drops events whose meeting-event visibility is Gone from a step's list. The filtered list is
 * rewrapped through withValue on the same step.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.MeVisibility
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.services.RequestStep

internal object HideGoneEvents : (RequestStep<List<MeetingEventDto>>) -> RequestStep<List<MeetingEventDto>> {
    override fun invoke(it: RequestStep<List<MeetingEventDto>>) = it.withValue(
        it.value.filter { it.meetingEvent.visibility != MeVisibility.Gone }
    )
}
