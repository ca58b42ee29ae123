/*
 * Pins the constrained element's absolute right edge to its parent's absolute right edge, whatever
 * the layout direction.
 */
package io.valsario.admin.ui.result

import androidx.constraintlayout.compose.ConstrainScope

internal object VertJumpAbsoluteRightConstraint : kotlin.Function1<androidx.constraintlayout.compose.ConstrainScope, kotlin.Unit> {
  override fun invoke(scope: ConstrainScope) {
    scope.absoluteRight.linkTo(scope.parent.absoluteRight)
  }
}
