/*
 * Defines the block that lambda4 wraps: one JumpAttemptsEdit filling the available width, given
 * JumpAttempts.x and fixed flags, with IgnoreJumpAttemptsChange so every reported change is
 * dropped.
 */
package io.valsario.admin.ui.result

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.valsario.roster.model.JumpAttempts

internal object JumpAttemptsEditPreviewContent {
      val content: @Composable () -> Unit = {
              JumpAttemptsEdit(
                JumpAttempts.x,
                false,
                true,
                IgnoreJumpAttemptsChange,
                Modifier.fillMaxWidth()
              )
      }
    }
