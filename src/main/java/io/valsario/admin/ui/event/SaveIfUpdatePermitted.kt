/*
 * Passes SetTrySaveTrue to the permission gate, so trySave becomes true only if ifUpdatePermitted
 * runs it.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.MutableState

private class SaveIfUpdatePermitted(private val ifUpdatePermitted: (ifPermitted: ()->Unit) -> Unit, private val trySave: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        ifUpdatePermitted(SetTrySaveTrue(trySave))
    }
}
