/*
 * Forwards each selected start status straight to the view model's updateStartStatus.
 */
package io.valsario.admin.ui.result

import io.valsario.roster.model.StartStatus

internal class StartStatusChangeHandler(private val vm: ResultEditVM) : (StartStatus) -> Unit {
    override fun invoke(it: StartStatus) {
        vm.updateStartStatus(it)
    }
}
