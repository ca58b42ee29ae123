/*
 * Closes the starting-heights screen by calling destroy on its view model, then popping the
 * navigation back stack.
 */
package io.valsario.admin.ui.event

import androidx.navigation.NavController

internal class CloseStartingHeightsScreen(
    private val startingHeightsVM: StartingHeightsVM,
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        startingHeightsVM.destroy()
        navController.popBackStack()
    }
}
