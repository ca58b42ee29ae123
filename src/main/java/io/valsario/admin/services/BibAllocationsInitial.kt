/*
 * Predicate returning the DTO's initial flag unchanged; BibAllocationsChangedOnly negates it.
 */
package io.valsario.admin.services

import io.valsario.admin.model.dto.BibAllocationsDto

internal object BibAllocationsInitial : (BibAllocationsDto) -> Boolean {
    override fun invoke(it: BibAllocationsDto) = it.initial
}
