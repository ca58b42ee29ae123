/*
 * Immutable record that links a points value to a meeting, a competition and an athlete, with a
 * counting flag.
 */
package io.valsario.roster.model

data class IndCompPoints(
    val indCompPointsIdPk: Long,
    val meetingIdFk: Long,
    val individualCompetitionIdFk: Long,
    val athleteIdFk: Long,
    val branchUUID: String?,
    val counting: Boolean,
    val points: Int
)
