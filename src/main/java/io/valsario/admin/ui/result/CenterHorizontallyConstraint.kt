/*
 * Reusable ConstraintLayout block that centers the constrained element horizontally within its
 * parent.
 */
package io.valsario.admin.ui.result

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontallyConstraint : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        cs.centerHorizontallyTo(cs.parent)
    }
}
