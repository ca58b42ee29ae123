/*
 * Click handler that asks the callback to move its item one place down, from idx to idx + 1.
 */
package io.valsario.admin.ui.event.timekeeping

internal class MoveDownClick(
    private val onMoveItem: (Int, Int) -> Unit,
    private val idx: Int
) : () -> Unit {
    override fun invoke() {
        onMoveItem(idx, idx + 1)
    }
}
