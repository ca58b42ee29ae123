/*
 * Maps a MeetingEventDto to the MeetingEvent it holds, as a reusable function object.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingEventDto

private object MeetingEventSelector : (MeetingEventDto) -> MeetingEvent { override fun invoke(it:MeetingEventDto) = it.meetingEvent }
