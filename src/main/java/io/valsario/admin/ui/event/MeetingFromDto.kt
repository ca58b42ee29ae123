/*
 * Unwraps a meeting DTO to the meeting it carries, for use as a mapping function.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dto.MeetingDto

internal object MeetingFromDto : Function1<MeetingDto, Meeting> {
    override operator fun invoke(dto: MeetingDto): Meeting = dto.meeting
}
