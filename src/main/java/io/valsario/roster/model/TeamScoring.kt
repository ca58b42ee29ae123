/*
 * Lists the selectable team scoring schemes as plain constants with no attached data; None comes
 * first, so its ordinal is zero and reordering would shift every ordinal.
 */
package io.valsario.roster.model

enum class TeamScoring {
    None,
    TFRegular,
    Danish2019,
    USHighSchool,
    USHighSchoolMost6,
    USHighSchoolMost7,
    USHighSchoolMost8,
    DualTwoScoring,
    DualThreeScoring,
    TripleTwoScoring,
    PointTableRegular,
    PointTableRegularXScoring,
    PointTableRegularXScoringYBestScores,
    PointTableRegularAllScoring,
    USNCAARegularMost4,
    USNCAARegular5,
    USNCAARegular6,
    USNCAARegular8,
    USNCAAAlternateMost4,
    JamaicanScoring,
    TwelvePoint
}
