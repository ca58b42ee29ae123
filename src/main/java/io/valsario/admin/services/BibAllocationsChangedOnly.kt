/*
 * Predicate that is true exactly when the allocations DTO is not flagged initial, the complement
 * of BibAllocationsInitial.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.BibAllocationsDto

internal object BibAllocationsChangedOnly : (BibAllocationsDto) -> Boolean {
    override fun invoke(allocations: BibAllocationsDto) = !allocations.initial
}
