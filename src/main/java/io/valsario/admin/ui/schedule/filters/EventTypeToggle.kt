package io.valsario.admin.ui.schedule.filters

import androidx.compose.runtime.MutableState
import io.valsario.roster.core.toggle
import io.valsario.roster.model.SportEventType

/**
 * Click handler in [FiltersList] that expands or collapses the event type of [eventGroup].
 */
internal class EventTypeToggle(
    private val eventGroup: EventGroup,
    private val expandedEventTypes: MutableState<Set<SportEventType>>,
) : () -> Unit {
    override fun invoke() {
        // Replaces the whole state value, so readers of expandedEventTypes recompose after the
        // write.
        expandedEventTypes.value = expandedEventTypes.value.toggle(eventGroup.eventType)
    }
}
