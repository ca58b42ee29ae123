/*
 * Packs a meeting, one of its events, the bib allocation maps and the team competitions into a
 * single Quadruple in argument order, changing none of them.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.admin.ui.schedule.BibAllocationMaps
import io.valsario.roster.util.Quadruple

internal object MeetingEventBundler : Function4<
    Meeting,
    MeetingEventDto,
    BibAllocationMaps,
    TeamCompetitionsDto,
    Quadruple<Meeting, MeetingEventDto, BibAllocationMaps, TeamCompetitionsDto>,
    > {
    /**
     * As a Function4 object, it can be passed directly wherever a four-argument combining function
     * is expected.
     */
    override fun invoke(
        meeting: Meeting,
        meetingEventDto: MeetingEventDto,
        bibAllocationMaps: BibAllocationMaps,
        teamCompetitionsDto: TeamCompetitionsDto,
    ): Quadruple<Meeting, MeetingEventDto, BibAllocationMaps, TeamCompetitionsDto> =
        Quadruple(meeting, meetingEventDto, bibAllocationMaps, teamCompetitionsDto)
}
