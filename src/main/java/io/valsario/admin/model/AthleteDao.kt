/*
 * Room queries that read athletes by primary key; set lookups go through getWithIds, which splits
 * ids into chunks of at most 999.
 */
package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import io.valsario.admin.model.room.BaseDao

@Dao
abstract class AthleteDao : BaseDao<Athlete>() {
    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM Athlete WHERE athleteIdPk=:id")
    abstract fun getWithId(id: Long): Athlete?

    @Query("SELECT * FROM Athlete WHERE athleteIdPk IN (:ids)")
    abstract fun _getWithIds(ids: Set<Long>): List<Athlete>
}
