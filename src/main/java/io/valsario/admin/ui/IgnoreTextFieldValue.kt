package io.valsario.admin.ui

import androidx.compose.ui.text.input.TextFieldValue

/**
 * No-op value change handler used by the [EditPreview] text field.
 */
val IgnoreTextFieldValue: (TextFieldValue) -> Unit = {}
