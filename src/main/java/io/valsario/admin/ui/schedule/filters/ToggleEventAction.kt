/*
 * Click callback that passes the captured event's eventIdPk, not the event object, to toggleEvent.
 */
package io.valsario.admin.ui.schedule.filters

import io.valsario.roster.model.SportEvent

class ToggleEventAction(val toggleEvent: (Long) -> Unit, val event: SportEvent): () -> Unit {
    override fun invoke() {
        toggleEvent(event.eventIdPk)
    }
}
