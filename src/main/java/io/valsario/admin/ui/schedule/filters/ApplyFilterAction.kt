/*
 * Turns the filter selections into a no-argument click callback. When invoked, it builds one
 * EventFilter from the values passed to the constructor and hands it to onDone.
 */
package io.valsario.admin.ui.schedule.filters

import io.valsario.roster.core.EventFilter
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SportEventStage
import org.joda.time.LocalDate

class ApplyFilterAction(val selectedGenders: Set<Gender>, val selectedEventIds: Set<Long>, val selectedAgeGroupIds: Set<Long>, val selectedDays: Set<LocalDate>, val selectedEventStages: Set<SportEventStage>, val hideSummaries: Boolean, val showLive: Boolean, val showCompleted: Boolean, val showUpcoming: Boolean, val onDone: (EventFilter)->Unit): () -> Unit {
    override fun invoke() {
        // run passes the new filter as the only argument to onDone. Nothing is kept or returned
        // here.
        EventFilter(
            selectedGenders,
            selectedEventIds,
            selectedAgeGroupIds,
            selectedDays,
            selectedEventStages,
            hideSummaries,
            showLive,
            showCompleted,
            showUpcoming
        ).run(onDone)
    }
}
