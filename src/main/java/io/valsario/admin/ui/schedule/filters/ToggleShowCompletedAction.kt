/*
 * Wraps toggleShowCompleted as a function object; invoking it forwards the call unchanged.
 */
package io.valsario.admin.ui.schedule.filters

class ToggleShowCompletedAction(val toggleShowCompleted: () -> Unit): () -> Unit {
    override fun invoke() {
        toggleShowCompleted()
    }
}
