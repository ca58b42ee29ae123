/*
 * Returns the meeting model held by a meeting DTO, without any conversion.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingDto

internal object UpcomingMeeting : (MeetingDto) -> Meeting {
    override fun invoke(mdto: MeetingDto): Meeting = mdto.meeting
}
