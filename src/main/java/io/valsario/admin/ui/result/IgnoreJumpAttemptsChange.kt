package io.valsario.admin.ui.result

import io.valsario.roster.model.JumpAttempts

// Change handler that ignores the selected attempts.
internal object IgnoreJumpAttemptsChange : Function1<JumpAttempts?, Unit> {
        /**
         * Edits are discarded, so the editor keeps showing the value its caller passed in.
         */
        override fun invoke(it: JumpAttempts?) {
        }
      }
