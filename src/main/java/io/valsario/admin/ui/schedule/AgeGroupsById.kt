/*
 * Indexes an age-group set's groups by ageGroupIdPk. If two groups share an id, the later one
 * wins.
 */
package io.valsario.admin.ui.schedule

import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.AgeGroupSetDto

internal object AgeGroupsById : (AgeGroupSetDto) -> Map<Long, AgeGroupExt> {
    override fun invoke(it: AgeGroupSetDto) = it.ageGroups.map { it.ageGroupIdPk to it }.toMap()
}
