/*
 * Composable back arrow for any () -> Unit slot; tapping it pops navigation to the meeting results
 * destination.
 */
package io.valsario.admin.ui.event

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

// Back icon button returning to the meeting results
internal class BackIconButton(private val navController: NavController): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The click handler is a PopToResults built from the same NavController, so the navigation
        // rule lives in one place.
        IconButton(
            onClick = PopToResults(navController),
            content = {
                Icon(Icons.Default.ArrowBack, contentDescription = "back button")
            }
        )
    }
}
