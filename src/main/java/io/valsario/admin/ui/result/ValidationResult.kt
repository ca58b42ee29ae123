package io.valsario.admin.ui.result

import androidx.compose.ui.text.AnnotatedString

data class ValidationResult(
    val valid: Boolean,
    val formatted: AnnotatedString,
) {
    val isValid get() = valid

    // The expected format, with the part already typed highlighted.
    val hint get() = formatted

    /**
     * Starting state that passes validation and carries a blank hint.
     */
    companion object {
        val Default = ValidationResult(true, AnnotatedString(""))
    }

}
