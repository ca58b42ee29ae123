/*
 * Each variant of this sealed hierarchy carries the option list for one kind of filter, so an
 * exhaustive when over FilterSection must handle all six.
 */
package io.valsario.admin.ui.schedule.filters

import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.Gender
import org.joda.time.LocalDate

sealed class FilterSection {

    data class Genders(val genders: List<Gender>) : FilterSection() {

    }

    data class AgeGroups(val ageGroups: List<AgeGroupExt>) : FilterSection() {

    }

    data class Events(val eventGroups: List<EventGroup>) : FilterSection() {
    }

    /**
     * Joda LocalDate holds a calendar day with no time or zone.
     */
    data class Days(val days: List<LocalDate>) : FilterSection() {

    }

    /**
     * Data-class equality here rests on EventStageRow, which compares by identity, so sections
     * built from fresh rows differ.
     */
    data class EventStages(val eventStages: List<EventStageRow>) : FilterSection() {

    }

    data class Status(val statuses: List<EventStatusRow>) : FilterSection() {

    }

}
