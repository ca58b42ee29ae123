/*
 * Holds one athlete's result data in a mutable data class where every field has a default value.
 */
package io.valsario.roster.model

/**
 * Every parameter has a default, so it can be built with no arguments; price then starts at
 * 3500000.
 */
data class LegacyAthleteResultBackend(
    var athleteIdFk: Long = 0,
    var firstName: String = "",
    var middleName: String? = null,
    var lastName: String = "",
    var s3ImgUuid: String? = null,
    var imgVariants: Boolean = false,
    var countryCode: String? = null,
    var schoolGrade: SchoolGrade? = null,
    var gender: Gender = Gender.Male,
    var price: Int = 3500000,
    var place: String? = null,
    var points: Long? = null,
    var result: Long? = null,
    var record: String?= null,
    var results: List<ResultFb>? = null
)
