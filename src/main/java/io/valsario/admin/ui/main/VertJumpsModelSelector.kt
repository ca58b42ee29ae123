/*
 * Keeps the pair's class and swaps the event model for the model held in its VertJumps form.
 */
package io.valsario.admin.ui.main

import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.ui.event.EventModel
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsEventModel

object VertJumpsModelSelector: (Pair<Class<*>, EventModel>)
        -> Pair<Class<*>, VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>> {
    /**
     * Sync operation
     */
    override fun invoke(
        it: Pair<Class<*>, EventModel>
    ) = with(it.second as EventModel.VertJumps) {
        // Casting to EventModel.VertJumps throws for any other event model kind.
        it.first to model
    }
}
