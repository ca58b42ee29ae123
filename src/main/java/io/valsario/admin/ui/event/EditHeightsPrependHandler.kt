/*
 * Passes the given text straight to the view model's prepend handling.
 */
package io.valsario.admin.ui.event

class EditHeightsPrependHandler(val vm: EditHeightsVM): (String) -> Unit {
    override fun invoke(text: String) {
        vm.handlePrepend(text)
    }
}
