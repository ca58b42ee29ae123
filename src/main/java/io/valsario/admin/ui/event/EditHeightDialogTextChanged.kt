/*
 * Forwards each text field change to the view model, passing only the text and dropping the
 * selection and composition.
 */
package io.valsario.admin.ui.event

import androidx.compose.ui.text.input.TextFieldValue

class EditHeightDialogTextChanged(
    val vm: EditHeightsVM
): (TextFieldValue) -> Unit {
    override fun invoke(fieldValue: TextFieldValue) {
        vm.handleEditedValue(fieldValue.text)
    }
}
