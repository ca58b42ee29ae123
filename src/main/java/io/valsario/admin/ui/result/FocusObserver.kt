package io.valsario.admin.ui.result

import androidx.compose.ui.focus.FocusState

/** The field's focus observer; does nothing. */
internal object FocusObserver : (FocusState) -> Unit {
    /**
     * Every focus change is ignored; no state is read or updated.
     */
    override fun invoke(fs: FocusState) {}
}
