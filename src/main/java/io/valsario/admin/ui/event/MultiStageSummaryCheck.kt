/*
 * Returns true when the count exceeds one and the event's stageGroup is 0. For example, 2 with
 * group 0 gives true, and 1 gives false.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.dto.MeetingEventDto

internal object MultiStageSummaryCheck : (MeetingEventDto, Int) -> Boolean {
    override fun invoke(p1: MeetingEventDto, p2: Int): Boolean =
        p2 > 1 && p1.meetingEvent.stageGroup == 0
}
