/*
 * Room table recording a team's entry in a team competition at a meeting, with its position, score
 * and place. Each row references a Meeting, a MeetingTeam, a TeamCompetition and a Team, and is
 * deleted when any of them is, so removing a meeting clears its assignments both directly and
 * through its MeetingTeam rows.
 */
package io.valsario.admin.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
  tableName = "MeetingTeamAssignment",
  foreignKeys = [ForeignKey(
    entity = Meeting::class,
    onDelete = ForeignKey.CASCADE,
    parentColumns = ["MeetingId"],
    childColumns = ["MeetingId_FK"]
  ),
    ForeignKey(
      entity = MeetingTeam::class,
      onDelete = ForeignKey.CASCADE,
      parentColumns = ["MeetingTeamId"],
      childColumns = ["MeetingTeamId_FK"]
    ),
    ForeignKey(
      entity = TeamCompetition::class,
      onDelete = ForeignKey.CASCADE,
      parentColumns = ["TeamCompetitionId"],
      childColumns = ["TeamCompetitionId_FK"]
    ),
    ForeignKey(
      entity = Team::class,
      onDelete = ForeignKey.CASCADE,
      parentColumns = ["TeamId"],
      childColumns = ["TeamId_FK"]
    )
  ]
)
data class MeetingTeamAssignment(
  @PrimaryKey val meetingTeamAssignmentIdPk: Long,
  @ColumnInfo(name = "TeamId_FK", index = true) val teamIdFk: Long,
  @ColumnInfo(name = "ClubId_FK") val clubIdFk: Long?,
  @ColumnInfo(name = "MeetingId_FK", index = true) val meetingIdFk: Long,
  @ColumnInfo(name = "MeetingTeamId_FK", index = true) val meetingTeamIdFk: Long,
  @ColumnInfo(name = "TeamCompetitionId_FK", index = true) val teamCompetitionIdFk: Long,
  val position: Int?,
  val score: Int?,
  val place: Int?
)
