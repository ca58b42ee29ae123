@file:JvmName("ClubEntityKt")

package io.valsario.admin.model.room

// Queries in chunks of 999 ids to stay below SQLite's bound parameter limit.
fun ClubDao.getWithIds(ids: Set<Long>): List<ClubEntity> {
    // For example, 2500 ids run three queries of 999, 999 and 502.
    return ids.chunked(999).map { currentIds ->
        _getWithIds(currentIds.toSet())
    }.flatten()
}
