/*
 * Adapts a (UserDto, String) callback to one taking the user's primary key id and the server
 * string, dropping the rest of the DTO.
 */
package io.valsario.admin.ui.login

import io.valsario.admin.model.UserDto

private class LoginUserCallback(
    private val onLogin: (Long, String) -> Unit
) : (UserDto, String) -> Unit {

    override fun invoke(userDto: UserDto, serverString: String) =
        onLogin(userDto.user.userIdPk, serverString)
}
