/*
 * Room access to duration rows, read, deleted and bulk-inserted per meeting event, optionally
 * narrowed to one device.
 */
package io.valsario.admin.model.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
abstract class ManualTimingDurationDao : BaseDao<ManualTimingDuration>() {

    /**
     * Returns rows from every device for the event, or an empty list when none are stored.
     */
    @Query("SELECT * FROM ManualTimingDuration WHERE meetingEventIdFk = :meetingEventId")
    abstract fun getForMeetingEventWithId(meetingEventId: Long): List<ManualTimingDuration>

    @Query("DELETE FROM ManualTimingDuration WHERE meetingEventIdFk = :meetingEventId")
    abstract fun deleteForMeetingEventWithId(meetingEventId: Long)

    @Insert
    abstract fun insertAll(values: Collection<ManualTimingDuration>)

    @Query("SELECT * FROM ManualTimingDuration WHERE meetingEventIdFk = :meetingEventId AND deviceId = :deviceId")
    abstract fun getForMeetingEventWithId(meetingEventId: Long, deviceId: String): List<ManualTimingDuration>

    /**
     * Calling this and then insertAll can replace one device's rows for an event without affecting
     * other devices' rows.
     */
    @Query("DELETE FROM ManualTimingDuration WHERE meetingEventIdFk = :meetingEventId AND deviceId = :deviceId")
    abstract fun deleteForMeetingEventWithId(meetingEventId: Long, deviceId: String)
}
