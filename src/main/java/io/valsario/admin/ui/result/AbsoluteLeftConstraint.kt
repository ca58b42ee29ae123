/*
 * Pins the constrained element's absolute left edge to the parent's, regardless of layout
 * direction.
 */
package io.valsario.admin.ui.result

import androidx.constraintlayout.compose.ConstrainScope

internal object AbsoluteLeftConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        absoluteLeft.linkTo(parent.absoluteLeft)
    }
}
