/*
 * Pairs one sport event type with the list of its events.
 */
package io.valsario.admin.ui.schedule.filters

import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventType

data class EventGroup(val eventType: SportEventType, val events: List<SportEvent>)
