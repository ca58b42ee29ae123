/*
 * Reads every stored sport event row and deletes a chosen set of rows by id.
 */
package io.valsario.admin.model.room

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class SportEventDao : BaseDao<SportEventEntity>() {

    @Query("SELECT * FROM SportEventEntity")
    abstract fun getAll(): List<SportEventEntity>

    /**
     * idPk comes from the embedded SportEvent's fields; an empty id list deletes nothing.
     */
    @Query("DELETE FROM SportEventEntity WHERE idPk in (:ids)")
    abstract fun deleteWithIds(ids: List<Long>)
}
