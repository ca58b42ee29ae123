/*
 * Room queries for participant rows: lookup by meeting event, relay team or id, deletes by id or
 * by meeting event, and the pending-local-change workflow. Rows with a non-null localUpdatedDate
 * are found through a join to MeetingEvent by meeting. resetLocalUpdate then rewrites that marker
 * for one row, and passing null clears it.
 */
package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import io.valsario.admin.model.room.BaseDao

import org.joda.time.Instant

@Dao
abstract class MeetingParticipantDao: BaseDao<MeetingParticipant>() {
    @Query("SELECT * FROM MeetingParticipant WHERE meetingEventIdFk = :meetingEventId")
    abstract fun getForMeetingEventId(meetingEventId: Long): List<MeetingParticipant>

    @Query("SELECT * FROM MeetingParticipant WHERE participantRelayTeamId = :participantRelayTeamId")
    abstract fun getForParticipantRelayTeamId(participantRelayTeamId: Long): List<MeetingParticipant>

    /**
     * Binds the whole set into one IN list. Callers go through the getWithIds extension, which
     * splits the set first. Ids with no row are simply absent from the result.
     */
    @Query("SELECT * FROM MeetingParticipant WHERE meetingParticipantIdPk IN (:ids)")
    abstract fun _getWithIds(ids: Set<Long>): List<MeetingParticipant>

    /**
     * Returns null when no row has this primary key.
     */
    @Query("SELECT * FROM MeetingParticipant WHERE meetingParticipantIdPk = :id")
    abstract fun getWithId(id: Long): MeetingParticipant?

    @Query("DELETE FROM MeetingParticipant WHERE meetingParticipantIdPk IN (:ids)")
    abstract fun deleteWithIds(ids: Set<Long>)

    /**
     * Keeps only the listed ids within the given meeting event and deletes every other participant
     * of that event. Participants of other events are not affected.
     */
    @Query("DELETE FROM MeetingParticipant WHERE meetingEventIdFk = :meetingEventId AND meetingParticipantIdPk NOT IN (:excludingIds)")
    abstract fun deleteWith(meetingEventId: Long, excludingIds: List<Long>)

    /**
     * Room runs this read inside a transaction.
     */
    @Transaction
    @Query("""
        SELECT MeetingParticipant.*
        FROM MeetingEvent
        INNER JOIN MeetingParticipant ON MeetingParticipant.meetingEventIdFk = MeetingEvent.meetingEventIdPk
        WHERE MeetingEvent.meetingIdFk = :meetingId
        AND MeetingParticipant.localUpdatedDate IS NOT NULL
    """)
    /**
     * The join restricts results to participants whose meeting event belongs to meetingId. The IS
     * NOT NULL filter selects rows marked by withLocalUpdatedDate.
     */
    abstract fun getUpdatesForMeetingId(meetingId: Long): List<MeetingParticipant>

    @Query("""
        UPDATE MeetingParticipant
        SET localUpdatedDate = :localUpdatedDate
        WHERE meetingParticipantIdPk = :id
    """)
    /**
     * Writes only the marker column for one row. Passing null removes the row from later
     * getUpdatesForMeetingId results.
     */
    abstract fun resetLocalUpdate(id: Long, localUpdatedDate: Instant?)

    @Query("""
        SELECT MeetingParticipant.*
        FROM MeetingEvent
        INNER JOIN MeetingParticipant ON MeetingParticipant.meetingEventIdFk = MeetingEvent.meetingEventIdPk
        WHERE MeetingEvent.meetingIdFk = :meetingId
        AND MeetingParticipant.localUpdatedDate IS NOT NULL
        AND MeetingParticipant.meetingParticipantIdPk IN (:meIds)
    """)
    /**
     * Same selection, narrowed to the given participant ids. The set is bound in one IN list,
     * without the chunking that getWithIds applies.
     */
    abstract fun getUpdatesForMeetingId(meetingId: Long, meIds: Set<Long>): List<MeetingParticipant>
}
