/*
 * Deferred focus change that sets or clears the focused row and loads value as the edited text.
 */
package io.valsario.admin.ui.event

class EditHeightsFocusAction(
    val vm: EditHeightsVM,
    val hasFocus: Boolean,
    val row: EditHeightsVM.Rows,
    val value: String
): () -> Unit {
    override fun invoke() {
        vm.focused = if (hasFocus) row else null
        vm.editedValue = value
    }
}
