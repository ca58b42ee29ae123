/*
 * A single stateless function object whose invocation has no effect.
 */
package io.valsario.admin.ui.event

object EditHeightDialogNoOp : () -> Unit{
    override fun invoke() {
        // no-op
    }
}
