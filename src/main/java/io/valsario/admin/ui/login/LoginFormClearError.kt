/*
 * Callable that dismisses a login error by resetting the shared error state to null.
 */
package io.valsario.admin.ui.login

import androidx.compose.runtime.MutableState

private class LoginFormClearError(
    private val loginError: MutableState<Throwable?>
) : () -> Unit {
    override fun invoke() {
        loginError.value = null
    }
}
