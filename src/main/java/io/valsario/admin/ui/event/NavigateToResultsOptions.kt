/*
 * Navigation options that pop the back stack to the meeting results route while keeping that
 * route's entry.
 */
package io.valsario.admin.ui.event

import androidx.navigation.NavOptionsBuilder

private object NavigateToResultsOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo("meeting/{meetingId}/results/{meIdPk}", PopUpToNotInclusive)
    }
}
