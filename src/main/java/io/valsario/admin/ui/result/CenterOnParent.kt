/*
 * Centers the constrained element horizontally and vertically in its parent via centerTo(parent).
 */
package io.valsario.admin.ui.result

import androidx.constraintlayout.compose.ConstrainScope

/** Center in the parent. */
internal object CenterOnParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) { centerTo(parent) }
}
