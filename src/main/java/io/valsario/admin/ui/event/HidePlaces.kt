/*
 * Dismisses the places view by asking the event view model to hide it.
 */
package io.valsario.admin.ui.event

internal class HidePlaces(
    private val vm: MeetingEventVM,
) : Function0<Unit> {
    override fun invoke() {
        vm.showPlaces(false)
    }
}
