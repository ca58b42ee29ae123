/*
 * Builds the timekeeping results screen: a scrolling list of timed entries above a numeric keypad
 * that an operator uses to type a bib and record it. Results takes the timer state, the timed list
 * and a map of untimed items keyed by text. From these it derives the set of taken bibs, looks up
 * the typed bib to choose a status line, and passes that to BIBKeypad, whose Done action reports
 * the bib through onTimeItem and then clears the entry. The typed text lives in remembered state
 * inside Results, and the digit and backspace keys are built from the current bib and onBibChange,
 * the same callback the text field uses. Deletion goes through ResultsItem, which asks for
 * confirmation before calling back, and preview functions render the layout with fixed sample
 * data.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import io.valsario.admin.R
import io.valsario.admin.ui.event.ResultTagLabel
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.RosterMgmtTheme
import io.valsario.roster.core.FormatDurationResult
import io.valsario.roster.core.ResultMode
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.TimingMode
import org.joda.time.DateTime
import org.joda.time.Period

/**
 * Text key of the keypad. fillMaxHeight lets it take the full height of its row, while the
 * caller's weight modifier makes the keys share the row width equally. Disabled styling is left to
 * TextButton's own colours, unlike the image keys below, which dim themselves.
 */
@Composable
private fun KeypadButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    textColor: Color = Color.Black,
    backgroundColor: Color = RosterColors.LightGrey
) {
    TextButton(
        onClick = onClick,
        modifier = modifier.fillMaxHeight(),
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = backgroundColor,
            contentColor = textColor
        )
    ) {
        // Centres the label inside the bounds of the button.
        BoxWithConstraints(contentAlignment = Alignment.Center) { KeypadButtonContent(text) }
    }
}

/**
 * Image key drawn from a Painter and used for backspace. Like KeypadButton it takes the row
 * height, and it dims itself when disabled.
 */
@Composable
private fun KeypadImageButton(
    painter: Painter,
    enabled: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier,
    tint: Color = Color.White,
    backgroundColor: Color = RosterColors.LightGrey
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxHeight()
            .alpha(if (enabled) 1F else 0.3F)
            .background(backgroundColor),
        enabled = enabled
    ) {
        // The icon fills 60% of the key in both directions, leaving a margin of coloured
        // background around it. The null content description leaves it without an accessibility
        // label.
        Icon(painter, null, modifier = Modifier.fillMaxSize(0.6F), tint = tint)
    }
}

/**
 * Same key as the Painter overload but taking an ImageVector, used for Done. The two bodies repeat
 * the same styling and need to change together.
 */
@Composable
private fun KeypadImageButton(
    vector: ImageVector,
    enabled: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier,
    tint: Color = Color.White,
    backgroundColor: Color = RosterColors.LightGrey
) {
    IconButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxHeight()
            .alpha(if (enabled) 1F else 0.3F)
            .background(backgroundColor),
        enabled = enabled
    ) {
        Icon(vector, null, modifier = Modifier.fillMaxSize(0.6F), tint = tint)
    }
}

/**
 * Column header for the results list. It is used as the list's sticky header, so it stays at the
 * top while rows scroll. The athlete label takes the remaining width through weight, which pushes
 * the time label to the right.
 */
@Composable
internal fun ResultsHeader() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(color = RosterColors.LightGrey)
        Row(
            modifier = Modifier
                .background(RosterColors.PaleGrey)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                stringResource(R.string.utility_athlete),
                modifier = Modifier.weight(1F)
            )
            Text(
                stringResource(R.string.utility_time)
            )
            // Need it to match the size of the delete button
            Spacer(
                Modifier.width(Icons.Filled.MoreVert.defaultWidth + 24.dp)
            )
        }
        Divider(color = RosterColors.LightGrey)
    }
}

/**
 * One row of the timed list: name and bib on the left, the formatted local result if there is one,
 * and a menu button that opens a delete confirmation. The dialog flag is this composable's own
 * remembered state, so each row tracks its confirmation separately. onDeleteItem is handed only to
 * the dialog's confirm action.
 */
