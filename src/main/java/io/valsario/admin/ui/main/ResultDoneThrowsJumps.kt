/*
 * Runs when the user finishes editing a throws/jumps result. It saves the edited model through
 * MeetingEventVM, then either returns to the event screen or moves on to the next participant in
 * line. The eventModel passed in at construction holds the state before the save, and it is
 * compared with the saved model to decide whether to follow the queue.
 */
package io.valsario.admin.ui.main

import androidx.navigation.NavController

import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.MeetingEventVM
import io.valsario.admin.ui.result.ResultEditVM

internal class ResultDoneThrowsJumps(
    private val meetingEventVM: MeetingEventVM,
    private val compact: Boolean,
    private val navController: NavController,
    private val eventModel: EventModel,
    private val attempt: Int?,
    private val meetingId: Long?,
    private val meIdPk: Long?
) : (EventModel, String) -> Unit {
    override fun invoke(em: EventModel, name: String) {

        meetingEventVM.handleEventModelSave(em, name, ResultEditVM::class.java)
        // Read after the save call, so it holds the selection as handleEventModelSave left it.
        val selectedConfig = meetingEventVM.selectedConfig

        if (compact) {
            meetingEventVM.selectedConfig = null
            navController.popBackStack(Routes.meetingEvent, false, false)
        } else (em as? EventModel.ThrowsJumps)?.model?.let { model ->
            val prevFirstParticipantId =
                (eventModel as EventModel.ThrowsJumps).model.current.state.remaining.firstOrNull()
            model.current.state.remaining.firstOrNull()?.let { firstParticipantId ->
                if ((selectedConfig == null || (prevFirstParticipantId != null && prevFirstParticipantId == selectedConfig.participantId))) {
                    // Throws if the first remaining id has no matching participant model.
                    val participantModel = model.participants.first {
                        it.participant.participantId == firstParticipantId
                    }
                    val firstAttemptNo =
                        participantModel.throwsJumps.ongoingCurrent?.attemptNo

                    // With a null attempt no navigation happens, and the selection stays set.
                    if (attempt != null) {
                        meetingEventVM.selectedConfig = null
                        navController.navigate(
                            "meeting/$meetingId/results/$meIdPk/$firstParticipantId?attempt=$firstAttemptNo"
                        ) {
                            // Pops every screen above the event screen, including the result
                            // screen just left, so back returns to the event.
                            popUpTo(Routes.meetingEvent) {
                                inclusive = false
                            }
                        }
                    }
                }
            } ?: kotlin.run {
                // nobody left to record: back to the event
                meetingEventVM.selectedConfig = null
                navController.popBackStack(Routes.meetingEvent, false, false)
            }

        }
    }
}
