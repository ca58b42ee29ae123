/*
 * On login failure, stores the throwable in loginError for display and clears loggingIn so the
 * form stops waiting.
 */
package io.valsario.admin.ui.login

import androidx.compose.runtime.MutableState

private class LoginFormDoLoginFailure(
    private val loginError: MutableState<Throwable?>,
    private val loggingIn: MutableState<Boolean>
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        loginError.value = e
        loggingIn.value = false
    }
}
