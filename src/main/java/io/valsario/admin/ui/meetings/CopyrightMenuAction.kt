package io.valsario.admin.ui.meetings

import androidx.compose.runtime.MutableState

internal class CopyrightMenuAction(
    private val openUri: (String) -> Unit,
    private val showMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
        openUri("https://resource.company.example/legal/consumer/Copyright.html")
    }
}