@Composable
internal fun ResultsItem(
    item: TimekeepingItem,
    precision: ResultPrecision,
    decimalDigits: Int,
    mode: TimingMode,
    modifier: Modifier = Modifier,
    onDeleteItem: () -> Unit
) {
    // Starts false whenever the row enters composition. The menu button sets it, and both dialog
    // actions receive this state so they can reset it.
    val showDeleteConfirmation = remember { mutableStateOf(false) }
    Column {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null name falls back to the missing-bib string drawn in gray, so rows without
                // a matched athlete stand out.
                Text(
                    text = item.name ?: stringResource(R.string.timekeeping_bib_not_exists),
                    color = if (item.name != null) Color.Black else Color.Gray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
                // The bib string is inserted into the bib_value resource with String.format, so
                // that resource must carry a placeholder that accepts a string.
                Text(
                    text = String.format(stringResource(R.string.bib_value), item.bib),
                    color = RosterColors.WarmGrey,
                    fontSize = 13.sp,
                    maxLines = 1,
                )

            }
            // Items with no local result show no tag at all. Otherwise the duration is formatted
            // with the screen's precision, decimal digit count and timing mode, in Admin result
            // mode.
            item.localResult?.also { result ->
                ResultTagLabel(
                    FormatDurationResult(
                        result,
                        precision,
                        decimalDigits,
                        2,
                        mode,
                        false,
                        ResultMode.Admin
                    ),
                    true
                )
            }
            // Pressing this does not delete anything; it only raises the confirmation flag.
            IconButton(onClick = { showDeleteConfirmation.value = true }) {
                Icon(
                    Icons.Filled.MoreVert,
                    stringResource(R.string.misc_delete_content_description)
                )
            }
        }
        Divider()
    }
    // The dialog is composed only while the flag is set. It closes when the flag is reset, and the
    // confirm and cancel actions are built from that flag.
    if (showDeleteConfirmation.value) {
        // Taps outside are disabled through dismissOnClickOutside = false. Back press is still
        // allowed and is routed to onDismissRequest.
        AlertDialog(
            onDismissRequest = NoOpAction,
            confirmButton = {
                TextButton(
                    onClick = ConfirmDeleteAction(onDeleteItem, showDeleteConfirmation),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = Color.Red
                    )
                ) {
                    Text(stringResource(R.string.utility_delete))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = CancelDeleteAction(showDeleteConfirmation)
                ) { Text(stringResource(R.string.utility_cancel)) }
            },
            title = {
                Text(
                    String.format(
                        stringResource(R.string.timekeeping_delete_result_confirmation),
                        item.bib,
                        item.name ?: stringResource(R.string.timekeeping_bib_not_exists)
                    )
                )
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false
            )
        )
    }
}

/**
 * Compact one-line clock shown above the results. A Started timer gets the live background and
 * black text; any other state gets a transparent background and gray text. The monospace font
 * keeps every digit the same width, so the text does not shift as the time changes.
 */
