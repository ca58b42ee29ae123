/*
 * Computes a live flag for each meeting event, keyed by its start list, in input order. Liveness
 * is judged against the given now in the meeting's time zone.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dateTimeZone
import io.valsario.admin.model.isLive
import io.valsario.admin.model.localStartDateTime
import io.valsario.roster.model.StartListId
import org.joda.time.LocalDateTime

internal object LiveStartListFlags : (Meeting, List<MeetingEvent>, LocalDateTime) -> List<Pair<StartListId, Boolean>> {
    override fun invoke(meeting: Meeting, mes: List<MeetingEvent>, now: LocalDateTime) = mes.map {
        it.localStartDateTime(meeting.dateTimeZone)
        // Completed results take priority, so such an event is false even when isLive would be
        // true.
        when {
            it.resultsComplete -> it.startListId to false
            it.isLive(now, meeting.dateTimeZone) -> it.startListId to true
            else -> it.startListId to false
        }
    }
}
