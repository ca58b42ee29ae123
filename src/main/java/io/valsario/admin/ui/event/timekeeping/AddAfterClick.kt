/*
 * Click handler that switches the shared bib edit mode to adding an entry after this item's bib.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.runtime.MutableState

internal class AddAfterClick(
    private val item: TimekeepingItem,
    private val bibEditMode: MutableState<BIBEditMode>
) : () -> Unit {
    override fun invoke() {
        bibEditMode.value = BIBEditMode.AddAfter(item.bib)
    }
}
