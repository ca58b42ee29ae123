/*
 * Pairs the chosen start status with the statuses offered for choice; default selects Ok from Ok,
 * DidNotStart, DidNotFinish and Disqualified, and withSelected keeps the offered list.
 */
package io.valsario.admin.ui.result

import io.valsario.roster.model.StartStatus

data class StartStatusCombo(
    val selected: StartStatus,
    val valid: List<StartStatus>,
) {
    companion object {
        val default: StartStatusCombo
            get() = StartStatusCombo(
                StartStatus.Ok,
                listOf(
                    StartStatus.Ok,
                    StartStatus.DidNotStart,
                    StartStatus.DidNotFinish,
                    StartStatus.Disqualified,
                )
            )
    }

    fun withSelected(selected: StartStatus) = StartStatusCombo(selected, valid)
}
