package io.valsario.admin.ui.event

import io.valsario.roster.core.SprintsDistancesEventModel

/**
 * Forwards each sprints/distances event model it receives to the view model's
 * onTimekeepingEventModelChange.
 */
internal class ShowTimeKeepingHandler(
    private val vm: MeetingEventVM
) : (SprintsDistancesEventModel) -> Unit {
    override fun invoke(p1: SprintsDistancesEventModel) {
        vm.onTimekeepingEventModelChange(p1)
    }
}
