/*
 * Turning the toggle on reports JumpAttemptValue.s, and turning it off reports null.
 */
package io.valsario.admin.ui.result

internal class SkippedToggleHandler(private val onChange: (JumpAttemptValue?) -> Unit) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        onChange(if (it) JumpAttemptValue.s else null)
    }
}
