/*
 * Turning the toggle on reports JumpAttemptValue.r, and turning it off reports null.
 */
package io.valsario.admin.ui.result

internal class RetiredToggleHandler(private val onChange: (JumpAttemptValue?) -> Unit) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        onChange(if (it) JumpAttemptValue.r else null)
    }
}
