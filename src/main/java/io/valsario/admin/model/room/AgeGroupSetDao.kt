/*
 * Reads t_age_group_set rows, all or one by id, and deletes listed ids; inserts and updates come
 * from BaseDao.
 */
package io.valsario.admin.model.room

import androidx.room.Dao
import androidx.room.Query
import io.valsario.roster.model.AgeGroupSet

@Dao
abstract class AgeGroupSetDao : BaseDao<AgeGroupSetEntity>() {
    @Query("SELECT * FROM t_age_group_set")
    abstract fun getAll(): List<AgeGroupSetEntity>

    /**
     * Maps the row straight onto AgeGroupSet rather than the entity wrapper, returning null when
     * no row has that id.
     */
    @Query("SELECT * FROM t_age_group_set WHERE age_group_set_id = (:id)")
    abstract fun getForId(id: Long): AgeGroupSet?

    @Query("""
        DELETE FROM t_age_group_set
        WHERE age_group_set_id IN (:ids)
    """)
    abstract fun deleteWithIds(ids: List<Long>)
}
