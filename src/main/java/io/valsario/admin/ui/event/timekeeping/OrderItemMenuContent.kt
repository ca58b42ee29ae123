/*
 * Shows a Material dropdown of actions for one order item, opened and closed through the
 * caller-owned showMenu state that this function also resets. Each entry sets that state to false
 * before calling its callback, so the callback runs after the menu has been asked to collapse. The
 * caller decides which move directions are offered by passing or withholding those lambdas.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R

/**
 * Dropdown menu with the actions for an [OrderItem]. Every action closes the menu first;
 * the move actions are disabled when their callback is null.
 */
@Composable
internal fun OrderItemMenuContent(
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onAddBefore: () -> Unit,
    onAddAfter: () -> Unit,
    onMoveUp: (() -> Unit)?,
    onMoveDown: (() -> Unit)?,
    showMenu: MutableState<Boolean>
) {
    // Visibility follows showMenu.value, so the caller opens the menu by setting it to true; a tap
    // outside or a back press sets it to false here.
    DropdownMenu(
        expanded = showMenu.value,
        onDismissRequest = { showMenu.value = false }
    ) {
        DropdownMenuItem(
            onClick = {
                showMenu.value = false
                onDelete()
            }
        ) {
            // The theme's error colour marks Delete as the destructive choice.
            Text(stringResource(R.string.delete), color = MaterialTheme.colors.error)
        }
        DropdownMenuItem(
            onClick = {
                showMenu.value = false
                onEdit()
            }
        ) {
            Text(stringResource(R.string.edit))
        }

        DropdownMenuItem(
            onClick = {
                showMenu.value = false
                onAddBefore()
            }
        ) {
            Text(stringResource(R.string.add_before))
        }
        DropdownMenuItem(
            onClick = {
                showMenu.value = false
                onAddAfter()
            }
        ) {
            Text(stringResource(R.string.add_after))
        }
        // When enabled is false the entry is still shown but ignores taps, so the safe call in
        // onClick only satisfies the nullable type.
        DropdownMenuItem(
            onClick = {
                showMenu.value = false
                onMoveUp?.invoke()
            },
            enabled = onMoveUp != null
        ) {
            Text(stringResource(R.string.move_up))
        }
        // A null onMoveDown likewise gives a visible but disabled entry.
        DropdownMenuItem(
            onClick = {
                showMenu.value = false
                onMoveDown?.invoke()
            },
            enabled = onMoveDown != null
        ) {
            Text(stringResource(R.string.move_down))
        }
    }
}
