/*
 * Looks up clubs rows by one id, null if absent, or by a set of ids, which the getWithIds
 * extension splits into chunks of 999.
 */
package io.valsario.admin.model.room

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class ClubDao : BaseDao<ClubEntity>() {
    @Query("SELECT * FROM clubs WHERE club_id = (:id)")
    abstract fun getWithId(id: Long): ClubEntity?

    @Query("SELECT * FROM clubs WHERE club_id IN (:ids)")
    abstract fun _getWithIds(ids: Set<Long>): List<ClubEntity>
}
