/*
 * Orders event lists by the start day of each list's first element; a non-list T or an empty list
 * throws at runtime.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.dto.MeetingEventDto

internal class ScheduleVMByFirstStartDay<T> : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(
        a: T,
        b: T
    ) = compareValues(
        (a as List<MeetingEventDto>)[0].meetingEvent.startDay(),
        (b as List<MeetingEventDto>)[0].meetingEvent.startDay()
    )
}
