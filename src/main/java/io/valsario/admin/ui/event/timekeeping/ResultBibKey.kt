/*
 * Keys each result row by its bib, ignoring the index.
 */
package io.valsario.admin.ui.event.timekeeping

internal object ResultBibKey: (Int, TimekeepingItem) -> Any {
    override fun invoke(index: Int, item: TimekeepingItem) = item.bib
}
