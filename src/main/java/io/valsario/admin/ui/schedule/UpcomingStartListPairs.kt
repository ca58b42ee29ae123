/*
 * Pairs each meeting event's start-list id with whether the event starts strictly after now, and
 * keeps the events' order.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dateTimeZone
import io.valsario.admin.model.localStartDateTime
import io.valsario.roster.model.StartListId
import kotlin.Pair
import org.joda.time.LocalDateTime

internal object UpcomingStartListPairs : (Meeting, List<MeetingEvent>, LocalDateTime) -> List<Pair<StartListId, Boolean>> {
    override fun invoke(
        meeting: Meeting,
        mes: List<MeetingEvent>,
        now: LocalDateTime
    ): List<Pair<StartListId, Boolean>> = mes
        .map {
            // The local start uses the meeting's time zone so it compares like-for-like with now;
            // a start equal to now gives false.
            val eventLocalDtStart = it.localStartDateTime(meeting.dateTimeZone)
            (it.startListId to eventLocalDtStart.isAfter(now))
        }
}
