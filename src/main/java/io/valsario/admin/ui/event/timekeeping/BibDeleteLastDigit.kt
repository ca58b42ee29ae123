/*
 * Passes onBibChange the stored bib minus its last character; an empty bib stays empty.
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibDeleteLastDigit(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange(bib.dropLast(1))
}
