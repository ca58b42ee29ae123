/*
 * Selectable backend servers, each paired with a short identifier exposed as string.
 */
package io.valsario.admin.ui.login

enum class Server(val string: String) {
    Staging("stage"),
    Dev("dev"),
    Prod("admin"),
    Local("local")
}
