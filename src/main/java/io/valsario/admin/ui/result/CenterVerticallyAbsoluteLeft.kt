package io.valsario.admin.ui.result

import androidx.constraintlayout.compose.ConstrainScope

/** Center vertically in the parent and left-align to its absolute left edge. */
internal object CenterVerticallyAbsoluteLeft : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        // Absolute left ignores layout direction, so the element stays on the left even in
        // right-to-left locales.
        centerVerticallyTo(parent)
        absoluteLeft.linkTo(parent.absoluteLeft)
    }
}
