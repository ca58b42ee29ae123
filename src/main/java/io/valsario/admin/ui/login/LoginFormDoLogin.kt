/*
 * On a successful login, clears the loggingIn flag first, then passes the user and the captured
 * server string to onLogin.
 */
package io.valsario.admin.ui.login

import androidx.compose.runtime.MutableState
import io.valsario.admin.model.UserDto

private class LoginFormDoLogin(
    private val onLogin: (UserDto, String) -> Unit,
    private val serverString: String,
    private val loggingIn: MutableState<Boolean>
) : (UserDto) -> Unit {
    override fun invoke(dto: UserDto) {
        loggingIn.value = false
        onLogin(dto, serverString)
    }
}
