/*
 * Lists the STOMP header names this client recognizes, and StompHeaders uses it to drop any other
 * name when it parses a frame.
 */
package io.valsario.admin.services

object StompHeader {
    const val version = "version"
    const val acceptVersion = "accept-version"
    const val heartbeat = "heart-beat"

    const val destination = "destination"
    const val contentType = "content-type"
    const val contentLength = "content-length"
    const val messageId = "message-id"

    const val id = "id"
    const val ack = "ack"
    const val receipt = "receipt"
    const val message = "message"

    const val subscription = "subscription"

    const val correlationId = "correlation-id"
    const val replyTo = "reply-to"

    private val all =
            listOf(
                    version,
                    acceptVersion,
                    heartbeat,
                    destination,
                    contentType,
                    contentLength,
                    messageId,
                    id,
                    ack,
                    receipt,
                    message,
                    subscription,
                    correlationId,
                    replyTo
            )

    /**
     * Returns the matching constant, or null for a name not in the list; the match is exact, so
     * "Destination" or a name with a surrounding space is rejected.
     */
    fun fromString(string: String) = all.firstOrNull { it == string }
}
