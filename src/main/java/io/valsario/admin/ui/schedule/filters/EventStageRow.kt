/*
 * A stage-list row is either the hide-summaries row or one wrapping a stage; neither overrides
 * equality, so rows compare by identity.
 */
package io.valsario.admin.ui.schedule.filters

import io.valsario.roster.model.SportEventStage

sealed class EventStageRow {

    class HideSummaries : EventStageRow() {

    }

    class EventStage(val eventStage: SportEventStage) : EventStageRow() {

    }
}
