/*
 * Saves an edited event model from the places editor with PlacesVM as the publisher and no
 * participant name, then hides the places view.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.ui.event.places.PlacesVM

internal class SavePlaces(
    private val vm: MeetingEventVM,
) : Function1<EventModel, Unit> {
    override fun invoke(it: EventModel) {
        vm.handleEventModelSave(updatedModel = it, participantName = null, publisher = PlacesVM::class.java)
        vm.showPlaces(false)
    }
}
