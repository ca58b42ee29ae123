/*
 * Marks an update as cancelled by setting the shared Compose state to true.
 */
package io.valsario.admin.ui.main

import androidx.compose.runtime.MutableState

class SetUpdateCancelledAction(
    private val updateCancelled: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        updateCancelled.value = true
    }
}
