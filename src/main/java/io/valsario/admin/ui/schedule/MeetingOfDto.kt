/*
 * Function object returning the meeting carried by a meeting DTO.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingDto

internal object MeetingOfDto : (MeetingDto) -> Meeting {
    override fun invoke(meetingDto: MeetingDto) = meetingDto.meeting
}
