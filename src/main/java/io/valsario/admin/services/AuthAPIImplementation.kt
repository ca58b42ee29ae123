/*
 * Implements the authentication calls against an HTTP API and keeps a generated device id and the
 * session token in SettingsService. login form-encodes the credentials together with the device
 * details from clientInfo and posts them. It then stores the returned token and loads the current
 * user through me. authenticate posts the stored token with the same device details. login, me and
 * refresh deliver their results on the Android main thread.
 */
package io.valsario.admin.services

import android.content.Context
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.valsario.admin.model.UserDto
import io.valsario.admin.util.rxGet
import io.valsario.admin.util.rxPost
import io.valsario.roster.util.appendingPath
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

class AuthAPIImplementation(private val ctx: Context) : AuthAPIType {

    /**
     * This runs on construction, so a device id is stored before clientInfo reads it, and an
     * existing id is kept, so the id stays the same across instances.
     */
    init {

        if (SettingsService.getStringSetting(ctx, "DeviceIdKey") == null) {

            SettingsService.setStringSetting(
                ctx,
                "DeviceIdKey",
                UUID.randomUUID().toString()
            )
        }
    }

    override val clientInfo: ClientInfo
        get() = ClientInfo(
            SettingsService.getStringSetting(ctx, "DeviceIdKey")!!,
            SettingsService.getStringSetting(ctx, "TokenKey")
        )


    override fun logout(): Single<Unit> {
        return Single.just(Unit)
    }

    override fun login(email: String, pass: String, httpApiUrl: URL): Single<UserDto> {
        val headers = mapOf("Content-Type" to "application/x-www-form-urlencoded")
        val params = mapOf("username" to email, "password" to pass)
        // Each value is form-encoded as UTF-8 but keys are not, so an email such as "a b@x" is
        // sent as "username=a+b%40x".
        val finalParams = (params + clientInfo.toMap())
            .map { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
            .joinToString("&")

        return httpApiUrl.appendingPath("login").rxPost(finalParams, headers = headers, mapper = { LoginResponse.fromJson(it) })
            .flatMap {
                SettingsService.setStringSetting(ctx, "TokenKey", it.token)
                me(httpApiUrl)
            }.observeOn(AndroidSchedulers.mainThread())

    }

    override fun me(httpApiUrl: URL): Single<UserDto> {
        return httpApiUrl.appendingPath("admin/user/me").rxGet(mapper = ::UserDtoFromJson)
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun refresh(httpApiUrl: URL): Single<Unit> {
        return httpApiUrl.appendingPath("admin/auth/refresh").rxPost(null, mapper = {})
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun authenticate(httpApiUrl: URL): Single<Boolean> {
        val clientInfo = clientInfo
        val token = clientInfo.token

        // With no stored token, the call completes with false and makes no request.
        if (token == null) {
            return Single.just(false)
        }

        val headers = mapOf("Content-Type" to "application/x-www-form-urlencoded")
        val params = mapOf("token" to token)
        val finalParams = (params + clientInfo.toMap()).map { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.joinToString("&")
        return httpApiUrl.appendingPath("login").rxPost(finalParams, headers = headers, mapper = {})
            .map { true }
    }
}
