/*
 * Composable close icon button that runs the cancel callback and carries a localized content
 * description.
 */
package io.valsario.admin.ui.event

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R

class EditHeightsCancelButton(
    val onCancel: () -> Unit,
    val focusedRow: EditHeightsVM.Rows?
) {
    @Composable operator fun invoke() {
        IconButton(
            onClick = onCancel,
            enabled = focusedRow == null
        ) {
            Icon(Icons.Default.Close, stringResource(R.string.heights_cancel))
        }
    }
}
