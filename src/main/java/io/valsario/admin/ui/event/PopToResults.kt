/*
 * Pops back to the meeting results route, and inclusive false keeps that destination on the stack.
 */
package io.valsario.admin.ui.event

import androidx.navigation.NavController

internal class PopToResults(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack("meeting/{meetingId}/results", false)
    }
}
