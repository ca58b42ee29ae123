/*
 * Builds display info for one event's participants, keyed by participant id. It indexes the team
 * data by id and drops scratched entries when the meeting hides them. For each participant it then
 * resolves team memberships through the athlete or relay team, orders those teams with
 * MeetingTeamComparator, and attaches names, club, bib and gender.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.admin.model.genderEnum
import io.valsario.admin.ui.schedule.BibAllocationMaps
import io.valsario.admin.util.participantName
import io.valsario.roster.model.Gender
import io.valsario.roster.model.StartStatus
import io.valsario.roster.util.Quadruple

object MeetingEventParticipantInfoMapper : (Quadruple<Meeting, MeetingEventDto, BibAllocationMaps, TeamCompetitionsDto>) -> Map<Long, ParticipantInfo> {
    override fun invoke(tuple: Quadruple<Meeting, MeetingEventDto, BibAllocationMaps, TeamCompetitionsDto>): Map<Long, ParticipantInfo> {
        // Destructuring is positional, so the quadruple must hold meeting, event DTO, bib maps and
        // teams DTO in that order.
        val (meeting, meetingEventDto, bibMaps, teamsDto) = tuple

        // Build quick lookups
        val meetingTeamById = teamsDto.meetingTeamAssignments.associateBy { it.meetingTeamIdFk }
        // associateBy keeps the last entry for a duplicate key; these two maps only feed the team
        // comparator below.
        val competitionById = teamsDto.teamCompetitions.associateBy { it.teamCompetitionIdPk }
        val teamById = teamsDto.teams.associateBy { it.teamIdPk }

        // Filter participants by scratched if meeting hides scratched
        val filteredParticipants = if (meeting.hideScratched) {
            // Only Scratched is removed; every other start status stays in the result.
            meetingEventDto.participants.filter { it.meetingParticipant.startStatusEnum != StartStatus.Scratched }
        } else meetingEventDto.participants

        val result = mutableListOf<ParticipantInfo>()
        for (p in filteredParticipants) {
            val athlete = p.athlete
            val relayTeam = p.relayTeam

            val athleteId = athlete?.athleteIdPk
            val relayTeamId = relayTeam?.relayTeamIdPk

            // The athlete id takes precedence, so relay-team memberships are ignored whenever an
            // athlete is present. With neither id the set is empty and no team names follow.
            val meetingTeamIds = when {
                athleteId != null -> teamsDto.meetingTeamMembers
                    .filter { it.athleteIdFk == athleteId }
                    .map { it.meetingTeamIdFk }
                    .toSet()
                relayTeamId != null -> teamsDto.meetingTeamMembers
                    .filter { it.relayTeamIdFk == relayTeamId }
                    .map { it.meetingTeamIdFk }
                    .toSet()
                else -> emptySet()
            }

            // Wraps the MeetingTeamComparator function in a java.util.Comparator so the matched
            // meeting teams get a stable display order.
            val orderedMeetingTeams = teamsDto.meetingTeams
                .filter { meetingTeamIds.contains(it.meetingTeamIdPk) }
                .sortedWith(Comparator(MeetingTeamComparator(meetingTeamById, competitionById)))

            // mapNotNull drops meeting teams whose teamIdFk has no team, so this list can be
            // shorter than orderedMeetingTeams.
            val teamNames = orderedMeetingTeams.mapNotNull { mt -> teamById[mt.teamIdFk] }.map { it.shortName }

            val fullName = p.participantName
            val clubName = p.club?.shortName

            // The bib depends on the event's branchUuid as well as the athlete or relay id.
            val bib = bibMaps.getBib(
                p.athlete?.athleteIdPk,
                p.relayTeam?.relayTeamIdPk,
                meetingEventDto.meetingEvent.branchUuid
            )

            // Falls back to Male when neither the athlete nor the relay team supplies a gender.
            val genderEnum = p.athlete?.genderEnum
                ?: p.relayTeam?.genderEnum
                ?: Gender.Male

            result += ParticipantInfo(
                participantId = p.meetingParticipant.participantId,
                firstName = p.athlete?.firstName,
                lastName = p.athlete?.lastName,
                fullName = fullName,
                clubName = clubName,
                teamNames = teamNames,
                bib = bib,
                gender = genderEnum
            )
        }

        // If two entries share a participantId, the later one wins.
        return result.associateBy { it.participantId }
    }
}
