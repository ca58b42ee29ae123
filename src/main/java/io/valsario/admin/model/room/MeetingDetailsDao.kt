/*
 * Fetches the details row for a meeting by its primary key.
 */
package io.valsario.admin.model.room

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class MeetingDetailsDao : BaseDao<MeetingDetails>() {

    /**
     * Returns null when nothing is stored for that meeting.
     */
    @Query("SELECT * FROM MeetingDetails WHERE meetingIdPk = :meetingId")
    abstract fun getForMeetingId(meetingId: Long): MeetingDetails?
}
