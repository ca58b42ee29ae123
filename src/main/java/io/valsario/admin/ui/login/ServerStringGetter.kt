/*
 * Maps a Server to its string field, e.g. Server.Prod to "admin".
 */
package io.valsario.admin.ui.login

private object ServerStringGetter : (Server) -> String {
    override fun invoke(server: Server): String = server.string
}
