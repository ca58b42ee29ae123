/*
 * Draws one row of the timekeeping order list. It reads the item at the given index, shows its
 * position, and connects the row's delete, edit, add-before, add-after, move and bib-click actions
 * to the shared edit-mode state and to the callbacks. A row is highlighted while the current edit
 * mode's bib equals its bib.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.TimingMode

internal class OrderItemContent(
    private val items: List<TimekeepingItem>,
    private val onMoveItem: (Int, Int) -> Unit,
    private val ordered: List<TimekeepingItem>,
    private val resultPrecision: ResultPrecision,
    private val decimalDigits: Int,
    private val timingMode: TimingMode,
    private val onDeleteItemAt: (Int) -> Unit,
    private val bibEditMode: MutableState<BIBEditMode>,
    private val onClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        val item = items[idx]
        // Order starts at 1, so index 0 is shown as 1. Delete and move handlers are remembered
        // with the callback and index as keys, while the other handlers are built again on every
        // composition.
        OrderItem(
            item = item,
            order = idx + 1,
            precision = resultPrecision,
            decimalDigits = decimalDigits,
            timingMode = timingMode,
            onDelete = remember(onDeleteItemAt, idx) { DeleteItemClick(onDeleteItemAt, idx) },
            onEdit = EditBibClick(item, bibEditMode),
            onAddBefore = AddBeforeClick(item, bibEditMode),
            onAddAfter = AddAfterClick(item, bibEditMode),
            onMoveUp = if (idx > 0) {
                // Only rows after the first can move up; the first row gets NoOpAction.
                remember(onMoveItem, idx) { MoveUpClick(onMoveItem, idx) }
            } else NoOpAction,
            onMoveDown = if (idx < ordered.lastIndex) {
                // The lower bound comes from ordered's last index, not from items, so a row at or
                // past that index gets NoOpAction.
                remember(onMoveItem, idx) { MoveDownClick(onMoveItem, idx) }
            } else NoOpAction,
            onClick = BibClick(onClick, item),
            highlighted = bibEditMode.value.bibOpt == item.bib
        )
    }
}
