/*
 * Clears the shared confirmation flag, then calls the delete callback, closing the dialog before
 * deletion runs.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.runtime.MutableState

internal class ConfirmDeleteAction(private val onDeleteItem: () -> Unit, private val showDeleteConfirmation: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        showDeleteConfirmation.value = false
        onDeleteItem()
    }
}
