/*
 * Fills a no-argument composable slot by calling the supplied confirmButton with the localized ok
 * label.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R

// "Ok" ConfirmButton
internal class ConfirmOkContent(private val confirmButton: @Composable (text: String) -> Unit): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The label is looked up during composition, so it follows the current locale.
        confirmButton(stringResource(R.string.utility_ok))
    }
}
