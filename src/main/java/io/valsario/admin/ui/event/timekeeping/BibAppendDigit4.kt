/*
 * Passes onBibChange the stored bib with a 4 appended; the bib is fixed when the instance is
 * built.
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibAppendDigit4(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange("${bib}4")
}
