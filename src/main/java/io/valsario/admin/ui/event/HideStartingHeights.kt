/*
 * Dismisses the starting-heights view by asking the event view model to hide it.
 */
package io.valsario.admin.ui.event

internal class HideStartingHeights(
    private val vm: MeetingEventVM,
) : Function0<Unit> {
    override fun invoke() {
        vm.showStartingHeights(false)
    }
}
