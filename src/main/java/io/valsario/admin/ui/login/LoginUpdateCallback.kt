/*
 * Forwards each invocation unchanged to the wrapped onUpdate function.
 */
package io.valsario.admin.ui.login

private class LoginUpdateCallback(
    private val onUpdate: () -> Unit
) : () -> Unit {

    override fun invoke() = onUpdate()
}
