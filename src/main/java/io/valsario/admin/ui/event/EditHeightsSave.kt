package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsEventModel

/**
 * Saves the edited vertical jump event model. Writes the updated event back and closes the dialog. Immutable.
 */
internal class EditHeightsSave(
    private val vm: MeetingEventVM,
) : Function1<VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>, Unit> {
    override fun invoke(model: VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>) {
        // Wraps the edited model as EventModel.VertJumps. The null argument and EditHeightsVM's
        // class are passed the same way on every save.
        vm.handleEventModelSave(
            EventModel.VertJumps(model),
            null,
            EditHeightsVM::class.java
        )
        // Runs only after the save call has returned.
        vm.showEditHeights(false)
    }
}
