/*
 * Passes onBibChange the stored bib with a trailing 6; the length is not checked.
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibAppendDigit6(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange("${bib}6")
}
