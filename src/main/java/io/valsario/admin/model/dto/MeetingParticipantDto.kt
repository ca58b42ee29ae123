/*
 * Wraps one meeting participant, either an athlete or a relay team, together with its club, relay
 * members and results. It exposes these through the Participant and HavingResults interfaces. Most
 * interface properties simply read from meetingParticipant, and both id and participantId return
 * its primary key.
 */
package io.valsario.admin.model.dto

import io.valsario.admin.model.Athlete
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.RelayTeam
import io.valsario.admin.model.RosterResult
import io.valsario.roster.core.HavingResults
import io.valsario.roster.core.Participant
import io.valsario.roster.core.Resultable
import io.valsario.roster.model.Club
import io.valsario.roster.model.Promotion
import io.valsario.roster.model.StartStatus

data class MeetingParticipantDto(
        val athlete: Athlete?,
        val relayTeam: RelayTeam?,
        val club: Club?,
        val meetingParticipant: MeetingParticipant,
        var relayTeamMembers: List<MeetingParticipantDto>,
        var results: List<RosterResult>
) : Participant, HavingResults {

    /**
     * This runs on every construction, including copy, so members stay ordered by position and
     * results by attempt.
     */
    init {
        relayTeamMembers = relayTeamMembers.sortedBy { it.meetingParticipant.position }
        results = results.sortedBy { it.attempt }
    }

    /**
     * Results are exposed in attempt order because init sorted them.
     */
    override val resultables: List<Resultable> get() = results

    override val participantId get() = meetingParticipant.meetingParticipantIdPk
    override val id get() = meetingParticipant.meetingParticipantIdPk
    override val startStatusEnum get() = meetingParticipant.startStatusEnum
    override val promotionEnum get() = meetingParticipant.promotionEnum
    override val ageGroupIdFk get() = meetingParticipant.ageGroupIdFk
    override val place get() = meetingParticipant.place
    override val groupPlace get() = meetingParticipant.groupPlace
}
