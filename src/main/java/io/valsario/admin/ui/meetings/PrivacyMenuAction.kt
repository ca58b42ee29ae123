/*
 * Privacy Policy click handler: it hides the menu through the shared state, then passes a fixed
 * privacy page address to openUri.
 */
package io.valsario.admin.ui.meetings

import androidx.compose.runtime.MutableState

internal class PrivacyMenuAction(
    private val openUri: (String) -> Unit,
    private val showMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
        openUri("https://resource.company.example/legal/consumer/Privacy.html")
    }
}
