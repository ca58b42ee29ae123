/*
 * Closes the filters panel without saving a filter: hides it, then destroys the filters view
 * model.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.ui.schedule.filters.FiltersVM

class CloseFiltersAction(
    private val vm: ScheduleVM,
    private val filtersVM: FiltersVM,
) : () -> Unit {
    override fun invoke() {
        vm.hideFilters()
        filtersVM.destroy()
    }
}
