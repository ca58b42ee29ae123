/*
 * Passes onBibChange the stored bib with a 5 appended, e.g. "40" becomes "405".
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibAppendDigit5(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange("${bib}5")
}
