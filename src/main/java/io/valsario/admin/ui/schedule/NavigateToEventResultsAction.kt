/*
 * Opens the results screen for an event row; meeting 7 and event 42 give the route
 * meeting/7/results/42.
 */
package io.valsario.admin.ui.schedule

import androidx.navigation.NavController

class NavigateToEventResultsAction(
    private val navController: NavController,
    private val item: MeetingScheduleEventItem,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            "meeting/${item.meetingEvent.meetingIdFk}/results/${item.meetingEvent.meetingEventIdPk}",
        )
    }
}
