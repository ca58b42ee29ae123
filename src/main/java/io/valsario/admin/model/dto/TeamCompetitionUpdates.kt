/*
 * Bundles two lists of WsChange entries, one for MeetingTeam and one for MeetingTeamMember, each
 * keyed by Long; Empty holds both lists empty.
 */
package io.valsario.admin.model.dto

import io.valsario.admin.model.MeetingTeam
import io.valsario.admin.model.MeetingTeamMember
import io.valsario.roster.ws.model.WsChange

data class TeamCompetitionUpdates(
        val meetingTeamUpdates: List<WsChange<MeetingTeam, Long>>,
        val teamMemberUpdates: List<WsChange<MeetingTeamMember, Long>>
) {
    companion object {
        val Empty = TeamCompetitionUpdates(emptyList(), emptyList())
    }
}
