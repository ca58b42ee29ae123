/*
 * Room entity for a relay team; gender stays a raw string with an index for filtering.
 */
package io.valsario.admin.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [ Index("gender") ])
data class RelayTeam(
		@PrimaryKey val relayTeamIdPk: Long,
		val shortName: String,
		val longName: String,
		val countryCode: String,
		val gender: String
)
