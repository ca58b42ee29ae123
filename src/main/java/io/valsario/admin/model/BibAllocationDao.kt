/*
 * Room queries that list or delete bib allocations, either for one meeting or by primary keys.
 */
package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import io.valsario.admin.model.room.BaseDao

@Dao
abstract class BibAllocationDao : BaseDao<BibAllocation>() {
    /**
     * Returns an empty list when the meeting has no allocations.
     */
    @Query("SELECT * FROM BibAllocation WHERE meetingIdFk=:meetingId")
    abstract fun getForMeetingId(meetingId: Long): List<BibAllocation>

    /**
     * Deletes only the rows whose keys are in ids; ids with no matching row change nothing.
     */
    @Query("DELETE FROM BibAllocation WHERE bibAllocationIdPk IN (:ids)")
    abstract fun deleteWithIds(ids: Set<Long>)

    /**
     * Clears every allocation of the meeting in one statement.
     */
    @Query("DELETE FROM BibAllocation WHERE meetingIdFk=:meetingId")
    abstract fun deleteForMeetingId(meetingId: Long)
}
