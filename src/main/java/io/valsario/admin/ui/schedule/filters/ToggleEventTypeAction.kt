/*
 * Click callback that forwards only the eventType of the captured EventGroup to toggleEventType,
 * not the group itself.
 */
package io.valsario.admin.ui.schedule.filters

import io.valsario.roster.model.SportEventType

class ToggleEventTypeAction(val toggleEventType: (SportEventType) -> Unit, val eventGroup: EventGroup): () -> Unit {
    override fun invoke() {
        toggleEventType(eventGroup.eventType)
    }
}
