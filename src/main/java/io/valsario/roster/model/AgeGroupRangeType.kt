package io.valsario.roster.model

/**
 * Parsed from AgeGroupExt.rangeType by exact name, and unknown strings become null.
 */
enum class AgeGroupRangeType
{
    /**
     * Start and end range of age group defines the age of the athletes in integer years.
     * 0-10 years old = 0 - 10
     */
    Age,

    /**
     * Start and end range of age group defines the athlete birth year.
     * Born in or after 2010 = 2010 - current year
     */
    Year
}
