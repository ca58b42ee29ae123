/*
 * Holds one shared composable that draws the filled ArrowBack icon with no content description, so
 * screen readers give it no label and callers reuse one instance.
 */
package io.valsario.admin.ui.event

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

@Suppress("KotlinLocalVariablesNamingConvention")
object `ComposableSingletons$SelectStartingHeightKt` {
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null,
        )
    }
}
