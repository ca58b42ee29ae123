/*
 * Saves starting heights from the vertical-jumps editor. The edited model is wrapped in
 * EventModel.VertJumps and passed to the event view model with StartingHeightsVM as publisher, and
 * the view is then hidden.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsEventModel

internal class SaveStartingHeights(
    private val vm: MeetingEventVM,
) : Function1<VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>, Unit> {
    override fun invoke(it: VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>) {
        vm.handleEventModelSave(updatedModel = EventModel.VertJumps(it), participantName = null, publisher = StartingHeightsVM::class.java)
        vm.showStartingHeights(false)
    }
}
