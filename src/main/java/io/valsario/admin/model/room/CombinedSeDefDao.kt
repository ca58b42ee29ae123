/*
 * Reads every combined_se_definitions row and deletes those whose combined_se_id is listed;
 * inserts and updates come from BaseDao.
 */
package io.valsario.admin.model.room

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class CombinedSeDefDao : BaseDao<CombinedSeDefEntity>() {
    @Query("SELECT * FROM combined_se_definitions")
    abstract fun getAll(): List<CombinedSeDefEntity>

    @Query("DELETE FROM combined_se_definitions WHERE combined_se_id IN (:ids)")
    abstract fun deleteWithIds(ids: List<Long>)
}
