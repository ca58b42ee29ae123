package io.valsario.admin.ui.schedule

import android.content.Context
import androidx.compose.ui.focus.FocusManager
import io.valsario.admin.services.SettingsService
import io.valsario.roster.core.EventFilter

class ResetFiltersAction(
    private val context: Context,
    private val vm: ScheduleVM,
    private val focusManager: FocusManager,
) : () -> Unit {
    override fun invoke() {
        // On reset, clear the custom filter and the search text
        SettingsService.setFilter(
            context,
            vm.meetingId,
            EventFilter.Empty,
        )
        // The saved and the in-memory filter are both reset, so reopening the panel also shows
        // EventFilter.Empty.
        vm.updateFilter(EventFilter.Empty)
        vm.searchText.onNext("")
        focusManager.clearFocus()
    }
}
