/*
 * Wraps toggleShowLive as a function object; invoking it forwards the call unchanged.
 */
package io.valsario.admin.ui.schedule.filters

class ToggleShowLiveAction(val toggleShowLive: () -> Unit): () -> Unit {
    override fun invoke() {
        toggleShowLive()
    }
}
