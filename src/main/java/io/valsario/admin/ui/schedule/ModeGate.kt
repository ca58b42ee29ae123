/*
 * Predicate for event-list steps. In cached mode every step passes, and in any other mode only
 * remote steps pass.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.RequestStep

internal class ModeGate(private val mode: LoadMode) : (RequestStep<List<MeetingEventDto>>) -> Boolean {
    override fun invoke(step: RequestStep<List<MeetingEventDto>>) = mode == LoadMode.cached || step.isRemote
}
