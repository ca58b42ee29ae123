/*
 * Deserializes raw bytes into a BibAllocationsDto through the shared jacksonObjectMapper;
 * malformed input makes readValue throw.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.BibAllocationsDto

internal object ParseBibAllocations : (ByteArray) -> BibAllocationsDto {
    override fun invoke(it: ByteArray): BibAllocationsDto =
        jacksonObjectMapper.readValue(it, BibAllocationsDto::class.java)
}
