/*
 * Deletes the row's attempt through the view model; row must be a Height row, or the cast throws.
 */
package io.valsario.admin.ui.event

class EditHeightsDeleteAction(
    val vm: EditHeightsVM,
    val row: EditHeightsVM.Rows
): () -> Unit {
    override fun invoke() {
        vm.handleDelete((row as EditHeightsVM.Rows.Height).attemptNo)
    }
}
