/*
 * Deserializes bytes into a manual timing list, with ManualTimingListType supplying the element
 * type the mapper needs.
 */
package io.valsario.admin.services

import io.valsario.admin.model.ManualTiming

internal object ParseManualTimings : (ByteArray) -> List<ManualTiming> {
    override fun invoke(it: ByteArray): List<ManualTiming> =
        jacksonObjectMapper.readValue(it, ManualTimingListType())
}
