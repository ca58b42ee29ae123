/*
 * Wraps toggleShowUpcoming as a function object; invoking it forwards the call unchanged.
 */
package io.valsario.admin.ui.schedule.filters

class ToggleShowUpcomingAction(val toggleShowUpcoming: () -> Unit): () -> Unit {
    override fun invoke() {
        toggleShowUpcoming()
    }
}
