/*
 * Supplies row-scoped content that is a single Text showing the localized utility_cancel string
 * resource.
 */
package io.valsario.admin.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R

val CancelButtonContent: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.utility_cancel)) }
