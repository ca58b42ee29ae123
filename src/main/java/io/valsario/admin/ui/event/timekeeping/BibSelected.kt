package io.valsario.admin.ui.event.timekeeping

import androidx.compose.runtime.MutableState

private class BibSelected(
    private val bibEditMode: MutableState<BIBEditMode>
) : (String) -> Unit {
    // Keeps the current edit mode but points it at the selected bib.
    override fun invoke(bib: String) {
        // Add carries no bib, so selecting one leaves it unchanged.
        bibEditMode.value = when (bibEditMode.value) {
            is BIBEditMode.Add -> BIBEditMode.Add
            is BIBEditMode.AddBefore -> BIBEditMode.AddBefore(bib)
            is BIBEditMode.AddAfter -> BIBEditMode.AddAfter(bib)
            is BIBEditMode.Edit -> BIBEditMode.Edit(bib)
        }
    }
}
