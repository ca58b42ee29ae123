/*
 * Pins the constrained element's absolute left edge to its parent's absolute left edge, whatever
 * the layout direction.
 */
package io.valsario.admin.ui.result

import androidx.constraintlayout.compose.ConstrainScope

internal object VertJumpAbsoluteLeftConstraint : kotlin.Function1<androidx.constraintlayout.compose.ConstrainScope, kotlin.Unit> {
  override fun invoke(scope: ConstrainScope) {
    scope.absoluteLeft.linkTo(scope.parent.absoluteLeft)
  }
}
