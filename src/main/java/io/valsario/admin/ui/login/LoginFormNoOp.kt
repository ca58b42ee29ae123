/*
 * Callable that does nothing, for places that require a () -> Unit.
 */
package io.valsario.admin.ui.login

private object LoginFormNoOp : () -> Unit {
    override fun invoke() {}
}
