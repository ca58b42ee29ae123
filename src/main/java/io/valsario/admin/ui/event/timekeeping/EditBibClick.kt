/*
 * Click handler that switches the shared bib edit mode to editing this item's bib, which also
 * highlights that row.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.runtime.MutableState

internal class EditBibClick(
    private val item: TimekeepingItem,
    private val bibEditMode: MutableState<BIBEditMode>
) : () -> Unit {
    override fun invoke() {
        bibEditMode.value = BIBEditMode.Edit(item.bib)
    }
}
