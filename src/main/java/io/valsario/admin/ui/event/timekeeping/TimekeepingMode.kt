package io.valsario.admin.ui.event.timekeeping

/**
 * Selects how entries are recorded on the timekeeping screen.
 */
enum class TimekeepingMode {
    /** Basic timing device */
    Clock,
    /** Logging the finish order and race times associated with bibs */
    Results,
    /** record the time associated with the entered finish order // bib */
    BIBOrder,

    /** Pre-assign the finish orders corresponding to bibs
     * and then record times regardless of bibs. */
    Ranking
}
