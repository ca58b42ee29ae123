/*
 * Implements AuthAPIType with no network access: each method returns an already-completed Single.
 * Login and me both yield a UserDto wrapping a fixed User with id 0, authenticate yields true, and
 * logout and refresh emit Unit.
 */
package io.valsario.admin.ui.login

import io.reactivex.Single
import io.valsario.admin.model.User
import io.valsario.admin.model.UserDto
import io.valsario.admin.services.AuthAPIType
import io.valsario.admin.services.ClientInfo
import java.net.URL

class MockAuthApi : AuthAPIType {

    override val clientInfo: ClientInfo
        get() = TODO("Not yet implemented")

    override fun logout(): Single<Unit> = Single.just(Unit)

    /**
     * Email, password and URL are ignored, so any credentials succeed.
     */
    override fun login(email: String, pass: String, httpApiUrl: URL): Single<UserDto> = Single.just(
        UserDto(User(
            0,
            "Grzegorz Brzęczyszczykiewicz"
        ))
    )

    override fun me(httpApiUrl: URL): Single<UserDto> = Single.just(
        UserDto(User(0, "Grzegorz Brzęczyszczykiewicz"))
    )

    override fun authenticate(httpApiUrl: URL) = Single.just(true)

    override fun refresh(httpApiUrl: URL) = Single.just(Unit)
}
