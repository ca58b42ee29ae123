/*
 * On a focus change, makes row focused or clears focus, and sets the edited text to value either
 * way.
 */
package io.valsario.admin.ui.event

class EditHeightsFocusHandler(
    val vm: EditHeightsVM,
    val row: EditHeightsVM.Rows,
    val value: String,
): (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        vm.focused = if (hasFocus) row else null
        vm.editedValue = value
    }
}
