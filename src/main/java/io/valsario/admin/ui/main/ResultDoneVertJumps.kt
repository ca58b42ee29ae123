/*
 * Runs when the user finishes editing a vertical-jumps result. It saves through MeetingEventVM,
 * then returns to the event screen in compact mode, or otherwise may move on to the next
 * participant in line. Once no regular attempt is active and a tie-break exists, the tie-break's
 * remaining list decides who is next; otherwise the regular remaining list does. The eventModel
 * passed in at construction holds the state before the save and is read the same way.
 */
package io.valsario.admin.ui.main

import androidx.navigation.NavController

import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.MeetingEventVM
import io.valsario.admin.ui.result.ResultEditVM

internal class ResultDoneVertJumps(
    private val meetingEventVM: MeetingEventVM,
    private val compact: Boolean,
    private val navController: NavController,
    private val eventModel: EventModel,
    private val attempt: Int?,
    private val meetingId: Long?,
    private val meIdPk: Long?
) : (EventModel, String?) -> Unit {
    override fun invoke(em: EventModel, name: String?) {

        meetingEventVM.handleEventModelSave(em, name, ResultEditVM::class.java)
        val selectedConfig = meetingEventVM.selectedConfig

        if (compact) {
            meetingEventVM.selectedConfig = null
            navController.popBackStack(Routes.meetingEvent, false, false)
        } else (em as? EventModel.VertJumps)?.model?.let { model ->
            val prevCurrent = (eventModel as EventModel.VertJumps).model.current
            val prevFirstParticipantId =
                (prevCurrent.state.tieBreak.takeIf { prevCurrent.state.regular.active.isEmpty() }?.remaining
                    ?: prevCurrent.state.regular.remaining)
                    .firstOrNull()
            val current = model.current
            (current.state.tieBreak.takeIf { current.state.regular.active.isEmpty() }?.remaining
                ?: current.state.regular.remaining).firstOrNull()?.let { firstParticipantId ->
                    if ((selectedConfig == null || (prevFirstParticipantId != null && prevFirstParticipantId == selectedConfig.participantId))) {
                        val participantModel = model.participants.first {
                            it.participant.participantId == firstParticipantId
                        }
                        val firstAttemptNo =
                            if (current.state.tieBreak != null)
                                model.expanded.firstOrNull { it.state.tieBreak?.remaining?.contains(firstParticipantId) == true }?.attemptNo
                            else
                                participantModel.vertJumps.ongoingCurrent?.attemptNo

                        if (attempt != null) {
                            meetingEventVM.selectedConfig = null
                            navController.navigate(
                                "meeting/$meetingId/results/$meIdPk/$firstParticipantId?attempt=$firstAttemptNo"
                            ) {
                                // Non-inclusive, so the event screen stays beneath the new result
                                // screen.
                                popUpTo(Routes.meetingEvent) {
                                    inclusive = false
                                }
                            }
                        }
                    }
                }
        }
    }
}
