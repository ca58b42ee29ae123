/*
 * Pins the constrained element's absolute right edge to the parent's, regardless of layout
 * direction.
 */
package io.valsario.admin.ui.result

import androidx.constraintlayout.compose.ConstrainScope

internal object AbsoluteRightConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        absoluteRight.linkTo(parent.absoluteRight)
    }
}
