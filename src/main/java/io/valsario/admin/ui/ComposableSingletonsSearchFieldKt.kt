/*
 * Holds two white icon lambdas, a clear icon and a search icon, neither with a content
 * description; each is created once with the object and can be passed as slot content repeatedly.
 */
package io.valsario.admin.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object `ComposableSingletons$SearchFieldKt` {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Icon(Icons.Filled.Clear, contentDescription=null, tint=Color.White)
    }

    internal val lambda_2: @Composable () -> Unit = @Composable {
        Icon(Icons.Filled.Search, contentDescription=null, tint=Color.White)
    }
}
