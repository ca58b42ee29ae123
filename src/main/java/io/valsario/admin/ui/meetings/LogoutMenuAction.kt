/*
 * Logout click handler: it hides the menu through the shared state, then calls onLogout.
 */
package io.valsario.admin.ui.meetings

import androidx.compose.runtime.MutableState

internal class LogoutMenuAction(
    private val onLogout: () -> Unit,
    private val showMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
        onLogout()
    }
}
