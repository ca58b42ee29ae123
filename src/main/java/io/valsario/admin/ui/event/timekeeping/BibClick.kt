/*
 * Click handler that passes the bound item's bib to the supplied callback.
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibClick(
    private val onClick: (String) -> Unit,
    private val item: TimekeepingItem
) : () -> Unit {
    override fun invoke() {
        onClick(item.bib)
    }
}
