package io.valsario.admin.services

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

private const val STOMP_TERMINATOR = "\u0000"
private const val HEARTBEAT = "\n"

internal fun StompHeaders(stringArray: List<String>): Map<String, Any> =
        stringArray
                .mapNotNull {
                    // Splitting on every colon means a value containing ':' yields more than two
                    // parts, and that header is dropped. Unknown names are dropped too, and for
                    // duplicates toMap keeps the last.
                    val parts = it.split(":")
                    if (parts.size != 2) null
                    else StompHeader.fromString(parts[0])?.let { key -> key to parts[1] }
                }
                .toMap()

private fun gzip(bytes: ByteArray): ByteArray =
        ByteArrayOutputStream().let { os ->
            GZIPOutputStream(os).use {
                // Closing the gzip stream via use writes its trailer before the buffer is read.
                it.write(bytes)
            }
            os.toByteArray()
        }

internal fun ungzip(bytes: ByteArray): ByteArray =
        ByteArrayInputStream(bytes).let { ins ->
            GZIPInputStream(ins).use {
                it.readBytes()
            }
        }
