/*
 * Fills a no-argument composable slot by calling the supplied confirmButton with the localized
 * continue label.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R

// "Continue" ConfirmButton:
internal class ConfirmContinueContent(private val confirmButton: @Composable (text: String) -> Unit): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The caller decides the button's look and action, and this class only chooses the text.
        confirmButton(stringResource(R.string.utility_continue))
    }
}
