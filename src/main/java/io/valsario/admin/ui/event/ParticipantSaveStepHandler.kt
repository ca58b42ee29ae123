/*
 * Handles a participant-update request step, but only when the step is cached. It stores the saved
 * participant's name on the view model, schedules that name to be cleared, and passes the updates
 * to the view model.
 */
package io.valsario.admin.ui.event

import io.reactivex.Observable
import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto
import io.valsario.admin.services.RequestStep
import io.valsario.admin.util.addTo
import java.util.concurrent.TimeUnit

internal class ParticipantSaveStepHandler(
    private val vm: MeetingEventVM,
    private val participantName: String?
) : (RequestStep<List<MeetingParticipantsUpdateDto>>) -> Unit {
    override fun invoke(updates: RequestStep<List<MeetingParticipantsUpdateDto>>) {
        // A step that is not cached is ignored entirely, so neither the name nor the participants
        // change.
        if (updates.isCached) {
            vm.nameOfParticipantSaved = participantName

            // After three seconds, ClearSavedNameOnTick sets the name back to null. The
            // subscription is added to vm.bag.
            Observable.timer(
                3,
                TimeUnit.SECONDS
            ).subscribe(ClearSavedNameOnTick(vm)).addTo(vm.bag)

            vm.onParticipantsUpdates(updates.value)
        }
    }
}
