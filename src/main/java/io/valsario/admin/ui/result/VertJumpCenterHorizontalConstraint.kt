/*
 * Centers the constrained element horizontally within its parent and sets no vertical constraint.
 */
package io.valsario.admin.ui.result

import androidx.constraintlayout.compose.ConstrainScope

internal object VertJumpCenterHorizontalConstraint : kotlin.Function1<androidx.constraintlayout.compose.ConstrainScope, kotlin.Unit> {
  override fun invoke(scope: ConstrainScope) {
    scope.centerHorizontallyTo(scope.parent)
  }
}
