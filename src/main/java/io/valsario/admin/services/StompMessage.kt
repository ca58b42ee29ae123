/*
 * Wraps a MESSAGE frame's headers and payload with typed accessors for subscribers. fromFrame
 * checks the command and the three required headers before it constructs a message, so the
 * non-null casts find their keys; contentLength is null when its header is absent or not a number.
 */
package io.valsario.admin.services

open class StompMessage(val headers: Map<String, Any>, val payload: StompPayload?) {
    val subscription = headers["subscription"] as String
    val messageId = headers["message-id"] as String
    val destination = headers["destination"] as String
    val contentType = headers["content-type"] as? String
    val contentLength = (headers["content-length"] as? String)?.toLongOrNull()

    companion object {
        fun fromFrame(frame: StompFrame): StompMessage? {
            return if (frame.command == "MESSAGE" &&
                            frame.headers.containsKey("subscription") &&
                            frame.headers.containsKey("message-id") &&
                            frame.headers.containsKey("destination")
            )
                    StompMessage(frame.headers, frame.payload)
            else null
        }
    }
}
