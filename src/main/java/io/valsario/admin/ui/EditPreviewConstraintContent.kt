// helpersHashCode is internal to ConstraintLayout; this content repeats what its ConstraintLayout does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.valsario.admin.ui

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import io.valsario.admin.R

/**
 * Composable content for a ConstraintLayout scope that places a delete icon button at the left and
 * a single-line numeric text field in the center, then reports whether the scope's helpers hash
 * changed while composing.
 */
class EditPreviewConstraintContent(
    private val constraintScope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val result: String,
    private val resultFocusRequester: FocusRequester,
    private val resultPlaceholder: String
) : @Composable () -> Unit {
    /**
     * Each recomposition resets the scope and recreates its references before new constraints are
     * attached.
     */
    @Composable
    override fun invoke() {
        // Read before reset so it can be compared with the value after both children are
        // constrained.
        val helpersHashCode = constraintScope.helpersHashCode
        // Clears the scope's earlier references and constraints so createRefs starts fresh for
        // this pass.
        constraintScope.reset()
        // Destructures the first two new references, one for each child below.
        val (deleteButton, textField) = constraintScope.createRefs()
        IconButton(
            onClick = EmptyAction,
            modifier = with(constraintScope) {
                // Centers the button vertically and pins it to the parent's absolute left,
                // whatever the layout direction.
                Modifier.constrainAs(deleteButton, CenterAndStartToParent)
            }
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_delete),
                contentDescription = stringResource(
                    id = R.string.signup_delete_icon_description
                )
            )
        }

        // The value is rebuilt from result with a collapsed selection at its end, so for "42" the
        // cursor sits at index 2. Edits go to IgnoreTextFieldValue, so the shown text follows
        // result alone.
        RosterTextField(
            value = TextFieldValue(result, TextRange(result.length)),
            onValueChange = IgnoreTextFieldValue,
            placeHolder = resultPlaceholder,
            modifier = with(constraintScope) {
                // The same requester is attached here and also passed as focusRequester, letting
                // the caller move focus to this field.
                Modifier
                    .focusRequester(resultFocusRequester)
                    .constrainAs(
                        ref = textField,
                        constrainBlock = CenterToParent
                    )
            },
            focusRequester = resultFocusRequester,
            onFocusChanged = IgnoreFocusState,
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
                // Blank input sits at the right edge, entered text is centered
                textAlign = if (result.isBlank()) TextAlign.Right else TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(),
            maxLines = 1
        )

        // A different hash means the constraints changed during this pass, so onHelpersChanged
        // tells the caller.
        if (constraintScope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
