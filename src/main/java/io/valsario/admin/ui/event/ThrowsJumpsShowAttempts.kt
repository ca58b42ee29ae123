package io.valsario.admin.ui.event


/**
 * Closes the attempts overlay. Immutable.
 */
internal class ThrowsJumpsShowAttempts(
    private val vm: MeetingEventVM,
) : Function0<Unit> {
    override fun invoke() {
        // Null closes the overlay, as in the other attempts callbacks.
        vm.showAttempts(null)
    }
}
