// helpersHashCode is internal to ConstraintLayout; this content repeats what its ConstraintLayout does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.valsario.admin.ui.result

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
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
import io.valsario.admin.ui.RosterTextField
import io.valsario.admin.ui.`ComposableSingletons$RosterTextFieldKt`

/**
 * Composable content for a ConstraintLayout that shows a single-line numeric result field centred
 * in the parent. A clear button sits at its left only while there is a result that may be edited.
 * The text is controlled from outside: the field always shows result and reports edits through
 * onValueChange, so the owner must feed the new string back for typed text to appear.
 */
internal class ResultFieldConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val result: String,
    private val resultEditEnabled: Boolean,
    private val onValueChange: (String) -> Unit,
    private val onDone: () -> Unit,
    private val resultFocusRequester: FocusRequester,
    private val resultPlaceholder: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        with(scope) {
            // Read before reset() and compared after all children are declared, so a change in the
            // scope's helpers during this pass can be detected.
            val helpersHashCode = scope.helpersHashCode
            reset()

            // Both refs exist on every pass; resultEditButton stays unbound while the button is
            // hidden.
            val (resultEditButton, resultField) = createRefs()

            // Example: result "12" with editing enabled shows the button, while result "" or
            // resultEditEnabled false hides it. A non-empty blank result such as " " still shows
            // it.
            if (result.isNotEmpty() && resultEditEnabled) {
                // The icon content is a composable singleton taken from RosterTextField's file
                // rather than an inline lambda.
                IconButton(
                    // Clears the current result
                    onClick = remember(onValueChange) { { onValueChange("") } },
                    modifier = Modifier.constrainAs(resultEditButton, CenterVerticallyAbsoluteLeft),
                    content = `ComposableSingletons$RosterTextFieldKt`.lambda_1,
                )
            }

            // A new TextFieldValue is built from result on every composition, with the caret at
            // the end (for "123", selection 3..3), so any user selection becomes a caret at the
            // end after each recomposition. The callbacks are wrapped in remember keyed on the
            // passed lambdas, so the same wrapper instances are reused until onValueChange or
            // onDone changes. Only the text is passed on. Blank text is right-aligned and any
            // non-blank text is centred. The field is read-only when editing is disabled, and the
            // Done key calls onDone.
            RosterTextField(
                value = TextFieldValue(
                    text = result,
                    selection = TextRange(result.length)
                ),
                onValueChange = remember(onValueChange) {
                    { value: TextFieldValue -> onValueChange(value.text) }
                },
                placeHolder = resultPlaceholder,
                textStyle = TextStyle(
                    fontSize = 40.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Monospace,
                    textAlign = if (result.isBlank()) TextAlign.Right else TextAlign.Center,
                    color = Color.Black
                ),
                modifier = Modifier
                    .focusRequester(resultFocusRequester)
                    .constrainAs(resultField, CenterOnParent),
                focusRequester = resultFocusRequester,
                onFocusChanged = FocusObserver,
                readOnly = !resultEditEnabled,
                maxLines = 1,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = remember<KeyboardActionScope.() -> Unit>(onDone) { { onDone() } }
                )
            )

            // Let the layout re-measure when helpers were added or removed
            if (helpersHashCode != scope.helpersHashCode) {
                // Notifies the owner only when the helper hash differs from the value read at the
                // start of this pass.
                onHelpersChanged()
            }
        }
    }
}
