/*
 * Decides whether any participant in an event has a result. It flattens every participant's
 * results into one list, maps each result to a Boolean, and OR-reduces the Booleans.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.admin.util.hasResult
import io.valsario.roster.core.JumpAttemptsUtil
import io.valsario.roster.core.reduceToOR
import io.valsario.roster.model.SportEvent

internal object ParticipantResultsReducer : (SportEvent, List<MeetingParticipantDto>) -> Boolean {
    override fun invoke(
        sportEvent: SportEvent,
        participants: List<MeetingParticipantDto>
    ): Boolean {
        val results = participants.map {
            it.results
        }.flatten()
        // For vertical jumps, a result counts only when its jump-attempts value exists and
        // JumpAttemptsUtil reports it as a success; a null value counts as false. Other events use
        // hasResult.
        return if (sportEvent.verticalJump)
            results.map { it.jumpAttemptsEnum?.let(JumpAttemptsUtil::isSuccess) ?: false }
                .reduceToOR()
        else results.map { it.hasResult }
            .reduceToOR()
    }
}
