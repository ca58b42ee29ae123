/*
 * A singleton that decodes a JSON byte array into a ViewersUpdate using the shared
 * jacksonObjectMapper.
 */
package io.valsario.admin.services

internal object ViewersUpdateDecoder : (ByteArray) -> ViewersUpdate {
    override fun invoke(it: ByteArray): ViewersUpdate {
        return jacksonObjectMapper.readValue(it, ViewersUpdate::class.java)
    }
}
