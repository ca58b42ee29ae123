/*
 * Dismisses the edit-heights view by asking the event view model to hide it.
 */
package io.valsario.admin.ui.event

internal class HideEditHeights(
    private val vm: MeetingEventVM,
) : Function0<Unit> {
    override fun invoke() {
        vm.showEditHeights(false)
    }
}
