/*
 * The payload kinds returned by WsPayload.type: Full or Update.
 */
package io.valsario.roster.ws.model

 enum class WsPayloadType { Full, Update }
