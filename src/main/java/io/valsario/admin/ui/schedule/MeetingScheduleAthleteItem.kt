/*
 * Pairs an event entry with an athlete's start status, best result, promotion and place; three of
 * these may be null.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.RosterResult
import io.valsario.roster.model.Promotion
import io.valsario.roster.model.StartStatus

data class MeetingScheduleAthleteItem(
    val eventItem: MeetingScheduleEventItem,
    val startStatus: StartStatus?,
    val bestResult: RosterResult?,
    val promotion: Promotion,
    val place: Int?,
)