@Composable
fun SmallTimer(timerState: TimerState) {
    val isStarted = timerState is TimerState.Started
    Row(
        modifier = Modifier
            .background(if (isStarted) RosterColors.Live else Color.Transparent)
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = timerState.time.formatClockTimer(),
            style = TextStyle(
                color = if (isStarted) Color.Black else Color.Gray,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Monospace,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Main timekeeping screen. The upper part lists timed items under a sticky header and scrolls on
 * changes. The lower half holds the bib keypad, which is covered by a scrim until the timer
 * starts. A bib is handed to onTimeItem only when it is non-empty and not already in the timed
 * list.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Results(
    timerState: TimerState,
    timed: List<TimekeepingItem>,
    nonTimed: Map<String, TimekeepingItem>,
    onTimeItem: (String) -> Unit,
    onDeleteTimedItemAt: (Int) -> Unit,
    resultPrecision: ResultPrecision,
    decimalDigits: Int,
    timingMode: TimingMode
) {
    val isStarted = timerState is TimerState.Started
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The small clock appears only while timing is running. When it is hidden, the weighted
        // list grows into the freed space.
        if (isStarted) {
            SmallTimer(timerState)
        }
        // Created outside the branch below, so the list keeps its scroll state even while the
        // timed list is empty and the auto-scroll block has left composition.
        val listState = rememberLazyListState()
        // scroll newly timed items into view
        if (timed.isNotEmpty()) {
            // Remembered inside the non-empty branch, so when the list empties and refills, this
            // state is created fresh holding the current list. The first effect run then finds no
            // new bib and scrolls to the last index.
            val previous = remember { mutableStateOf(timed) }
            // Keyed on size only, so an add or a delete triggers a scroll, but replacing an entry
            // while keeping the count does not. Example: previous bibs [5, 9] and new list [5, 7,
            // 9] give index 1 and an animated scroll. After deleting down to [5], no bib is new,
            // so it scrolls to timed.lastIndex, which is 0.
            LaunchedEffect(timed.size) {
                // Entries are compared by bib rather than by object equality, so a rebuilt item
                // with an old bib is not treated as new.
                val originalBibList = previous.value.map { it.bib }
                // first item that was not in the previous list
                val newIndex = timed.indexOfFirst { !originalBibList.contains(it.bib) }
                if (newIndex != -1) {
                    listState.animateScrollToItem(newIndex)
                }
                // otherwise jump to the end
                else {
                    listState.scrollToItem(timed.lastIndex)
                }
                // Updating previous after the scroll makes the next size change compare against
                // this list.
                previous.value = timed
            }
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // stickyHeader is an experimental foundation API, which is why the function opts in.
            stickyHeader { ResultsHeader() }
            // empty state
            if (timed.isEmpty()) {
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 32.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(R.string.timekeeping_results_empty_text),
                            color = RosterColors.WarmGrey,
                            fontSize = 14.sp
                        )
                    }
                }
            } else {
                // Keys and content types are derived from the timed list. Each row's content is
                // built from the list and the display settings, then invoked with the item scope
                // and index.
                items(timed.size, key = ResultItemKey(ResultBibKey, timed), contentType = ResultItemContentType(timed)) { idx ->
                    ResultItemContent(timed, resultPrecision, decimalDigits, timingMode, onDeleteTimedItemAt)(this, idx)
                }
            }
        }

        // The typed bib is held here rather than in BIBKeypad, because both the status line and
        // the Done handler read it.
        val enteredBib = remember { mutableStateOf("") }
        val handleBibChange: (String) -> Unit = {
            enteredBib.value = it
        }
        // Rebuilt from the timed list on every recomposition. Using a set keeps each contains
        // check below cheap.
        val takenBibs = timed.map { it.bib }.toSet()

        // The lookup uses the exact typed text, so leading zeros matter: "07" and "7" are
        // different keys.
        val item = nonTimed.get(enteredBib.value)
        // Status precedence runs in this order. An untimed match shows its name, or the
        // missing-name text in parentheses. An already timed bib shows a red warning. Any other
        // non-empty text shows the not-found text in red. Empty input shows nothing. A bib found
        // both in nonTimed and in the timed list therefore shows the name, not the warning.
        val bibDisplayContent = if (item != null) {
            AnnotatedString(
                item.name ?: "(${stringResource(R.string.timekeeping_bib_not_exists)})",
                SpanStyle(
                    color = Color.Black,
                    fontWeight = FontWeight.Medium
                )
            )
        } else if (takenBibs.contains(enteredBib.value)) {
            AnnotatedString(
                stringResource(R.string.timekeeping_bib_already_entered),
                SpanStyle(color = Color.Red)
            )
        } else if (enteredBib.value.length > 0) {
            AnnotatedString(
                "(${stringResource(R.string.timekeeping_bib_not_exists)})",
                SpanStyle(color = Color.Red)
            )
        } else {
            AnnotatedString("")
        }

        // The keypad box is measured before the weighted list and takes half of the column height.
        // The list gets what remains after this box and the small clock.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5F),
            contentAlignment = Alignment.Center
        ) {
            // No title is passed, so BIBKeypad's display block uses its 0.25 height share whenever
            // the subtitle is non-null. Here it always is, even when it is the empty string.
            BIBKeypad(
                title = null,
                subtitle = bibDisplayContent,
                bib = enteredBib.value,
                onBibChange = handleBibChange,
                doneEnabled = isStarted && enteredBib.value.length > 0,
                modifier = Modifier.fillMaxHeight()
            ) {
                // The check repeats because Done can be pressed while a taken bib is typed. A bib
                // missing from nonTimed still passes: typing 12 when no item has that bib calls
                // onTimeItem("12").
                if (enteredBib.value.length > 0 && !takenBibs.contains(enteredBib.value)) {
                    onTimeItem(enteredBib.value)
                    // Clearing goes through the same handler as typing, so the status line becomes
                    // empty on the next recomposition.
                    handleBibChange("")
                }
            }

            // Drawn after the keypad in the Box, so the translucent surface and the message sit on
            // top of it while the timer is not started.
            if (!isStarted) {
                val scrimColor = Color.White.copy(alpha = 0.9F)
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = scrimColor,
                ) { }
                Text(
                    text = stringResource(R.string.timekeeping_results_keypad_placeholder),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Bib entry panel: a centred text field with optional title and subtitle lines above a
 * three-by-four key grid. It holds no state of its own. The value comes in as bib and every change
 * goes out through onBibChange, so the caller must store the new value for keys or typing to have
 * any visible effect.
 */
@Composable
fun BIBKeypad(
    title: AnnotatedString? = null,
    subtitle: AnnotatedString? = null,
    bib: String,
    onBibChange: (String) -> Unit,
    doneEnabled: Boolean,
    modifier: Modifier = Modifier.fillMaxHeight(0.5F),
    onDone: () -> Unit
) {
    // The caller's modifier sets the height; the half-height default applies only when none is
    // given, as in the preview. The elevation lifts the panel above the list.
    Surface(modifier = modifier.fillMaxWidth(), elevation = 10.dp) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The display block takes 20% of the panel height when both title and subtitle are
            // null, and 25% otherwise. An empty title or subtitle still counts, because only null
            // is checked here.
            Column(
                modifier = Modifier
                    .fillMaxHeight(
                        if (title == null && subtitle == null)
                            0.2F
                        else
                            0.25F
                    )
            ) {
                // Title and subtitle are shown only when non-null and non-empty, and each is cut
                // to one line with an ellipsis.
                if (title != null && title.length > 0) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        style = TextStyle(
                            color = RosterColors.WarmGrey,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // Weight 1 gives the text field whatever height the title and subtitle leave in
                // the display block.
                BoxWithConstraints(
                    modifier = Modifier.weight(1F),
                    contentAlignment = Alignment.Center
                ) {
                    // The field accepts any text the system keyboard sends, not only digits. Its
                    // changes go to the same onBibChange as the keys.
                    BasicTextField(
                        value = bib,
                        onValueChange = onBibChange,
                        singleLine = true,
                        textStyle = TextStyle(textAlign = TextAlign.Center),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                if (subtitle != null && subtitle.length > 0) {
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        color = RosterColors.WarmGrey,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            // In the key grid, four rows with weight 1 share the remaining height equally. Within
            // each row, three keys with weight 1 share the width, with 8 dp gaps in both
            // directions.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1F),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each digit key's action is built from onBibChange and this composition's
                    // bib, so it is rebuilt on every recomposition and sees the latest text.
                    KeypadButton(
                        text = "1",
                        onClick = BibAppendDigit1(onBibChange, bib),
                        modifier = Modifier.weight(1F)
                    )
                    KeypadButton(
                        text = "2",
                        onClick = BibAppendDigit2(onBibChange, bib),
                        modifier = Modifier.weight(1F)
                    )
                    KeypadButton(
                        text = "3",
                        onClick = BibAppendDigit3(onBibChange, bib),
                        modifier = Modifier.weight(1F)
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1F),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    KeypadButton(
                        text = "4",
                        onClick = BibAppendDigit4(onBibChange, bib),
                        modifier = Modifier.weight(1F)
                    )
                    KeypadButton(
                        text = "5",
                        onClick = BibAppendDigit5(onBibChange, bib),
                        modifier = Modifier.weight(1F)
                    )
                    KeypadButton(
                        text = "6",
                        onClick = BibAppendDigit6(onBibChange, bib),
                        modifier = Modifier.weight(1F)
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1F),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    KeypadButton(
                        text = "7",
                        onClick = BibAppendDigit7(onBibChange, bib),
                        modifier = Modifier.weight(1F)
                    )
                    KeypadButton(
                        text = "8",
                        onClick = BibAppendDigit8(onBibChange, bib),
                        modifier = Modifier.weight(1F)
                    )
                    KeypadButton(
                        text = "9",
                        onClick = BibAppendDigit9(onBibChange, bib),
                        modifier = Modifier.weight(1F)
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1F),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The bottom row has backspace on red at the left, zero in the middle and Done
                    // on indigo at the right. Backspace has no enabled flag, so it stays active
                    // even when the text is empty.
                    KeypadImageButton(
                        painter = painterResource(R.drawable.outline_backspace_24),
                        onClick = BibDeleteLastDigit(onBibChange, bib),
                        modifier = Modifier.weight(1F),
                        backgroundColor = RosterColors.Red800
                    )
                    KeypadButton(
                        text = "0",
                        onClick = BibAppendDigit0(onBibChange, bib),
                        modifier = Modifier.weight(1F)
                    )
                    // The positional arguments fill vector, enabled and onClick, so doneEnabled
                    // controls both the 0.3 alpha dimming and whether onDone can fire.
                    KeypadImageButton(
                        Icons.Filled.Done,
                        doneEnabled,
                        onDone,
                        modifier = Modifier.weight(1F),
                        backgroundColor = RosterColors.LightIndigo
                    )
                }
            }
        }
    }
}

/**
 * Preview-only copy of the Results layout, using local state and two fixed items, one with a name
 * and one without, so both row styles can be checked. It does not call Results, so layout changes
 * there are not reflected here.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ResultsPreview() {
    RosterMgmtTheme {
        val enteredBib = remember { mutableStateOf("") }
        val isStarted = remember { mutableStateOf(false) }
        // Computed from isStarted on each recomposition; while the flag is false it is the stopped
        // default.
        var timerState: TimerState =
            if (isStarted.value) TimerState.Started(Period.ZERO, DateTime.now()) else TimerState.Stopped.default
        // Here the time-item callback toggles the started flag instead of recording anything, so a
        // Done press while started brings the scrim back.
        val handleTimeItem = { _: String -> isStarted.value = !isStarted.value }
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (isStarted.value) {
                    timerState = TimerState.Started(Period.ZERO, DateTime.now())
                    SmallTimer(timerState)
                }
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    stickyHeader {
                        ResultsHeader()
                    }
                    // Bib 204 has no name, which exercises the gray missing-name text.
                    val items = listOf(
                        TimekeepingItem(
                            bib = "201",
                            name = "Name #201",
                            participant = null, mergedResult = null, manualTimeUpdate = null,
                            place = null, misplaced = false, localDeviceId = ""
                        ),
                        TimekeepingItem(
                            bib = "204",
                            name = null,
                            participant = null, mergedResult = null, manualTimeUpdate = null,
                            place = null, misplaced = false, localDeviceId = ""
                        )
                    )
                    items(items.size) { idx ->
                        val item = items[idx]
                        ResultsItem(
                            item = item,
                            modifier = Modifier.padding(horizontal = 8.dp),
                            mode = TimingMode.Automatic,
                            precision = ResultPrecision.High,
                            decimalDigits = 2,
                            onDeleteItem = {}
                        )
                    }
                }
                val handleBibChange: (String) -> Unit = { enteredBib.value = it }

                // A fixed non-null item, so the Done check below depends only on the text length.
                val item: TimekeepingItem? = TimekeepingItem(
                    bib = "201",
                    name = "Name #201",
                    participant = null, mergedResult = null, manualTimeUpdate = null,
                    place = null, misplaced = false, localDeviceId = ""
                )

                // Uses BIBKeypad's default modifier, half the incoming height, and passes no
                // subtitle.
                BIBKeypad(
                    bib = enteredBib.value,
                    onBibChange = handleBibChange,
                    doneEnabled = isStarted.value,
                ) {
                    if (enteredBib.value.length > 0 && item != null) {
                        handleTimeItem(enteredBib.value)
                    }
                }
            }
            // The scrim covers the whole preview Box, the list as well as the keypad, unlike
            // Results, which covers only the keypad area.
            if (!isStarted.value) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color.White.copy(alpha = 0.9F)
                ) { }
                Text(
                    text = "Tap start timer to enter timekeeping bibs",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Renders the same preview at phone and tablet sizes to check the half-height keypad on both.
 */
@Preview(showBackground = true, name = "Phone", device = Devices.PHONE)
@Composable
private fun ResultsPreviewPhone() {
    ResultsPreview()
}

@Preview(showBackground = true, name = "Tablet", device = Devices.TABLET)
@Composable
private fun ResultsPreviewTablet() {
    ResultsPreview()
}
