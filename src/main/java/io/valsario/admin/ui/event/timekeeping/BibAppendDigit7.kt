/*
 * Passes onBibChange the stored bib with a 7 appended, e.g. "9" becomes "97".
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibAppendDigit7(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange("${bib}7")
}
