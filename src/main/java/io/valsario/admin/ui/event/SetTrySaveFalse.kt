/*
 * Clears the shared trySave flag, and the write makes readers of that state recompose.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.MutableState

private class SetTrySaveFalse(private val trySave: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        trySave.value = false
    }
}
