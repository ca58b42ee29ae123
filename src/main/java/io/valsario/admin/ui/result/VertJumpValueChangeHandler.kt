/*
 * Forwards each JumpAttempts value unchanged to the given change callback, adding no logic of its
 * own.
 */
package io.valsario.admin.ui.result

import io.valsario.roster.model.JumpAttempts

internal class VertJumpValueChangeHandler(private val onValueChange: (JumpAttempts) -> kotlin.Unit) : kotlin.Function1<JumpAttempts, kotlin.Unit> {
  override fun invoke(attempts: JumpAttempts) {
    onValueChange(attempts)
  }
}
