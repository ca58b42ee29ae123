/*
 * Describes one team competition tied to a meeting by meetingIdFk, with its scoring, label,
 * priority and counting rules.
 */
package io.valsario.admin.model

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class TeamCompetition(
    @PrimaryKey val teamCompetitionIdPk: Long,
    @ColumnInfo(index = true) val meetingIdFk: Long,
    val scoring: String,
    val label: String,
    val priority: Int,
    val scoringMembersCount: Int,
    val scoringResultsCount: Int
)
