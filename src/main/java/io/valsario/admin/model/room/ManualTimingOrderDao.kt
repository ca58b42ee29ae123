/*
 * Room access to finish-order rows, read, deleted and bulk-inserted per meeting event, with
 * overloads that narrow to one device.
 */
package io.valsario.admin.model.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
abstract class ManualTimingOrderDao : BaseDao<ManualTimingOrder>() {

    @Query("SELECT * FROM ManualTimingOrder WHERE meetingEventIdFk = :meetingEventId")
    abstract fun getForMeetingEventWithId(meetingEventId: Long): List<ManualTimingOrder>

    @Query("DELETE FROM ManualTimingOrder WHERE meetingEventIdFk = :meetingEventId")
    abstract fun deleteForMeetingEventWithId(meetingEventId: Long)

    /**
     * Default conflict strategy is ABORT, so a duplicate explicit id makes the whole collection
     * fail to insert.
     */
    @Insert
    abstract fun insertAll(values: Collection<ManualTimingOrder>)

    @Query("SELECT * FROM ManualTimingOrder WHERE meetingEventIdFk = :meetingEventId AND deviceId = :deviceId")
    abstract fun getForMeetingEventWithId(meetingEventId: Long, deviceId: String): List<ManualTimingOrder>

    /**
     * Pairing this with insertAll replaces one device's orders for the event while leaving other
     * devices' rows in place.
     */
    @Query("DELETE FROM ManualTimingOrder WHERE meetingEventIdFk = :meetingEventId AND deviceId = :deviceId")
    abstract fun deleteForMeetingEventWithId(meetingEventId: Long, deviceId: String)
}
