package io.valsario.admin.ui.event

import androidx.navigation.NavController

/**
 * Pops the navigation back stack. Immutable.
 */
internal class NavigateBackAction(
    private val navController: NavController,
) : Function0<Unit> {
    override fun invoke() {
        // The Boolean result is ignored, so an empty back stack does nothing here.
        navController.popBackStack()
    }
}
