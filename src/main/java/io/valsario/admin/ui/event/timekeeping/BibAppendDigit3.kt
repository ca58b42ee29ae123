/*
 * Passes onBibChange the stored bib followed by the digit 3, e.g. "7" becomes "73".
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibAppendDigit3(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange("${bib}3")
}
