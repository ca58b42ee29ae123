/*
 * Extracts the Meeting held inside a MeetingDto as a reusable one-argument function.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingDto

internal object MeetingFromDto: Function1<MeetingDto, Meeting> {
    override fun invoke(meetingDto: MeetingDto): Meeting = meetingDto.meeting
}
