package io.valsario.admin.ui.result

import androidx.compose.ui.text.AnnotatedString

/**
 * One labelled stopwatch input of the result editor (reaction time, wind, round, height, status).
 * With values it is a dropdown of (text, selected) pairs, otherwise a numeric text field.
 */
class StopWatchInputConfig(
    title: AnnotatedString,
    inputText: String,
    errorStringResId: AnnotatedString = AnnotatedString(""),
    comboItems: List<Pair<String, Boolean>>?,
    editable: Boolean,
    onValueChanged: (String) -> Unit,
) {
    val label = title
    val value = inputText
    val valuePlaceholder = errorStringResId
    val values = comboItems
    val enabled = editable
    val onValueChange = onValueChanged
}
