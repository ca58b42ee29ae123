/*
 * Looks up teams by primary key.
 */
package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import io.valsario.admin.model.room.BaseDao

@Dao
abstract class TeamDao : BaseDao<Team>() {

    /**
     * getWithIds calls this once per chunk of at most 999 ids.
     */
    @Query("SELECT * FROM team WHERE team_id_pk IN (:ids)")
    abstract fun _getWithIds(ids: Set<Long?>): List<Team>

    /**
     * Null when no row matches.
     */
    @Query("SELECT * FROM team WHERE team_id_pk = :id")
    abstract fun getWithId(id: Long): Team?
}
