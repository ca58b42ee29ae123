/*
 * Closes the places screen by calling destroy on the PlacesVM first and then popping one entry off
 * the navigation back stack.
 */
package io.valsario.admin.ui.event

import androidx.navigation.NavController

import io.valsario.admin.ui.event.places.PlacesVM

internal class ClosePlacesScreen(
    private val placesVM: PlacesVM,
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        placesVM.destroy()
        navController.popBackStack()
    }
}
