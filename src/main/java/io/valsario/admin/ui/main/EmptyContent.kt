package io.valsario.admin.ui.main

import androidx.compose.runtime.Composable

/**
 * Empty content.
 */
val EmptyContent: @Composable () -> Unit = {
}
