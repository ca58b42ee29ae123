/*
 * Carries the team competitions, meeting teams with their assignments and members, athletes, relay
 * teams, teams and clubs together as eight independent lists, with no logic linking them.
 */
package io.valsario.admin.model.dto

import io.valsario.admin.model.Athlete
import io.valsario.admin.model.MeetingTeam
import io.valsario.admin.model.MeetingTeamAssignment
import io.valsario.admin.model.MeetingTeamMember
import io.valsario.admin.model.RelayTeam
import io.valsario.admin.model.Team
import io.valsario.admin.model.TeamCompetition
import io.valsario.roster.model.Club

/**
 * Plain class, not a data class, so equality is by reference: a separately built all-empty DTO is
 * not equal to empty.
 */
class TeamCompetitionsDto(
        val teamCompetitions: List<TeamCompetition>,
        val meetingTeams: List<MeetingTeam>,
        val meetingTeamAssignments: List<MeetingTeamAssignment>,
        val meetingTeamMembers: List<MeetingTeamMember>,
        val athletes: List<Athlete>,
        val relayTeams: List<RelayTeam>,
        val teams: List<Team>,
        val clubs: List<Club>
) {
    companion object {
        /**
         * One shared instance with all eight lists empty; being a single object, identity checks
         * against it succeed only where this exact instance was passed along.
         */
        val empty = TeamCompetitionsDto(
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList()
        )
    }
}
