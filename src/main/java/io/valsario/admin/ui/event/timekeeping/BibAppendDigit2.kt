/*
 * Passes onBibChange the bib captured when built, plus a trailing 2.
 */
package io.valsario.admin.ui.event.timekeeping

internal class BibAppendDigit2(
    private val onBibChange: (String) -> Unit,
    private val bib: String
) : () -> Unit {
    override fun invoke() = onBibChange("${bib}2")
}
