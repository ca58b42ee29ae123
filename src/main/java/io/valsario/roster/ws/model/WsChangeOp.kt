/*
 * The four operations that a WsChange can carry in its op field.
 */
package io.valsario.roster.ws.model

enum class WsChangeOp {
    Create, Delete, Update, Nop
}
