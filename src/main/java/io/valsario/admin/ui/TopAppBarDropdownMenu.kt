package io.valsario.admin.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Overflow menu for a top app bar: the ⋮ button opens one item per (title, action) pair. Picking an
 * item closes the menu and runs its action.
 */
@Composable
fun TopAppBarDropdownMenu(actions: List<Pair<String, () -> Unit>>) {
    val expanded = remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { expanded.value = true }, content = `ComposableSingletons$TopAppBarDropdownMenuKt`.lambda_1)
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            actions.forEach { (title, action) ->
                DropdownMenuItem(onClick = {
                    expanded.value = false
                    action()
                }) { Text(title) }
            }
        }
    }
}
