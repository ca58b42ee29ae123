/*
 * Centers the element on both axes in its parent, the same as CenterOnParent.
 */
package io.valsario.admin.ui.result

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterOnParentAlt : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) { centerTo(parent) }
}
