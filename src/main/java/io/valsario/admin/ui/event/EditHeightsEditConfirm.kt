/*
 * Focus-change handler for a height row that does not set focus directly. It goes through the view
 * model's edit attempt, with a localized edit confirm title. If confirmed, an
 * EditHeightsFocusAction applies the focus flag and value captured here; row must be a Height row.
 */
package io.valsario.admin.ui.event

import android.content.Context
import io.valsario.admin.R

class EditHeightsEditConfirm(
    val vm: EditHeightsVM,
    val row: EditHeightsVM.Rows,
    val ctx: Context,
    val localize: (Int) -> String,
    val value: String
): (Boolean) -> Unit {
    override fun invoke(hasFocus: Boolean) {
        vm.tryAttemptEdit(
            attemptNo = (row as EditHeightsVM.Rows.Height).attemptNo,
            confirmButtonTitle = ctx.resources.getString(
                R.string.utility_edit
            ),
            localize = localize,
            onConfirm = EditHeightsFocusAction(vm, hasFocus, row, value),
        )
    }
}
