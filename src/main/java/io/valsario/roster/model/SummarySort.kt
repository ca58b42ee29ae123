/*
 * Choices for how a summary listing is ordered, with None first.
 */
package io.valsario.roster.model

enum class SummarySort {
    None,
    FirstName,
    LastName,
    SeasonBest,
    PersonalBest,
    QualifyingResult,
    Group,
    TeamName,
    ClubName,
    LaneOrder,
    BIB
}
