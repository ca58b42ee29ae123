/*
 * Room table row tying a meeting and a meeting team to optional athlete and relay team ids.
 */
package io.valsario.admin.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index serves lookups by meeting plus team.
 */
@Entity(indices = [ Index("meetingIdFk"), Index("meetingIdFk", "meetingTeamIdFk") ])
data class MeetingTeamMember(
		@PrimaryKey val meetingTeamMemberIdPk: Long,
		val meetingIdFk: Long,
		val meetingTeamIdFk: Long,
		val athleteIdFk: Long?,
		val relayTeamIdFk: Long?
)
