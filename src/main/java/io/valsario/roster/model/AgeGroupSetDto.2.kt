package io.valsario.roster.model

fun GetAgeGroupsMap(dtos: List<AgeGroupSetDto>): Map<Long, AgeGroupExt> {
    val map = dtos.map { it.ageGroups }.flatten().map { Pair(it.ageGroupIdPk, it) }
    // Duplicate age group ids across sets keep the last one seen; empty input gives an empty map.
    return map.toMap()
}
