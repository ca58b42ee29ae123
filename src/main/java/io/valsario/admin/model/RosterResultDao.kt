/*
 * Declares the abstract Room data access for RosterResult rows on top of BaseDao. Deletion by
 * participant ids is reached through the deleteForParticipantsWithIds extension, which passes this
 * DAO at most 999 ids per call.
 */
package io.valsario.admin.model

import io.valsario.admin.model.room.BaseDao
import org.joda.time.Instant

abstract class RosterResultDao : BaseDao<RosterResult>() {

    /**
     * Insert all of the given results.
     */
    abstract fun insertAll(values: Collection<RosterResult>)

    abstract fun _deleteForParticipantsWithIds(ids: Set<Long>)

    abstract fun getForParticipantWithId(meetingParticipantId: Long): List<RosterResult>

    abstract fun getUpdatesForMeetingId(meetingId: Long): List<RosterResult>

    abstract fun getUpdatesForMeetingId(meetingId: Long, meIds: Set<Long>): List<RosterResult>

    /**
     * Clear the local updates of a participant's results.
     */
    abstract fun resetLocalUpdates(meetingParticipantId: Long, localUpdatedDates: Set<Instant>)
}
