package io.valsario.admin.ui.result

import androidx.compose.ui.text.input.TextFieldValue

/** Trims the new field value and forwards it. */
private class TrimmedTextChange(private val onValueChange: (String) -> Unit) : (TextFieldValue) -> Unit {
    /**
     * Only leading and trailing whitespace is removed; inner spaces pass through unchanged.
     */
    override fun invoke(tfv: TextFieldValue) = onValueChange(tfv.text.trim())
}
