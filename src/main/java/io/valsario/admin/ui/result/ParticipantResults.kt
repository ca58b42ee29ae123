/*
 * Pairs one meeting participant with their results as an immutable value that the roster core can
 * rank, place and promote through its interfaces. Identity, status, place and promotion properties
 * read through to the participant. Each with-method returns a new instance built by
 * withParticipant or withResults, leaving the other half as it was. toBasicMeetingParticipantDto
 * turns an instance into an update message, comparing it with an optional reference to decide
 * whether anything is sent and whether the results go with it.
 */
package io.valsario.admin.ui.result

import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.withCombinedEventScore
import io.valsario.admin.model.withLocalUpdatedDate
import io.valsario.admin.model.withPromotion
import io.valsario.admin.model.dto.BasicMeetingParticipantDto
import io.valsario.roster.core.HavingResults
import io.valsario.roster.core.Participant
import io.valsario.roster.core.PlaceAssignable
import io.valsario.roster.core.Promotable
import io.valsario.roster.core.Resultable
import io.valsario.roster.model.Promotion
import io.valsario.roster.model.StartStatus
import io.valsario.roster.ws.model.WsChangeOp
import org.joda.time.Instant

data class ParticipantResults(
    val participant: MeetingParticipant,
    val results: List<RosterResult>
) : Participant,
    HavingResults,
    PlaceAssignable,
    Promotable {

    /**
     * Keeps the current results list, so every participant-side change such as a place or
     * promotion leaves the results untouched.
     */
    private fun withParticipant(participant: MeetingParticipant): ParticipantResults =
        ParticipantResults(participant, this.results)

    fun withResults(results: List<RosterResult>): ParticipantResults =
        ParticipantResults(
            participant = this.participant,
            results = results
        )

    /**
     * Exposes the same list, typed as Resultable, for the core interfaces.
     */
    override val resultables: List<Resultable>
        get() = this.results

    override val promotionEnum: Promotion
        get() = participant.promotionEnum

    override val groupNo: Int
        get() = participant.groupNo

    override fun withPromotion(promotion: Promotion): Promotable =
        withParticipant(participant.withPromotion(promotion))

    override val place: Int?
        get() = participant.place
    override val groupPlace: Int?
        get() = participant.groupPlace

    /**
     * Like withPromotion, this returns a new instance typed as the interface, with the value
     * stored on the participant, and the receiver is left unchanged.
     */
    override fun withPlace(place: Int?): PlaceAssignable =
        withParticipant(participant.withPlace(place))

    override fun withGroupPlace(groupPlace: Int?): PlaceAssignable =
        withParticipant(participant.withGroupPlace(groupPlace))

    fun withCombinedEventScore(combinedEventScore: Int?) =
        withParticipant(participant.withCombinedEventScore(combinedEventScore))

    // Returns null when nothing changed compared to the reference
    fun toBasicMeetingParticipantDto(
        reference: ParticipantResults?,
        updatedDate: Instant
    ): BasicMeetingParticipantDto? =
        if (reference == null) {
            // With no reference, everything is sent: the participant and all results are stamped
            // with updatedDate, and updateResults is true.
            BasicMeetingParticipantDto(
                participant.withLocalUpdatedDate(updatedDate),
                relayTeamMembers = listOf(),
                results = results.map { it.withLocalUpdatedDate(updatedDate) },
                updateResults = true,
                op = WsChangeOp.Update
            )
        } else {
            // Both checks use equals: the participant by its own equality, and the results list
            // element by element in order, so a reordered list counts as changed.
            val participantChanged: Boolean = this.participant != reference.participant
            val resultsChanged: Boolean = this.results != reference.results
            when {
                // An identical participant and identical results give null, meaning there is
                // nothing to send. For example, re-saving an untouched entry produces no DTO.
                !participantChanged && !resultsChanged ->
                    null
                else ->
                    BasicMeetingParticipantDto(
                        participant.withLocalUpdatedDate(updatedDate),
                        relayTeamMembers = listOf(),
                        results = if (resultsChanged) {
                            // Results, and updateResults, are sent only when the results differ
                            // from the reference.
                            results.map { it.withLocalUpdatedDate(updatedDate) }
                        } else {
                            // If only the participant changed, no results are sent and
                            // updateResults stays false.
                            listOf()
                        },
                        updateResults = resultsChanged,
                        op = WsChangeOp.Update
                    )
            }
        }

    /**
     * The core id is the participant id, so a participant with id 42 reports 42 for both
     * properties.
     */
    override val id: Long
        get() = participantId

    override val participantId: Long
        get() = participant.participantId

    override val ageGroupIdFk: Long
        get() = participant.ageGroupIdFk

    override val startStatusEnum: StartStatus?
        get() = participant.startStatusEnum
}
