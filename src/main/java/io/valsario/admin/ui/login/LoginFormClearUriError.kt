/*
 * Callable that clears the URI error, which pairs a throwable with a string, by setting it to
 * null.
 */
package io.valsario.admin.ui.login

import androidx.compose.runtime.MutableState

private class LoginFormClearUriError(
    private val uriError: MutableState<Pair<Throwable, String>?>
) : () -> Unit {
    override fun invoke() {
        uriError.value = null
    }
}
