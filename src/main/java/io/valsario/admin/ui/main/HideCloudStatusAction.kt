/*
 * Sets the shared cloud status state to false, so anything reading it recomposes.
 */
package io.valsario.admin.ui.main

import androidx.compose.runtime.MutableState

class HideCloudStatusAction(
    private val showCloudStatus: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showCloudStatus.value = false
    }
}
