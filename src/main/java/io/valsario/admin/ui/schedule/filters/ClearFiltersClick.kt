/*
 * Wraps the clearFilters callback as a function object. Invoking it simply forwards the call.
 */
package io.valsario.admin.ui.schedule.filters

class ClearFiltersClick(val clearFilters: () -> Unit): () -> Unit {
    override fun invoke() {
        clearFilters()
    }
}
