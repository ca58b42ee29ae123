/*
 * Constraint block that places the constrained element's top edge 8 dp below the top edge of the
 * referenced label, not below the label's bottom.
 */
package io.valsario.admin.ui.result

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LabelTopConstraint(private val labelCtrl: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(labelCtrl.top, 8.dp)
    }
}
