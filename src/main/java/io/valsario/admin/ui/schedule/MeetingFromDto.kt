/*
 * Extracts the Meeting model held by a meeting DTO.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingDto

internal object MeetingFromDto : (MeetingDto) -> Meeting {
    override fun invoke(it: MeetingDto) = it.meeting
}
