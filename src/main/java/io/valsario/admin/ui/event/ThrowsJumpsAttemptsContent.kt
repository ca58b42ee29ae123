package io.valsario.admin.ui.event

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent

/**
 * Renders the [ThrowsJumpsAttempts] view for choosing a participant and attempt number.
 * Selecting an attempt closes the attempts and navigates to the result screen.
 */
@Composable
internal fun ThrowsJumpsAttemptsContent(
    tjAttemptsVM: ThrowsJumpsAttemptsVM,
    vm: MeetingEventVM,
    navigateToResult: (meetingId: Long, meetingEventId: Long, participantId: Long, attemptNo: Int) -> Unit,
    meetingDelegate: State<Meeting?>,
    meetingEventDelegate: State<MeetingEvent?>,
) {
    // The states themselves are passed rather than their values. The selection callback therefore
    // reads the meeting and event current when an attempt is picked, not at composition.
    // Dismissing also closes the overlay.
    ThrowsJumpsAttempts(
        tjAttemptsVM,
        ThrowsJumpsShowAttempts(vm = vm),
        ThrowsJumpsAttemptSelected(
            vm = vm,
            navigateToResult = navigateToResult,
            meetingDelegate = meetingDelegate,
            meetingEventDelegate = meetingEventDelegate,
        ),
    )
}
