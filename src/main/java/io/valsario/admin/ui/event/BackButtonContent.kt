/*
 * Renders a text button with a white label; clicking it pops the NavController's back stack
 * through NavigateBackClick.
 */
package io.valsario.admin.ui.event

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import io.valsario.admin.R

/**
 * Renders a text button that navigates back.
 */
@Composable
internal fun BackButtonContent(
    navController: NavController,
) {
    // Not remembered, so each recomposition builds a fresh NavigateBackClick.
    TextButton(onClick = NavigateBackClick(navController)) {
        Text(text = stringResource(id = R.string.back), color = Color.White)
    }
}
