/*
 * Common payload contract; no member uses E, and implementers name their error enum through it.
 */
package io.valsario.roster.ws.model

interface WsPayload<E> {
    val type: WsPayloadType
}
