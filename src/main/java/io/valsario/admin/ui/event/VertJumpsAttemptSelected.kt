/*
 * Handles choosing a participant's attempt: hides the attempts overlay, then passes the current
 * meeting and event ids with the choice to the navigation lambda.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.State
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent

/**
 * Hides the attempts overlay and navigates to the result screen for the selected participant and attempt. Immutable.
 */
internal class VertJumpsAttemptSelected(
    private val vm: MeetingEventVM,
    private val navigateToResult: (
        meetingId: Long,
        meetingEventId: Long,
        participantId: Long,
        attemptNo: Int,
    ) -> Unit,
    private val meetingDelegate: State<Meeting?>,
    private val meetingEventDelegate: State<MeetingEvent?>,
) : Function2<Long, Int, Unit> {
    override fun invoke(
        participantId: Long,
        attemptNo: Int,
    ) {
        // Runs first; if either delegate then holds null, the !! below throws NullPointerException
        // with the overlay already hidden.
        vm.showAttempts(null)
        navigateToResult(
            meetingDelegate.value!!.meetingIdPk,
            meetingEventDelegate.value!!.meetingEventIdPk,
            participantId,
            attemptNo,
        )
    }
}
