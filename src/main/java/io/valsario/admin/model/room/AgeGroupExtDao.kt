/*
 * Reads age_group_ext_items rows, either all of them or those of one age group set, and prunes a
 * set's rows; writes come from BaseDao.
 */
package io.valsario.admin.model.room

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class AgeGroupExtDao : BaseDao<AgeGroupExtEntity>() {
    @Query("SELECT * FROM age_group_ext_items")
    abstract fun getAll(): List<AgeGroupExtEntity>

    @Query("""
        SELECT *
        FROM age_group_ext_items
        WHERE age_group_set_id_fk = :id
    """)
    abstract fun getForAgeGroupSetId(id: Long): List<AgeGroupExtEntity>

    /**
     * Keeps only the age groups listed in excludingIds for that set; an empty list removes every
     * row of the set.
     */
    @Query("""
        DELETE FROM age_group_ext_items
        WHERE age_group_set_id_fk = :ageGroupSetId AND
              age_group_id NOT IN (:excludingIds)
    """)
    abstract fun deleteWith(ageGroupSetId: Long, excludingIds: List<Long>)
}
