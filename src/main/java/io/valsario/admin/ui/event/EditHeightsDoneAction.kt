/*
 * Function object that passes the done callback, which takes the edited vertical jumps event
 * model, on to the view model's done handling.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsEventModel

class EditHeightsDoneAction(
    val vm: EditHeightsVM,
    val onDone: (
        VertJumpsEventModel<
                MeetingParticipant,
                VertJumpResultImpl>
    ) -> Unit
) : () -> Unit {
    override operator fun invoke() {
        vm.handleDone(onDone)
    }
}
