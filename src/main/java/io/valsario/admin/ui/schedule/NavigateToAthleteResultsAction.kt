/*
 * Opens the results screen of the event an athlete row belongs to, building the route from that
 * event item's meeting and event ids.
 */
package io.valsario.admin.ui.schedule

import androidx.navigation.NavController

class NavigateToAthleteResultsAction(
    private val navController: NavController,
    private val item: MeetingScheduleAthleteItem,
) : () -> Unit {
    override fun invoke() {
        val eventItem = item.eventItem
        navController.navigate(
            "meeting/${eventItem.meetingEvent.meetingIdFk}/results/${eventItem.meetingEvent.meetingEventIdPk}",
        )
    }
}
