/*
 * Composable confirm button for the heights editor. It renders a done icon with a localized
 * description. On click, it wraps the view model and done callback in an EditHeightsDoneAction, so
 * the view model's done handling runs.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import io.valsario.admin.R
import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsEventModel

class EditHeightsDoneButton(
    val focusedRow: EditHeightsVM.Rows?,
    val vm: EditHeightsVM,
    val onDone: (
        VertJumpsEventModel<
                MeetingParticipant,
                VertJumpResultImpl>
    ) -> Unit
) {
    @Composable
    operator fun RowScope.invoke() {
        IconButton(
            onClick = EditHeightsDoneAction(vm, onDone),
            enabled = focusedRow == null
        ) {
            Icon(Icons.Default.Done, stringResource(R.string.heights_done))
        }
    }
}
