package io.valsario.admin.ui.result

import androidx.compose.ui.text.AnnotatedString

data class ValidationResult(
    val isValid: Boolean,
    val hint: AnnotatedString,
) {
    /**
     * Starting state that passes validation and carries a blank hint.
     */
    companion object {
        val Default = ValidationResult(true, AnnotatedString(""))
    }

}
