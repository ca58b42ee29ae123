/*
 * Draws the timekeeping clock from a TimerState and keeps no state of its own. Every user action
 * leaves through a callback, and the screen changes only when the caller passes in a new
 * TimerState. An Edited state swaps the clock text for a numeric offset field with a validation
 * hint underneath. Every other state shows the period formatted by formatClockTimer. Whether the
 * state is Started decides both the clock colour and the start/stop label.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import org.joda.time.Period
import org.joda.time.PeriodType
import java.util.Locale

/**
 * The clock as HH:MM:SS, e.g. 1 min 30 s gives "00:01:30"; the text parses back through the
 * offset field.
 */
fun Period.formatClockTimer(): String {
    // The time-only type folds days and weeks into hours and carries overflow upward. For example,
    // 1 day and 90 s become 24 h 1 min 30 s, which prints as "24:01:30". Milliseconds stay in the
    // period but are never printed, so 1.9 s shows as "00:00:01".
    val time = normalizedStandard(PeriodType.time())
    // Locale.ROOT keeps ASCII digits whatever the device locale is. %02d pads each value to two
    // digits but does not cap it, so 100 hours prints as "100:00:00".
    return String.format(Locale.ROOT, "%02d:%02d:%02d", time.hours, time.minutes, time.seconds)
}

/**
 * The Clock tab: the race clock with start/stop and reset. While stopped, a tap on the time opens
 * the offset for editing; typed text goes to onOffsetChange and the keyboard's Done applies it when valid.
 */
@Composable
fun Clock(
    timerState: TimerState,
    onOffsetChange: (String) -> Unit,
    onOffsetChangeSet: () -> Unit,
    onOffsetChangeDone: () -> Unit,
    toggleTimer: () -> Unit,
    resetTimer: () -> Unit,
) {
    val isStarted = timerState is TimerState.Started
    // Black while running and gray otherwise. The edit field below starts from a copy of this
    // style.
    val clockStyle = TextStyle(
        color = if (isStarted) Color.Black else Color.Gray,
        fontSize = 48.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Monospace,
        textAlign = TextAlign.Center
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (timerState is TimerState.Edited) {
            // editState is destructured positionally, so the first component must stay the text
            // and the second the validation.
            val (text, validation) = timerState.editState
            // While editing, the text turns red whenever validation fails, and each keystroke goes
            // straight to onOffsetChange.
            BasicTextField(
                value = text,
                onValueChange = onOffsetChange,
                textStyle = clockStyle.copy(color = if (validation.isValid) Color.Black else Color.Red),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                // An invalid offset is refused: Done keeps the field open until the text is valid.
                keyboardActions = KeyboardActions(onDone = { if (validation.isValid) onOffsetChangeDone() }),
                modifier = Modifier.fillMaxWidth()
            )
            // The hint comes from the same validation result as the colour.
            Text(validation.hint, color = Color.Gray)
        } else {
            // The tap is enabled only in the Stopped state, so the offset can't be opened while
            // the clock runs.
            Text(
                text = timerState.time.formatClockTimer(),
                style = clockStyle,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = timerState is TimerState.Stopped, onClick = onOffsetChangeSet)
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Button(onClick = toggleTimer) {
                // The label follows isStarted: stop while running, start in every other state,
                // including Edited.
                Text(stringResource(if (isStarted) R.string.timekeeping_clock_stop else R.string.timekeeping_clock_start))
            }
            // Reset is offered in every state, including while the offset is being edited.
            OutlinedButton(onClick = resetTimer) {
                Text(stringResource(R.string.timekeeping_clock_reset))
            }
        }
    }
}
