/*
 * Gathers one participant's vertical-jump data from each expanded entry, with any error recorded
 * for them, in the reverse of the expanded order.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsEventModel
import io.valsario.roster.model.Units

class VertJumpsAttemptsVM(eventModel: VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>, val participantId: Long, val units: Units) {
    val attempts = eventModel.expanded.mapNotNull {
        val jump = it.participants.find { it.participant.participantId == participantId }
            ?: return@mapNotNull null
        // The error is null when the state map has no entry for this id.
        Pair(jump.vertJumps, it.state.errors[jump.participant.participantId])
    }.reversed()
}
