/*
 * Pins a ConstraintLayout element to its parent's start, end and top edges, as a reusable
 * constrain block.
 */
package io.valsario.admin.ui.event

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        val parent = constrainScope.parent
        constrainScope.start.linkTo(parent.start)
        constrainScope.end.linkTo(parent.end)
        constrainScope.top.linkTo(parent.top)
    }
}
