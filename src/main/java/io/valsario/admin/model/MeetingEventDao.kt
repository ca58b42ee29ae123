/*
 * Room access to meeting_event rows: lookup by id or meeting, bulk delete by ids, and setting
 * local_updated_date.
 */
package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import io.valsario.admin.model.room.BaseDao
import org.joda.time.Instant

@Dao
abstract class MeetingEventDao : BaseDao<MeetingEvent>() {
    @Query("select * from meeting_event where id = :id")
    abstract fun getWithId(id: Long): MeetingEvent?

    @Query("select * from meeting_event where meeting_id = :meetingId")
    abstract fun getForMeetingId(meetingId: Long): MutableList<MeetingEvent>

    @Query("delete from meeting_event where id in (:ids)")
    abstract fun deleteWithIds(ids: kotlin.collections.List<Long>)

    /**
     * Changes only the timestamp column, to the Instant the caller passes; an id with no row
     * updates nothing.
     */
    @Query("update meeting_event set local_updated_date = :localUpdatedDate where id = :id")
    abstract fun resetLocalUpdate(id: Long, localUpdatedDate: Instant)
}
