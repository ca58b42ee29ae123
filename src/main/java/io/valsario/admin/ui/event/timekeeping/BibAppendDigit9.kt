/*
 * Passes onBibChange the stored bib with a 9 appended, e.g. "31" becomes "319".
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibAppendDigit9(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange("${bib}9")
}
