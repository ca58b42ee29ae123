/*
 * Maps a BibAllocationsDto to its updates list; as a singleton function object it can be passed
 * straight to any mapping operator.
 */
package io.valsario.admin.services

import io.valsario.admin.model.BibAllocation
import io.valsario.admin.model.dto.BibAllocationsDto
import io.valsario.roster.ws.model.WsChange

internal object BibAllocationUpdates :
    (BibAllocationsDto) -> List<WsChange<BibAllocation, Long>> {
    override fun invoke(it: BibAllocationsDto) = it.updates
}
