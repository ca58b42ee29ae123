/*
 * Click handler that asks the callback to delete the item at the index it captured.
 */
package io.valsario.admin.ui.event.timekeeping

internal class DeleteItemClick(
    private val onDeleteItemAt: (Int) -> Unit,
    private val idx: Int
) : () -> Unit {
    override fun invoke() {
        onDeleteItemAt(idx)
    }
}
