/*
 * Declares the authentication operations as RxJava Singles, with each remote call taking the base
 * API URL.
 */
package io.valsario.admin.services

import io.reactivex.Single
import io.valsario.admin.model.UserDto
import java.net.URL

interface AuthAPIType {
    val clientInfo: ClientInfo
    fun logout(): Single<Unit>
    fun login(email: String, pass: String, httpApiUrl: URL): Single<UserDto>
    fun me(httpApiUrl: URL): Single<UserDto>
    fun refresh(httpApiUrl: URL): Single<Unit>
    fun authenticate(httpApiUrl: URL):  Single<Boolean>
}
