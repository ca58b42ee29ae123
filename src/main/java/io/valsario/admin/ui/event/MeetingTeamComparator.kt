/*
 * Supplies a two-argument comparison over meeting teams. Each team is resolved to its team
 * competition through the two maps given at construction.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingTeam
import io.valsario.admin.model.MeetingTeamAssignment
import io.valsario.admin.model.TeamCompetition

// Orders teams by the priority of their team competition; teams without one compare as equal.
internal class MeetingTeamComparator(
    private val meetingTeamId2Assignment: Map<Long, MeetingTeamAssignment>,
    private val id2TeamCompetition: Map<Long, TeamCompetition>,
): Function2<MeetingTeam, MeetingTeam, Int> {
    override fun invoke(
        team1: MeetingTeam,
        team2: MeetingTeam,
    ): Int {
        // If either team lacks an assignment, or an assignment names an unknown competition, the
        // comparison stops and returns 0.
        val assignment1 = meetingTeamId2Assignment[team1.meetingTeamIdPk] ?: return 0
        val assignment2 = meetingTeamId2Assignment[team2.meetingTeamIdPk] ?: return 0
        val teamCompetition1 = id2TeamCompetition[assignment1.teamCompetitionIdFk] ?: return 0
        val teamCompetition2 = id2TeamCompetition[assignment2.teamCompetitionIdFk] ?: return 0

        // Ascending by priority: priorities 1 and 3 give a negative result, so the priority-1 team
        // sorts first.
        return compareValues(teamCompetition1.priority, teamCompetition2.priority)
    }
}
