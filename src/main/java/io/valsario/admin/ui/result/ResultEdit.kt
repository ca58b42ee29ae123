package io.valsario.admin.ui.result

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.ui.RosterTextField
import io.valsario.admin.ui.theme.RosterColors

private const val disabledAlpha = 0.33f
private val nonNumericCharsRegex = Regex("[^0-9]")

// Labelled stopwatch input: opens a dropdown of choices when the config has values,
// otherwise shows a numeric text field.
@Composable
private fun StopWatchInputView(
    config: StopWatchInputConfig,
    textAlign: TextAlign,
    modifier: Modifier
) {
    // A non-null list selects dropdown mode even when it is empty, which gives a menu with no
    // items.
    val selectionType = config.values != null

    val showMenu = remember {
        mutableStateOf(false)
    }
    var showMenu_ by showMenu

    val valueTextStyle = TextStyle(
        color = RosterColors.stopwatchTextLight,
        fontSize = 19.sp,
        fontWeight = FontWeight.Bold,
        textAlign = textAlign,
    )

    // Not remembered, so each recomposition builds a new requester. Keying onClick on it makes the
    // click handler target the requester that is currently passed to the text field.
    val focusRequester = FocusRequester()

    val labelText = remember {
        mutableStateOf(config.label)
    }
    var labelText_ by labelText

    val onClick = remember(selectionType, focusRequester) {
        {
            if (selectionType) {
                showMenu_ = true
            } else {
                focusRequester.requestFocus()
            }
            // The explicit Unit makes the lambda return Unit, as clickable expects, instead of the
            // value of the if.
            Unit
        }
    }

    Column(
        modifier = modifier
            .clickable(
                enabled = config.enabled,
                onClick = onClick,
            )
            .alpha(alpha = if (config.enabled) 1f else disabledAlpha),
        horizontalAlignment = when (textAlign) {
            // Only Left aligns to the start. Every other alignment, including Start and Center,
            // aligns to the end.
            TextAlign.Left -> Alignment.Start
            else -> Alignment.End
        },
    ) {
        Text(
            color = RosterColors.stopwatchTextLight,
            fontSize = 15.sp,
            textAlign = textAlign,
            text = labelText_,
        )
        if (selectionType) {
            Text(
                style = valueTextStyle,
                text = config.value,
            )

            DropdownMenu(
                expanded = showMenu_,
                modifier = Modifier.selectableGroup(),
                onDismissRequest = { showMenu_ = false },
            ) {
                // In each pair, first is both the shown text and the value passed back, and second
                // marks the current item with a light grey background.
                config.values?.map { pair ->
                    DropdownMenuItem(
                        contentPadding = PaddingValues(0.dp),
                        modifier = Modifier.background(
                            color = if (pair.second) RosterColors.lightGrey else Color.Transparent
                        ),
                        onClick = {
                            config.onValueChange(pair.first)
                            showMenu_ = false
                        },
                    ) {
                        Text(
                            modifier = Modifier
                                .wrapContentWidth(Alignment.Start)
                                .padding(horizontal = 10.dp),
                            maxLines = 1,
                            softWrap = false,
                            text = pair.first,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        } else {
            val isFocused = remember {
                mutableStateOf(false)
            }
            var isFocused_ by isFocused

            // This runs on every composition. When the field is focused and has text, the label
            // shows the placeholder because the field's own placeholder is hidden. Otherwise it
            // shows the label.
            labelText_ = if (isFocused_) {
                if (config.value.isBlank()) {
                    config.label
                } else {
                    config.valuePlaceholder
                }
            } else {
                config.label
            }
            // The value is rebuilt from config.value each time with the caret at the end, e.g.
            // "12" gives TextRange(2). Edits are trimmed before being passed on.
            RosterTextField(
                textStyle = valueTextStyle,
                value = TextFieldValue(
                    text = config.value,
                    selection = TextRange(config.value.length)
                ),
                placeholder = config.valuePlaceholder.text,
                focusRequester = focusRequester,
                onFocusChanged = {
                    isFocused_ = it.isFocused
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                singleLine = true,
                maxLines = 1,
                onValueChange = { textValue ->
                    val points = textValue.text.trim()
                    config.onValueChange(points)
                },
            )
        }
    }
}
