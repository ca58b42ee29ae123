/*
 * Maps an authentication result to a connection state, which is Authenticating on success and
 * LoginRequired on failure.
 */
package io.valsario.admin.services

internal class ReconnectResultToState(
        private val dataAPI: DataAPIImplementation
) : (Boolean) -> DataAPIType.State {
    override fun invoke(success: Boolean): DataAPIType.State {
        return if (success) {
            // Asks rpcService to reconnect, sending the cookies stored for httpApiUrl as a Cookie
            // header.
            dataAPI.rpcService.tryReconnect(mapOf("Cookie" to getCookiesString(dataAPI.httpApiUrl)))
            DataAPIType.State.Authenticating
        } else {
            DataAPIType.State.LoginRequired
        }
    }
}
