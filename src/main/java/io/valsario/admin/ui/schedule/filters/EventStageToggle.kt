package io.valsario.admin.ui.schedule.filters

import io.valsario.roster.model.SportEventStage

/**
 * Click handler in [FiltersList] that toggles the event stage of [row].
 */
internal class EventStageToggle(
    private val toggleEventStage: (SportEventStage) -> Unit,
    private val row: EventStageRow,
) : () -> Unit {
    override fun invoke() {
        // Row must be an EventStageRow.EventStage; any other row throws ClassCastException when
        // clicked.
        val eventStage = (row as EventStageRow.EventStage).eventStage
        toggleEventStage(eventStage)
    }
}
