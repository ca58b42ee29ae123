/*
 * Sets the shared trySave flag to true, and SaveIfUpdatePermitted runs it behind the permission
 * check.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.MutableState

internal class SetTrySaveTrue(private val trySave: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        trySave.value = true
    }
}
