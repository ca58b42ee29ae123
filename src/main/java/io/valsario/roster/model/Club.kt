/*
 * Value holder for one club where only city is nullable and clubType is a plain String.
 */
package io.valsario.roster.model

data class Club(
        val clubIdPk: Long,
        val shortName: String,
        val longName: String,
        val countryCode: String,
        val city: String?,
        val clubType: String
)
