package io.valsario.roster.model

/**
 * Parsed from AgeGroupExt.reference by exact name, and unknown strings become null.
 */
enum class AgeGroupReference {

    /**
     * Age group starting or ending years always the current reference year.
     */
    Year,

    /**
     * Reference is the current year and date.
     */
    Date,

    /**
     * Reference is relative to a past or future date.
     */
    CustomDate
}
