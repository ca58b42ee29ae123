/*
 * Room DAO adding a by-meeting lookup to the operations inherited from BaseDao.
 */
package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import io.valsario.admin.model.room.BaseDao

@Dao
abstract class MeetingTeamAssignmentDao : BaseDao<MeetingTeamAssignment>() {
  /**
   * Filters on the indexed MeetingId_FK column; a meeting with no rows yields an empty list.
   */
  @Query("Select * from MeetingTeamAssignment " +
    "where MeetingId_FK = :meetingId")
  abstract fun getForMeetingId(meetingId: Long): List<MeetingTeamAssignment>
}
