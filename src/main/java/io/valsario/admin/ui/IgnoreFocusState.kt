package io.valsario.admin.ui

import androidx.compose.ui.focus.FocusState

/**
 * No-op focus change handler used by the [EditPreview] text field.
 */
val IgnoreFocusState: (FocusState) -> Unit = {}
