package io.valsario.admin.model

import androidx.room.PrimaryKey

/**
 * clubIdFk is nullable, so a team need not belong to a club.
 */
data class Team(
    @PrimaryKey val teamIdPk: Long,
    val clubIdFk: Long?,
    val shortName: String,
    val longName: String,
    val countryCode: String,
    val gender: String,
    val national: Boolean,
    val review: Boolean
)

// Queries in chunks to stay below SQLite's bound-parameter limit.
fun TeamDao.getWithIds(ids: Set<Long?>): List<Team> = ids.chunked(999).flatMap { _getWithIds(it.toSet()) }
