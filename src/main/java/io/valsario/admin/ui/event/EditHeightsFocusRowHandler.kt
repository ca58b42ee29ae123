/*
 * When focus is gained, row becomes focused; when it is lost, focus is cleared; in both cases
 * value replaces the edited text.
 */
package io.valsario.admin.ui.event

class EditHeightsFocusRowHandler(
    val vm: EditHeightsVM,
    val row: EditHeightsVM.Rows,
    val value: String,
): (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        vm.focused = if (hasFocus) row else null
        vm.editedValue = value
    }
}
