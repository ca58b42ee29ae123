/*
 * Room DAO that fetches relay teams by primary key, either one id or a set of ids.
 */
package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import io.valsario.admin.model.room.BaseDao

@Dao
abstract class RelayTeamDao: BaseDao<RelayTeam>() {

	/**
	 * Returns null when no row has that id.
	 */
	@Query("SELECT * FROM RelayTeam WHERE relayTeamIdPk = :id")
	abstract fun getWithId(id: Long): RelayTeam?

	@Query("SELECT * FROM RelayTeam WHERE relayTeamIdPk IN (:ids)")
	abstract fun _getWithIds(ids: Set<Long>): List<RelayTeam>

}
