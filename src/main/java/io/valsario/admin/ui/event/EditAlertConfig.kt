/*
 * Holds the text, button title and callbacks for a confirmation alert.
 */
package io.valsario.admin.ui.event

data class EditAlertConfig(
    val message: String?,
    val confirmButtonTitle: String,
    val onConfirm: () -> Unit,
    val onCancel: (() -> Unit)?,
)
