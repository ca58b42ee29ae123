/*
 * ConstraintLayout block that links an element's start, end, top and bottom to the matching parent
 * edges.
 */
package io.valsario.admin.ui.event

import androidx.constraintlayout.compose.ConstrainScope

private class ConstrainToParentEdges : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // apply constraints:
        constrainAs.start.linkTo(constrainAs.parent.start)
        // With both horizontal and both vertical edges linked, the element is centred in the
        // parent.
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
