/*
 * Room DAO for MeetingTeam adding a per-meeting read and a per-meeting bulk delete to BaseDao.
 */
package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import io.valsario.admin.model.room.BaseDao

@Dao
abstract class MeetingTeamDao : BaseDao<MeetingTeam>() {
  @Query("Select * from MeetingTeam " +
    "where MeetingId_FK = :meetingId")
  abstract fun getForMeetingId(meetingId: Long): List<MeetingTeam>

  /**
   * Assignments referencing the removed MeetingTeam rows are deleted too through their cascading
   * foreign key.
   */
  @Query("Delete from MeetingTeam where MeetingId_FK = :meetingId")
  abstract fun deleteForMeetingId(meetingId: Long)
}
