package io.valsario.admin.ui.event

import androidx.compose.runtime.Composable

/**
 * Renders the [EditHeights] dialog for the current meeting event. Dismisses the dialog when finished
 * and saves edited vertical jump heights.
 */
@Composable
internal fun EditHeightsContent(
    editHeightsVM: EditHeightsVM,
    vm: MeetingEventVM,
) {
    // Fresh dismiss and save callbacks are built on each composition, and both act on the same vm.
    EditHeights(
        editHeightsVM,
        HideEditHeights(vm),
        EditHeightsSave(vm),
    )
}
