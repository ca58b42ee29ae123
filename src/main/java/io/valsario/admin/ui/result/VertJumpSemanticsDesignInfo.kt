// Measurer and designInfoProvider are internal to ConstraintLayout, which sets them the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package io.valsario.admin.ui.result

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Sets the measurer as the design info provider on this node's semantics.
 */
public class VertJumpSemanticsDesignInfo(private val measurer: androidx.constraintlayout.compose.Measurer) : kotlin.Function1<androidx.compose.ui.semantics.SemanticsPropertyReceiver, kotlin.Unit> {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.designInfoProvider = measurer
  }
}
