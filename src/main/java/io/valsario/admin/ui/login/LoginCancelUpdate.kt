/*
 * Callable that marks an update as cancelled by setting the shared flag to true.
 */
package io.valsario.admin.ui.login

import androidx.compose.runtime.MutableState

private class LoginCancelUpdate(
    private val updateCancelled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        updateCancelled.value = true
    }
}
