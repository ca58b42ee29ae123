/*
 * Builds a pair from the DTO's event. The first value is meetingIdFk and the second is
 * meetingEventIdPk.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.dto.MeetingEventDto

internal object MeetingIdAndEventIdPair : (MeetingEventDto) -> Pair<Long, Long> {
    override fun invoke(p1: MeetingEventDto): Pair<Long, Long> =
        Pair(p1.meetingEvent.meetingIdFk, p1.meetingEvent.meetingEventIdPk)
}
