/*
 * Navigation options that pop back to the results route and keep its entry via
 * PopUpToNotInclusive.
 */
package io.valsario.admin.ui.main

import androidx.navigation.NavOptionsBuilder

internal object NavigateAndPopUpTo : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo("meeting/{meetingId}/results/{meIdPk}", PopUpToNotInclusive)
    }

}
