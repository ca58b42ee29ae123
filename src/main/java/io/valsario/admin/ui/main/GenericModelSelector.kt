/*
 * Returns the model held in the pair's event model, read through its Generic form.
 */
package io.valsario.admin.ui.main

import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.ui.event.EventModel
import io.valsario.roster.core.GenericEventModel
import io.valsario.roster.core.GenericResultImpl

object GenericModelSelector: (Pair<Class<*>, EventModel>)
        -> GenericEventModel<MeetingParticipant, GenericResultImpl> {
    /**
     * Sync operation
     */
    override fun invoke(
        it: Pair<Class<*>, EventModel>
    ) = with(it.second as EventModel.Generic) {
        // Casting to EventModel.Generic throws for any other event model kind, so the pair must
        // hold a Generic one.
        model
    }
}
