/*
 * Value pairing an age group id with a gender; data class equality lets it serve as a map key.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Gender

internal data class AgeGroupGender(
    val ageGroupId: Long,
    val gender: Gender
)
