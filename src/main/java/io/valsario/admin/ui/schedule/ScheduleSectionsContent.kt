/*
 * Fills a lazy list with the schedule: an empty-state item when there are no sections, otherwise a
 * meeting header followed, per section, by a sticky header and one row per item. Event-day
 * sections render event rows that open event results, and athlete sections render athlete rows
 * that open athlete results. Every row is followed by a thin indented divider. Rows read the
 * current meeting from meetingState when they compose, so it must be non-null by then.
 */
package io.valsario.admin.ui.schedule

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.valsario.admin.R
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dateTimeZone
import io.valsario.admin.util.GetUnits
import io.valsario.roster.model.Units
import org.joda.time.format.DateTimeFormatter

internal class ScheduleSectionsContent(
    private val sections: List<ScheduleVM.Section>,
    private val vm: ScheduleVM,
    private val searchText: State<String>,
    private val ctx: Context,
    private val focusManager: FocusManager,
    private val meetingState: State<Meeting?>,
    private val navController: NavController,
    private val dateFormatter: DateTimeFormatter
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // With no sections, only the empty-state item is emitted and no meeting header is shown.
        if (sections.isEmpty()) {
            lazyListScope.item {
                EmptyStateItem(vm, searchText, ctx, focusManager)
            }
        } else {
            lazyListScope.item {
                MeetingHeaderItem(meetingState)
            }
            // Sections keep their list order, and each adds one sticky header before its rows, so
            // a section with zero items still gets a header.
            sections.forEach { section ->
                when (val it = section) {
                    is ScheduleVM.Section.EventDay -> {
                        lazyListScope.stickyHeader {
                            EventDayStickyHeader(section, dateFormatter, meetingState)
                        }
                        val eventItems = it.items
                        // Only a count is passed here, so rows are addressed by index within the
                        // section.
                        lazyListScope.items(eventItems.size) {
                            val item = eventItems[it]
                            // The meeting is read inside each row's composable, and the non-null
                            // assertion throws if meetingState is still null when a row composes.
                            val timeZone = meetingState.value!!.dateTimeZone
                            EventItem(item, timeZone, NavigateToEventResultsAction(navController, item))
                            Divider(
                                color = colorResource(id = R.color.purpley_grey),
                                thickness = 0.5.dp,
                                startIndent = 8.dp
                            )
                        }
                    }
                    is ScheduleVM.Section.Athlete -> {
                        lazyListScope.stickyHeader {
                            AthleteStickyHeader(section)
                        }
                        val athleteItems = it.items
                        lazyListScope.items(athleteItems.size) {
                            val item = athleteItems[it]
                            val timeZone = meetingState.value!!.dateTimeZone
                            // More than one day of events means the meeting spans several days
                            val isMultiDay = (vm.meetingEventsDaily.value?.toNullable()?.size ?: 0) > 1
                            AthleteItem(
                                item = item,
                                zone = timeZone,
                                multiDays = isMultiDay,
                                units = GetUnits(meetingState.value!!, item.eventItem.meetingEvent) ?: Units.Metric,
                                onClick = NavigateToAthleteResultsAction(navController, item)
                            )
                            Divider(
                                color = colorResource(id = R.color.purpley_grey),
                                thickness = 0.5.dp,
                                startIndent = 8.dp
                            )
                        }
                    }
                }
            }
        }
    }
}
