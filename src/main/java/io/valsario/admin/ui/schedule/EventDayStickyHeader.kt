/*
 * Draws an event-day section's sticky header: the first event's start, in the meeting's time zone,
 * formatted by the given formatter.
 */
package io.valsario.admin.ui.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dateTimeZone
import io.valsario.admin.model.localStartDateTime
import org.joda.time.format.DateTimeFormatter

@Composable
fun LazyItemScope.EventDayStickyHeader(
    section: ScheduleVM.Section,
    dateFormatter: DateTimeFormatter,
    meetingState: State<Meeting?>,
) {
    val item = section as ScheduleVM.Section.EventDay
    // Assumes a non-empty section whose first item is an event item.
    val meetingEvent = (item.items[0] as MeetingScheduleEventItem).meetingEvent
    val meeting = meetingState.value!!

    SectionHeader(
        meetingEvent.localStartDateTime(meeting.dateTimeZone).toString(
            dateFormatter,
        ),
    )
}
