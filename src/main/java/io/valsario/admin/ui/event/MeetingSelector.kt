/*
 * Maps a MeetingDto to the Meeting it holds, as a reusable function object.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingDto

private object MeetingSelector : (MeetingDto) -> Meeting { override fun invoke(it:MeetingDto) = it.meeting }
