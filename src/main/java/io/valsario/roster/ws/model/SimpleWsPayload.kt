/*
 * Pairs a payload kind with an ordered list of entity changes; the error type is fixed to
 * CommonWsError.
 */
package io.valsario.roster.ws.model

 class SimpleWsPayload<T, K>(
    override val type: WsPayloadType,
    val data: List<WsChange<T, K>>,
) : WsPayload<CommonWsError>
