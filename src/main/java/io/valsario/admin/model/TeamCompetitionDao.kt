/*
 * Reads the team competitions of one meeting, highest priority first.
 */
package io.valsario.admin.model

import androidx.room.Query
import io.valsario.admin.model.room.BaseDao

abstract class TeamCompetitionDao : BaseDao<TeamCompetition>() {

    /**
     * Rows with equal priority come back in no set order.
     */
    @Query("SELECT * FROM team_competition WHERE meeting_id_fk = :meetingId order by priority desc")
    abstract fun getForMeetingId(meetingId: Long): List<TeamCompetition>
}
