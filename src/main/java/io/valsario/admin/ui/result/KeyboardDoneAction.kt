package io.valsario.admin.ui.result

import androidx.compose.foundation.text.KeyboardActionScope

/** Runs on Done from the soft keyboard. */
private class KeyboardDoneAction(private val onDone: () -> Unit) : (KeyboardActionScope) -> Unit {
    /**
     * The scope is ignored, so only onDone runs and the default keyboard action does not.
     */
    override fun invoke(ka: KeyboardActionScope) = onDone()
}
