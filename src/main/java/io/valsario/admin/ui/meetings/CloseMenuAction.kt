/*
 * Hides the menu by writing false into the shared visibility state.
 */
package io.valsario.admin.ui.meetings

import androidx.compose.runtime.MutableState

internal class CloseMenuAction(
    private val showMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
    }
}
