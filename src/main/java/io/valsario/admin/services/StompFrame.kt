/*
 * Serializes and parses STOMP frames: a command line, header lines, a blank line, an optional body
 * and a NUL terminator. Outgoing frames render through getStringValue for text or getDataValue for
 * bytes, and both reuse the precomputed header block. Incoming frames go through fromString or
 * fromData. Each splits headers from body at the blank line, keeps only known header names via
 * StompHeaders, and wraps the body in a StompPayload; only fromData can produce a binary payload.
 */
package io.valsario.admin.services

data class StompFrame(
        val command: String,
        val headers: Map<String, Any>,
        val payload: StompPayload? = null
) {
    /**
     * Each header becomes "name:value\n", so {destination=/q} yields "destination:/q\n"; the blank
     * line after the block is added by the methods below.
     */
    private val headersString =
            headers.map { "${it.key}:${it.value}" }.fold("") { acc, header -> "$acc$header\n" }

    fun getStringValue(): String? =
            when (payload) {
                null -> command.plus("\n").plus(headersString).plus("\n").plus("\u0000")
                is StompPayload.Text ->
                        command
                                .plus("\n")
                                .plus(headersString)
                                .plus("\n")
                                .plus(payload.text)
                                .plus("\u0000")
                is StompPayload.Binary -> {
                    null
                }
            }

    /**
     * Handles both payload kinds because StompPayload.data is the UTF-8 text bytes or the raw
     * bytes, placed between the blank line and the NUL.
     */
    fun getDataValue(): ByteArray =
            when {
                payload != null ->
                        "$command\n"
                                .toByteArray(Charsets.UTF_8)
                                .plus(headersString.toByteArray(Charsets.UTF_8))
                                .plus("\n".toByteArray(Charsets.UTF_8))
                                .plus(payload.data)
                                .plus("\u0000".toByteArray(Charsets.UTF_8))
                else ->
                        "$command\n$headersString\n\u0000".toByteArray(Charsets.UTF_8)
            }

    fun <T> headerValue(key: String): T? = headers[key] as T?

    companion object {
        // Returns null unless the input has exactly one blank-line separator and
        // StompCommand.fromString accepts the first line; NULs at either end of the body are
        // trimmed and the body is always text.
        fun fromString(string: String): StompFrame? {
            val parts = string.split("\n\n")
            if (parts.size != 2) return null
            val (headerText, bodyText) = parts
            val headerTextStringArray = headerText.split("\n")
            val command =
                    StompCommand.fromString(headerTextStringArray.firstOrNull() ?: "") ?: return null
            val headers = StompHeaders(headerTextStringArray.drop(1))
            val body = bodyText.trim { it == '\u0000' }
            val payload = StompPayload.Text(body)
            return StompFrame(command, headers, payload)
        }

        fun fromData(data: ByteArray): StompFrame? {
            try {
                val string = String(data, Charsets.UTF_8)
                // Destructuring throws when the data has no blank line, and the catch below turns
                // that into null.
                val (headerTextStringArray, bodyText) = string.split("\n\n")

                val headerTextStringParts = headerTextStringArray.split("\n")
                val command =
                        StompCommand.fromString(headerTextStringParts.firstOrNull() ?: "")
                                ?: return null
                val headers = StompHeaders(headerTextStringParts.drop(1))

                // Headers come from the UTF-8 decoded string, but a binary body is cut from the
                // raw bytes so content that is not valid UTF-8 survives unchanged.
                if (headers["content-type"] == "application/octet-stream") {
                    val contentSize = (headers["content-length"] as? String)?.toIntOrNull()
                    val splitByte: Byte = 0
                    val splitIndex = data.lastIndexOf(splitByte)
                    // The binary body is the last content-length bytes before the final NUL
                    return if (splitIndex != -1 && contentSize != null) {
                        // With content-length 3 and data ending in "\n\nabc" plus NUL, the range
                        // stops before the NUL and takeLast keeps "abc"; a missing or non-numeric
                        // length gives a frame without payload.
                        val payloadData =
                                data.copyOfRange(0, splitIndex).takeLast(contentSize).toByteArray()
                        StompFrame(command, headers, StompPayload.Binary(payloadData))
                    } else StompFrame(command, headers)
                }

                val payload = StompPayload.Text(bodyText.trim { it == '\u0000' })
                return StompFrame(command, headers, payload)
            } catch (error: Throwable) {
                return null
            }
        }
    }
}
