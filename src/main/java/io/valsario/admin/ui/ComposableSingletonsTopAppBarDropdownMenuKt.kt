/*
 * Holds one reusable lambda drawing the MoreVert icon, given no tint, so Icon falls back to its
 * default colour.
 */
package io.valsario.admin.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable

object `ComposableSingletons$TopAppBarDropdownMenuKt` {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Icon(Icons.Filled.MoreVert, contentDescription=null)
    }
}
