/*
 * Opens the filters panel pre-filled with the filter saved for this meeting, not the in-memory
 * one.
 */
package io.valsario.admin.ui.schedule

import android.content.Context
import io.valsario.admin.services.SettingsService

class OpenFiltersAction(
    private val vm: ScheduleVM,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        vm.showFilters(SettingsService.getFilter(context, vm.meetingId))
    }
}
