/*
 * Renders a text button with white text that empties the alert state through a remembered
 * ClearAlertCallback.
 */
package io.valsario.admin.ui.event

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R

/**
 * Renders a text button that clears the alert.
 */
@Composable
internal fun ClearAlertButtonContent(
    alertDelegate: MutableState<String>,
) {
    // remember has no key, so the callback made on first composition keeps the first
    // alertDelegate; a different state passed later is never written.
    val onClearClick =
        remember {
            ClearAlertCallback(alertDelegate = alertDelegate)
        }
    TextButton(onClick = onClearClick) {
        Text(
            text = stringResource(id = R.string.clear),
            color = Color.White,
        )
    }
}
