/*
 * Room DAO for MeetingTeamMember rows that adds a lookup by meeting to BaseDao.
 */
package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import io.valsario.admin.model.room.BaseDao

@Dao
abstract class MeetingTeamMemberDao: BaseDao<MeetingTeamMember>() {

	/**
	 * Returns an empty list when the meeting has no rows, using the meetingIdFk index.
	 */
	@Query("SELECT * FROM MeetingTeamMember WHERE meetingIdFk = :meetingId")
	abstract fun getForMeetingId(meetingId: Long): List<MeetingTeamMember>

}
