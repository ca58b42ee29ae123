/*
 * Value holder for one athlete in which only birthday and yearOfBirth are var, while gender stays
 * a raw String.
 */
package io.valsario.roster.model

import org.joda.time.LocalDate

data class Athlete (
        val athleteIdPk: Long,
        val athleteName: String,
        val firstName: String,
        val middleName: String?,
        val lastName: String,
        val gender: String,
        val country: String?,
        val s3ImgUuid: String?,
        var birthday: LocalDate,
        var yearOfBirth: Int
)
