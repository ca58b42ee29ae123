/*
 * Passes onBibChange the stored bib with an 8 appended; an empty bib gives "8".
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibAppendDigit8(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange("${bib}8")
}
