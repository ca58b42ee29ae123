/*
 * Builds the click handler for deleting a height row. It asks the view model to attempt an edit of
 * that row's attempt, titles the confirm button with the localized delete label, and runs the
 * delete action if confirmed.
 */
package io.valsario.admin.ui.event

import android.content.Context
import io.valsario.admin.R

class EditHeightsConfirmDelete(
    val vm: EditHeightsVM,
    val row: EditHeightsVM.Rows,
    val ctx: Context,
    val localize: (Int) -> String
): () -> Unit {
    override fun invoke() {
        vm.tryAttemptEdit(
            attemptNo = (row as EditHeightsVM.Rows.Height).attemptNo,
            confirmButtonTitle = ctx.resources.getString(
                R.string.utility_delete
            ),
            localize = localize,
            onConfirm = EditHeightsDeleteAction(vm, row),
        )
    }
}
