/*
 * Holds bib allocations and a list of Long-keyed changes, flagged initial or not.
 */
package io.valsario.admin.model.dto

import io.valsario.admin.model.BibAllocation
import io.valsario.roster.ws.model.WsChange

data class BibAllocationsDto(
    val initial: Boolean,
    val bibAllocations: List<BibAllocation>,
    val updates: List<WsChange<BibAllocation, Long>>
) {
    companion object {
        /**
         * Initial, with no allocations or updates.
         */
        val Empty = BibAllocationsDto(true, emptyList(), emptyList())
    }
}
