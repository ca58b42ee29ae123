/*
 * Works the same as SetTrySaveFalse: it sets the shared trySave flag back to false.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.MutableState

private class SetTrySaveFalseAlt(private val trySave: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        trySave.value = false
    }
}
