/*
 * Renders a text button that, when clicked, sets the caller's trySave flag to true.
 */
package io.valsario.admin.ui.event

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
private fun DismissButtonContent(trySave: MutableState<Boolean>) {
    // remember keeps one click lambda across recompositions.
    TextButton(onClick = remember {{ trySave.value = true }}, content = LambdaDismissButtonContent)
}
