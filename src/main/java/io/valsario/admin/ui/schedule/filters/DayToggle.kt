package io.valsario.admin.ui.schedule.filters

import org.joda.time.LocalDate

/**
 * Click handler in [FiltersList] that toggles [date].
 */
internal class DayToggle(
    private val toggleDay: (LocalDate) -> Unit,
    private val date: LocalDate,
) : () -> Unit {
    override fun invoke() {
        // The date is fixed at construction; each day needs its own handler.
        toggleDay(date)
    }
}
