/*
 * Runs the view model's edit-heights display only when update permission lets the wrapped action
 * run.
 */
package io.valsario.admin.ui.event

internal class EditHeightsAction(
  private val ifUpdatePermitted: (() -> Unit) -> Unit,
  private val vm: MeetingEventVM
) : () -> Unit {
  override fun invoke() = ifUpdatePermitted {
    vm.showEditHeights(true)
  }
}
