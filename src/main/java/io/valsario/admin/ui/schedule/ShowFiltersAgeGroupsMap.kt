/*
 * Indexes the set's age groups by ageGroupIdPk; if two groups share a key, the later one wins.
 */
package io.valsario.admin.ui.schedule

import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.AgeGroupSetDto

internal object ShowFiltersAgeGroupsMap : (AgeGroupSetDto) -> Map<Long, AgeGroupExt> {
    override fun invoke(dtos: AgeGroupSetDto): Map<Long, AgeGroupExt> =
        dtos.ageGroups.associateBy { it.ageGroupIdPk }
}
