/*
 * Passes onBibChange the stored bib with a 1 appended; an empty bib gives "1".
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibAppendDigit1(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange("${bib}1")
}
