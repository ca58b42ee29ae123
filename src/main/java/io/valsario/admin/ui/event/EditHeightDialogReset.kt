/*
 * When invoked, clears the view model's focused row and resets its edited text to empty.
 */
package io.valsario.admin.ui.event

class EditHeightDialogReset(val vm: EditHeightsVM): () -> Unit {
    override fun invoke() {
        // reset!
        vm.focused = null
        vm.editedValue = ""
    }
}
