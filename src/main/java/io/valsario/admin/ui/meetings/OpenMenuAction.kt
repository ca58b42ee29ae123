/*
 * Shows the menu by setting the shared visibility state to true.
 */
package io.valsario.admin.ui.meetings

import androidx.compose.runtime.MutableState

internal class OpenMenuAction(
    private val showMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMenu.value = true
    }
}
