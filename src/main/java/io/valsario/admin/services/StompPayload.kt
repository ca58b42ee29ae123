/*
 * Models a frame body as either text or raw bytes; data gives the byte form of either, with text
 * encoded as UTF-8, and StompFrame appends it when it builds outgoing bytes.
 */
package io.valsario.admin.services

sealed class StompPayload {
    data class Text(val text: String) : StompPayload()

    data class Binary(val bytes: ByteArray) : StompPayload() {
        /**
         * Compares array contents, because the generated data-class equality would compare the
         * ByteArray by reference and two identical bodies would be unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Binary

            if (!bytes.contentEquals(other.bytes)) return false

            return true
        }

        override fun hashCode(): Int {
            return bytes.contentHashCode()
        }
    }

    val data: ByteArray
        get() =
                when (this) {
                    is Text -> text.toByteArray(Charsets.UTF_8)
                    is Binary -> bytes
                }

    val isBinary: Boolean
        get() =
                when (this) {
                    is Binary -> true
                    is Text -> false
                }
}
