/*
 * Function object that empties the alert string; writing to the MutableState lets composables that
 * read it recompose.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.MutableState

/**
 * Clears the alert. Immutable.
 */
internal class ClearAlertCallback(
    private val alertDelegate: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        alertDelegate.value = ""
    }
}
