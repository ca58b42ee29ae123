/*
 * Applies a filter chosen in the filters panel: saves it for the current meeting, pushes it into
 * the schedule view model, then hides the panel and destroys the filters view model.
 */
package io.valsario.admin.ui.schedule

import android.content.Context
import androidx.compose.runtime.State
import io.valsario.admin.model.Meeting
import io.valsario.admin.services.SettingsService
import io.valsario.admin.ui.schedule.filters.FiltersVM
import io.valsario.roster.core.EventFilter

class ApplyFilterAction(
    private val context: Context,
    private val vm: ScheduleVM,
    private val filtersVM: FiltersVM,
    private val meetingState: State<Meeting?>,
) : (EventFilter) -> Unit {
    override fun invoke(filter: EventFilter) {
        // Throws if no meeting is loaded yet.
        val meeting = meetingState.value!!
        SettingsService.setFilter(context, meeting.meetingIdPk, filter)
        vm.updateFilter(filter)
        vm.hideFilters()
        filtersVM.destroy()
    }
}
