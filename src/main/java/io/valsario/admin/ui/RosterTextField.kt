/*
 * Wraps BasicTextField with the app's placeholder decoration. The value, text style and
 * placeholder reach both the field and RosterTextFieldConstraintContent, which lays out the
 * placeholder and the inner text field inside a ConstraintLayout. Focus goes through the caller's
 * FocusRequester, or through one remembered for this composition, and every focus change is passed
 * to onFocusChanged.
 */
package io.valsario.admin.ui

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * The app's plain text field: a BasicTextField whose decoration (placeholder while empty, then the
 * text) is laid out by RosterTextFieldConstraintContent.
 */
@Composable
fun RosterTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    placeHolder: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onFocusChanged: (FocusState) -> Unit = {},
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // The focus modifiers are appended after the caller's modifier, so calling requestFocus on the
    // passed requester targets this field.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester).onFocusChanged(onFocusChanged),
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        decorationBox = { innerTextField ->
            ConstraintLayout {
                // The trailing () runs the composable that RosterTextFieldConstraintContent
                // returns, inside this ConstraintLayout scope. It receives the same value the
                // field edits, so the decision to show the placeholder follows the current text.
                RosterTextFieldConstraintContent(this, {}, value, textStyle, placeHolder, innerTextField)()
            }
        },
    )
}
