/*
 * Closes the edit-heights screen by calling destroy on its view model, then popping the navigation
 * back stack.
 */
package io.valsario.admin.ui.event

import androidx.navigation.NavController

internal class CloseEditHeightsScreen(
    private val editHeightsVM: EditHeightsVM,
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        editHeightsVM.destroy()
        navController.popBackStack()
    }
}
