/*
 * Adapts a no-argument done callback to the keyboard-action signature, so the action scope is
 * received but none of its members are used.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.text.KeyboardActionScope

class EditHeightDialogKeyboardDone(val onDoneEditing: () -> Unit): (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        scope.apply {
            onDoneEditing()
        }
    }
}
