/*
 * Stateless callable whose invocation has no effect at all.
 */
package io.valsario.admin.ui.login

private object LoginNoOp : () -> Unit {
    override fun invoke() {}
}
