/*
 * Room table linking a team to a meeting, with an optional club id. Each row must reference an
 * existing Meeting and Team, and cascading foreign keys delete the row when either parent is
 * removed.
 */
package io.valsario.admin.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
  tableName = "MeetingTeam",
  foreignKeys = [ForeignKey(
    entity = Meeting::class,
    onDelete = ForeignKey.CASCADE,
    parentColumns = ["MeetingId"],
    childColumns = ["MeetingId_FK"]
  ),
    ForeignKey(
      entity = Team::class,
      onDelete = ForeignKey.CASCADE,
      parentColumns = ["TeamId"],
      childColumns = ["TeamId_FK"]
    )
  ]
)
data class MeetingTeam(
  @PrimaryKey @ColumnInfo(name = "MeetingTeamId") val meetingTeamIdPk: Long,
  @ColumnInfo(name = "TeamId_FK", index = true) val teamIdFk: Long,
  @ColumnInfo(name = "MeetingId_FK", index = true) val meetingIdFk: Long,
  @ColumnInfo(name = "ClubId_FK", index = true) val clubIdFk: Long?
)
