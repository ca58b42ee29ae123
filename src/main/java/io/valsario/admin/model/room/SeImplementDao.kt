/*
 * Reads every stored implement row and deletes a chosen set of rows by id.
 */
package io.valsario.admin.model.room

import androidx.room.Dao
import androidx.room.Query

@Dao
abstract class SeImplementDao : BaseDao<SeImplementEntity>() {

    @Query("SELECT * FROM SeImplementEntity")
    abstract fun getAll(): List<SeImplementEntity>

    /**
     * idPk is a column flattened from the embedded SeImplement; ids with no matching row are
     * ignored.
     */
    @Query("DELETE FROM SeImplementEntity WHERE idPk in (:ids)")
    abstract fun deleteWithIds(ids: List<Long>)
}
