/*
 * Pins the element's end edge to the parent's end, which follows layout direction.
 */
package io.valsario.admin.ui.result

import androidx.constraintlayout.compose.ConstrainScope

internal object EndAlignConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        end.linkTo(parent.end)
    }
}
