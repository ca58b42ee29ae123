@file:JvmName("RelayTeamKt")

package io.valsario.admin.model

import io.valsario.roster.model.Gender

/**
 * A gender string that matches no Gender constant falls back to Male instead of throwing.
 */
val RelayTeam.genderEnum get() = (try { Gender.valueOf(gender) } catch (e: Exception) { null }) ?: Gender.Male

// Queried in chunks to stay below SQLite's bound parameter limit
fun RelayTeamDao.getWithIds(ids: Set<Long>): List<RelayTeam> = ids.chunked(999).map { _getWithIds(it.toSet()) }.flatten()
