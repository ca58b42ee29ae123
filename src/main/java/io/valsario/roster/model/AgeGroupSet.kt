/*
 * Immutable record identifying an age-group set by type, country and variant.
 */
package io.valsario.roster.model

data class AgeGroupSet(
    val ageGroupSetIdPk: Long,
    val type: String,
    val countryCode: String,
    val variant: String
)
