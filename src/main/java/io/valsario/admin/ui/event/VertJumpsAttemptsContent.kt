package io.valsario.admin.ui.event

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent

/**
 * Renders the vertical jump attempts view for selecting a participant and attempt number.
 * Selecting an attempt navigates to the result screen for that attempt.
 */
@Composable
internal fun VertJumpsAttemptsContent(
    vjAttemptsVM: VertJumpsAttemptsVM,
    vm: MeetingEventVM,
    navigateToResult: (meetingId: Long, meetingEventId: Long, participantId: Long, attemptNo: Int) -> Unit,
    meetingDelegate: State<Meeting?>,
    meetingEventDelegate: State<MeetingEvent?>,
) {
    // The states are passed unread, so the meeting and event are taken when an attempt is picked.
    // Dismissing also closes the overlay.
    VertJumpsAttempts(
        vjAttemptsVM,
        VertJumpsShowAttempts(vm = vm),
        VertJumpsAttemptSelected(vm = vm, navigateToResult = navigateToResult, meetingDelegate = meetingDelegate, meetingEventDelegate = meetingEventDelegate),
    )
}
