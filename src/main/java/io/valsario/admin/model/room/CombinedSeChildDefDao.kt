/*
 * Reads every combined_se_child_definitions row and prunes one parent definition's children;
 * writes come from BaseDao.
 */
package io.valsario.admin.model.room

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class CombinedSeChildDefDao : BaseDao<CombinedSeChildDefEntity>() {
    @Query("SELECT * FROM combined_se_child_definitions")
    abstract fun getAll(): List<CombinedSeChildDefEntity>

    /**
     * Keeps only the event_ids listed in excludingIds for that parent; an empty list removes all
     * of its rows.
     */
    @Query("""
        DELETE FROM combined_se_child_definitions
        WHERE combined_se_def_id_fk = :combinedSeDefIdFk AND
              event_id NOT IN (:excludingIds)
    """)
    abstract fun deleteWith(combinedSeDefIdFk: Long, excludingIds: List<Long>)
}
