/*
 * Forwards edited jump attempts, possibly null, to vm, which must be a VertJumpResultEditVM.
 */
package io.valsario.admin.ui.result

import io.valsario.roster.model.JumpAttempts

internal class JumpAttemptsChangeHandler(private val vm: ResultEditVM) : (JumpAttempts?) -> Unit {
    override fun invoke(it: JumpAttempts?) {
        (vm as VertJumpResultEditVM).updateJumpAttempts(it)
    }
}
