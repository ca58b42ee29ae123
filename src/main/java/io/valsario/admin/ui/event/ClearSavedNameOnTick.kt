/*
 * Clears the view model's saved participant name each time it is invoked, ignoring the tick value.
 */
package io.valsario.admin.ui.event

internal class ClearSavedNameOnTick(
    private val vm: MeetingEventVM
) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        vm.nameOfParticipantSaved = null
    }
}
