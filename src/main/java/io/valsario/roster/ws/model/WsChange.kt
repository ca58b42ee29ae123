/*
 * Records one change: its operation, the entity key, and an optional DTO that defaults to null.
 */
package io.valsario.roster.ws.model

 data class WsChange<T, K>(val op: WsChangeOp, val entityIdPk: K, val entityDto: T? = null)
