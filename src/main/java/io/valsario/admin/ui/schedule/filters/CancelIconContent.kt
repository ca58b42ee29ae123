/*
 * Draws a cancel button as a 22 dp icon. A tap calls onCancel directly, and the content
 * description comes from a string resource so accessibility services can announce it.
 */
package io.valsario.admin.ui.schedule.filters

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.valsario.admin.R

class CancelIconContent(val onCancel: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = onCancel) {
            Image(painter = painterResource(R.drawable.ic_cancel), modifier = Modifier.size(22.dp), contentDescription = stringResource(R.string.cancel))
        }
    }
}
