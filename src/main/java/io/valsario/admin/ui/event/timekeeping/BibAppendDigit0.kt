/*
 * Passes onBibChange the stored bib with a 0 appended, e.g. "12" becomes "120".
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibAppendDigit0(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange("${bib}0")
}
