/*
 * For one participant, pairs each expanded entry's throw or jump data with that participant's
 * error from the entry state, in the reverse of the expanded order.
 */
package io.valsario.admin.ui.event

import io.valsario.roster.core.ThrowJumpResultImpl
import io.valsario.roster.core.ThrowsJumpsEventModel
import io.valsario.roster.model.Units

class ThrowsJumpsAttemptsVM(eventModel: ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl>, val participantId: Long, val units: Units) {
    val attempts = eventModel.expanded.mapNotNull {
        val jump = it.participants.find { it.participant.participantId == participantId }
            ?: return@mapNotNull null
        Pair(jump.throwsJumps, it.state.errors[jump.participant.participantId])
    }.reversed()
}
