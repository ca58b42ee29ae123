/*
 * Closes the delete confirmation by setting the shared dialog flag to false.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.runtime.MutableState

internal class CancelDeleteAction(private val showDeleteConfirmation: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        showDeleteConfirmation.value = false
    }
}
