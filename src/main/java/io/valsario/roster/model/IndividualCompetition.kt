/*
 * Immutable settings for one competition: separate male and female point-table references, gender
 * flags, nullable per-kind counts beside a non-null requiredCount, and an age-grading flag;
 * data-class equality compares every field.
 */
package io.valsario.roster.model

data class IndividualCompetition(
    val individualCompetitionIdPk: Long,
    val meetingIdFk: Long,
    val pointTableMaleIdFk: Long,
    val pointTableFemaleIdFk: Long,
    val title: String,
    val male: Boolean,
    val female: Boolean,
    val separateRunning: Boolean,
    val runningCount: Int?,
    val sprintCount: Int?,
    val distanceCount: Int?,
    val jumpCount: Int?,
    val throwCount: Int?,
    val totalCount: Int?,
    val requiredCount: Int,
    val ageGrading: Boolean
)
