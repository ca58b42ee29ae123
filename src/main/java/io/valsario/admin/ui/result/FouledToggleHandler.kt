/*
 * Turning the toggle on reports JumpAttemptValue.x, and turning it off reports null.
 */
package io.valsario.admin.ui.result

internal class FouledToggleHandler(private val onChange: (JumpAttemptValue?) -> Unit) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        onChange(if (it) JumpAttemptValue.x else null)
    }
}
