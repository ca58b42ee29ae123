/*
 * Pairs a set with its groups, sorted by ageGroupIdPk on construction, and merges sets into one id
 * lookup.
 */
package io.valsario.roster.model

import io.valsario.roster.core.LongIdentifiable

data class AgeGroupSetDto(
    val ageGroupSet: AgeGroupSet,
    var ageGroups: List<AgeGroupExt>
):LongIdentifiable
{
    override val id: Long get() = this.ageGroupSet.ageGroupSetIdPk

    init
    {
        this.ageGroups = this.ageGroups.sortedBy { it.ageGroupIdPk }
    }
}

fun GetAgeGroupsMap(dtos: List<AgeGroupSetDto>): Map<Long, AgeGroupExt> {
    val map = dtos.map { it.ageGroups }.flatten().map { Pair(it.ageGroupIdPk, it) }
    // When two sets share an ageGroupIdPk, toMap keeps the later one.
    return map.toMap()
}
