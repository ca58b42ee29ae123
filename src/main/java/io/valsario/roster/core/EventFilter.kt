/*
 * Holds the criteria for filtering sport events. Filter treats each empty set as no restriction,
 * and the three status flags default to false.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Gender
import io.valsario.roster.model.SportEventStage
import org.joda.time.LocalDate

data class EventFilter(
    val genders: Set<Gender>,
    val eventIds: Set<Long>,
    val ageGroupIds: Set<Long>,
    val days: Set<LocalDate>,
    val eventStages: Set<SportEventStage>,
    val hideSummaries: Boolean,

    val showLive: Boolean = false,
    val showCompleted: Boolean = false,
    val showUpcoming: Boolean = false,
) {
    /**
     * Equality with Empty compares every field, so setting hideSummaries or any status flag makes
     * the filter non-empty.
     */
    fun isEmpty(): Boolean  = this == Empty

    companion object {
        val Empty = EventFilter(setOf(), setOf(), setOf(), setOf(), setOf(), false)
    }
}
