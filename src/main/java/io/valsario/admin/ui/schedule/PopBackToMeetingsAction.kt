/*
 * Pops the back stack to the "meetings" route, keeping that destination itself since inclusive is
 * false.
 */
package io.valsario.admin.ui.schedule

import androidx.navigation.NavController

class PopBackToMeetingsAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack("meetings", false)
    }
}
