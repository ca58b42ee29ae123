/*
 * Passes the given text straight to the view model's append handling.
 */
package io.valsario.admin.ui.event

class EditHeightsAppendHandler(val vm: EditHeightsVM): (String) -> Unit {
    override fun invoke(text: String) {
        vm.handleAppend(text)
    }
}
