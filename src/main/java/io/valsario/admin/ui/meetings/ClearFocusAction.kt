/*
 * Keyboard action callback that removes focus from whichever element holds it and ignores the
 * action scope it receives.
 */
package io.valsario.admin.ui.meetings

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusAction(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) = focusManager.clearFocus()
}
