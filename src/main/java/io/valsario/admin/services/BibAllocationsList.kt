/*
 * Extracts the full bibAllocations list from a DTO, where BibAllocationUpdates returns only its
 * updates.
 */
package io.valsario.admin.services

import io.valsario.admin.model.BibAllocation
import io.valsario.admin.model.dto.BibAllocationsDto

internal object BibAllocationsList : (BibAllocationsDto) -> List<BibAllocation> {
    override fun invoke(it: BibAllocationsDto) = it.bibAllocations
}
