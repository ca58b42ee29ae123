/*
 * Extracts the throws/jumps model, typed over gendered participants and throw-jump results, from
 * the event model in a pair's second half, leaving the Class unused.
 */
package io.valsario.admin.ui.main

import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.MeetingParticipantGendered
import io.valsario.roster.core.ThrowJumpResultImpl
import io.valsario.roster.core.ThrowsJumpsEventModel

internal object ThrowsJumpsModelFromPair7 :
    (Pair<Class<*>, EventModel>) -> ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl> {
    /**
     * The cast throws ClassCastException when the event model is any other variant.
     */
    override fun invoke(invoke: Pair<Class<*>, EventModel>): ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl> =
        (invoke.second as EventModel.ThrowsJumps).model
}
