// helpersHashCode is internal to ConstraintLayout; this content repeats what its ConstraintLayout does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.valsario.admin.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

// The placeholder keeps its own width, so an empty field is as wide as it.
private val placeholderConstraint: ConstrainScope.() -> Unit = {
    linkTo(parent.start, parent.top, parent.end, parent.bottom)
}

// While empty the text lies over the placeholder and spans it; with text it is as wide as the text.
private fun valueConstraint(value: TextFieldValue, placeholderRef: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    if (value.text.isEmpty()) {
        linkTo(placeholderRef.start, placeholderRef.top, placeholderRef.end, placeholderRef.bottom)
        width = Dimension.fillToConstraints
    } else linkTo(parent.start, parent.top, parent.end, parent.bottom)
}

class RosterTextFieldConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,

    private val value: TextFieldValue,
    private val textStyle: TextStyle,
    private val placeholder: String,

    // decoration slot holding the actual editable text
    private val innerTextField: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Read before reset so helpers created during this composition can be compared against the
        // previous ones below.
        val helpersHashCode = scope.helpersHashCode
        // Clearing first makes createRefs start over, so each recomposition gets refs in the same
        // order.
        scope.reset()
        val (inputFieldRef, placeholderRef) = scope.createRefs()

        if (value.text.isEmpty()) {
            Text(
                text = placeholder,
                modifier = with(scope) { Modifier.constrainAs(placeholderRef, placeholderConstraint) },
                style = textStyle.copy(color = textStyle.color.copy(alpha = 0.66f))
            )
        }

        // The constraint is rebuilt only when the value or the placeholder ref changes.
        val inputFieldConstraint = remember(value, placeholderRef) { valueConstraint(value, placeholderRef) }
        Box(
            with(scope) { Modifier.constrainAs(inputFieldRef, inputFieldConstraint) },
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true
        ) {
            innerTextField()
        }

        // The callback fires only when this pass changed the helpers.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
