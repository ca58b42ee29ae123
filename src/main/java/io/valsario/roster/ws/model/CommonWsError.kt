/*
 * Error codes for websocket payloads; SimpleWsPayload uses this enum as its error type.
 */
package io.valsario.roster.ws.model

 enum class CommonWsError {
    Missing
}
