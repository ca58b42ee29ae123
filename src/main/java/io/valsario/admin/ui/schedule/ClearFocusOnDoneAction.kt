/*
 * Keyboard action that ignores its scope and only clears focus through the given FocusManager,
 * ending editing in the focused field.
 */
package io.valsario.admin.ui.schedule

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class ClearFocusOnDoneAction(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
