package io.valsario.roster.model

/**
 * Constant names must match stored category strings exactly, because categoryEnum parses them with
 * valueOf.
 */
enum class AgeGroupCategory {

    /** special age competition */
    Special,

    /** age group profiles for schools */
    School,

    /** senior or open athletes */
    Senior,

    /** most field and running competitions */
    Meeting,

    /** 30 and up */
    Master,

    /** road races */
    RoadRace
}
