/*
 * List item that renders the current meeting's header across the full width.
 */
package io.valsario.admin.ui.schedule

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import io.valsario.admin.model.Meeting
import io.valsario.admin.ui.meetings.MeetingHeader

@Composable
fun LazyItemScope.MeetingHeaderItem(meetingState: State<Meeting?>) {
    // Throws if the meeting is not loaded, so the item must only be emitted once it is non-null.
    val meeting = meetingState.value!!
    MeetingHeader(meeting, modifier = Modifier.fillMaxWidth())
}
