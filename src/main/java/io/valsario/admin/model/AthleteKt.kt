@file:JvmName("AthleteKt")

package io.valsario.admin.model

import io.valsario.roster.model.Gender

/**
 * Unknown or wrongly-cased values fall back to Male instead of throwing.
 */
val Athlete.genderEnum: Gender
    get() = try {
        Gender.valueOf(gender)
    } catch (e: Exception) {
        Gender.Male
    }

// Query in chunks of 999 ids and merge the results
fun AthleteDao.getWithIds(ids: Set<Long>): List<Athlete> =
    ids.chunked(999)
        .map { _getWithIds(it.toSet()) }
        .flatten()
