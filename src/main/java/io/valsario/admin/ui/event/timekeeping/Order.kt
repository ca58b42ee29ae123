/*
 * Renders the timekeeping finish-order screen: a scrolling list of entered bibs under a sticky
 * header, and a bib keypad that adds, inserts or re-labels entries. Order keeps one remembered
 * edit mode, which names the bib the next entry is placed relative to, and both the row tap
 * handler and the keypad change it. A typed bib is checked against the ordered bibs and the
 * nonOrdered lookup, and onDone then calls onOrderItem or onChangeBib with an index into ordered.
 * This file never changes the lists itself: every edit goes out through callbacks, and the caller
 * passes the updated lists back in.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import io.valsario.admin.ui.event.ResultTagLabel
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.roster.core.FormatDurationResult
import io.valsario.roster.core.ResultMode
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.TimingMode
import kotlinx.coroutines.launch

/**
 * Column header for the list. Each column's width matches OrderItem: the "#" cell has the same
 * 20dp minimum as the order number, and both rows use 8dp horizontal padding and 8dp spacing, so
 * labels sit above their values.
 */
@Composable
private fun OrderHeader() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(color = RosterColors.lightGrey)
        Row(
            modifier = Modifier
                .background(color = RosterColors.paleGrey)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "# ",
                modifier = Modifier.widthIn(min = 20.dp)
            )
            Text(
                text = stringResource(id = R.string.utility_athlete),
                modifier = Modifier.weight(1f)
            )
            Text(
                text = stringResource(id = R.string.utility_time),
            )
            // Add space to keep the result aligned with the list
            Spacer(modifier = Modifier.width(Icons.Filled.MoreVert.defaultWidth + 24.dp))
        }
        Divider(color = RosterColors.lightGrey)
    }
}

/**
 * Shown in place of the rows while no finish order has been entered.
 */
@Composable
private fun OrderNoItems() {
    Text(
        text = stringResource(id = R.string.timekeeping_order_empty_text),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        color = RosterColors.warmGrey,
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * One finish-order row. It shows the position number given by the caller, the bib and name, and an
 * optional result tag. Its overflow menu reports the chosen action through the callbacks and does
 * not change any list itself.
 */
@Composable
internal fun OrderItem(
    item: TimekeepingItem,
    order: Int,
    precision: ResultPrecision,
    decimalDigits: Int,
    timingMode: TimingMode,
    modifier: Modifier = Modifier,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onAddBefore: () -> Unit,
    onAddAfter: () -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    onClick: () -> Unit,
    highlighted: Boolean = false,
) {
    // The highlight background is applied before clickable, so the whole row, including the tinted
    // area, responds to taps.
    Column(
        modifier = modifier
            .background(color = if (highlighted) RosterColors.lightGrey else Color.Transparent)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = order.toString(),
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                maxLines = 1,
                modifier = Modifier.widthIn(min = 20.dp)
            )
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // A gray bib tells the user that no athlete name is known for it. The line below
                // shows the not-exists text in that case.
                Text(
                    text = String.format(stringResource(id = R.string.bib_value), item.bib),
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    maxLines = 1,
                    color = if (item.name != null) Color.Black else Color.Gray
                )
                Text(
                    text = item.name ?: stringResource(id = R.string.timekeeping_bib_not_exists),
                    fontSize = 13.sp,
                    maxLines = 1,
                    color = RosterColors.warmGrey
                )
            }
            val localResult = item.localResult
            // Interpolated local results are never shown, so a row can have a localResult but
            // still show no time.
            if (localResult != null && !item.localInterpolated) {
                val result = FormatDurationResult(
                    localResult,
                    precision,
                    decimalDigits,
                    2,
                    timingMode,
                    false,
                    ResultMode.Admin
                )
                // Misplaced rows show their time in red. Every other shown time uses the isBest
                // styling.
                if(item.misplaced){
                    ResultTagLabel(resultText = result, color = Color.Red)
                }else {
                    ResultTagLabel(resultText = result, isBest = true)
                }

            }
            // Remembered per row, so opening one row's menu does not open the others.
            var showMenu by remember { mutableStateOf(false) }
            IconButton(
                onClick = { showMenu = true },
            ) {
                Icon(Icons.Filled.MoreVert, contentDescription = null)
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { showMenu = false },
                ) {
                    // Each menu item closes the menu before calling its callback, so the menu is
                    // already dismissed if the callback changes the list.
                    DropdownMenuItem(onClick = {
                        showMenu = false
                        onDelete()
                    }) {
                        Text(text = stringResource(id = R.string.utility_delete))
                    }
                    DropdownMenuItem(onClick = {
                        showMenu = false
                        onEdit()
                    }) {
                        Text(text = stringResource(id = R.string.utility_edit))
                    }
                    DropdownMenuItem(onClick = {
                        showMenu = false
                        onAddBefore()
                    }) {
                        Text(text = stringResource(id = R.string.utility_add_before))
                    }
                    DropdownMenuItem(onClick = {
                        showMenu = false
                        onAddAfter()
                    }) {
                        Text(text = stringResource(id = R.string.utility_add_after))
                    }
                    DropdownMenuItem(onClick = {
                        showMenu = false
                        onMoveUp()
                    }) {
                        Text(text = stringResource(id = R.string.utility_move_up))
                    }
                    DropdownMenuItem(onClick = {
                        showMenu = false
                        onMoveDown()
                    }) {
                        Text(text = stringResource(id = R.string.utility_move_down))
                    }
                }
            }
        }
        Divider()
    }
}

/**
 * Finish-order screen. The optional timer, the list and the bib keypad are stacked in a Column
 * aligned to the bottom. The list takes the space that the keypad's half-height box leaves free.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Order(
    timerState: TimerState,
    ordered: List<TimekeepingItem>,
    nonOrdered: Map<String, TimekeepingItem>,
    onOrderItem: (Int, String) -> Unit,
    onDeleteItemAt: (Int) -> Unit,
    onMoveItem: (Int, Int) -> Unit,
    onChangeBib: (Int, String) -> Unit,
    resultPrecision: ResultPrecision,
    decimalDigits: Int,
    timingMode: TimingMode,
) {
    // The MutableState object is kept, not just its value, so it can be handed to the rows, which
    // then share this mode with the keypad.
    val bibEditModeState = remember { mutableStateOf<BIBEditMode>(BIBEditMode.Add) }
    var bibEditMode: BIBEditMode by bibEditModeState
    // Add is only kept while the list is empty. As soon as any bib is ordered, the mode becomes
    // "after the last bib". This is why Add can safely insert at index 0.
    if (bibEditMode is BIBEditMode.Add && ordered.isNotEmpty()) {
        bibEditMode = BIBEditMode.AddAfter(ordered.last().bib)
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom,
    ) {
        // The small timer is shown only while the timer is Started.
        if (timerState is TimerState.Started) {
            SmallTimer(timerState = timerState)
        }
        val listState = rememberLazyListState()
        if (ordered.isNotEmpty()) {
            // Keyed on null, so the effect runs only when this block enters composition. That
            // happens on first display, or when the list goes from empty to non-empty. Later
            // additions do not trigger it; onDone scrolls for those instead.
            LaunchedEffect(null) {
                listState.animateScrollToItem(ordered.lastIndex)
            }
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            state = listState
        ) {
            stickyHeader {
                OrderHeader()
            }
            if (ordered.isEmpty()) {
                item {
                    OrderNoItems()
                }
            } else {
                // Tapping a row makes the next keypad entry go right after that row's bib.
                val onClick = { clickedBib: String -> bibEditMode = BIBEditMode.AddAfter(clickedBib) }
                // Each row is built by OrderItemContent. It receives the shared edit-mode state
                // and the tap handler above, along with the move, delete and formatting inputs.
                items(ordered.size, key = ItemKey(BibKey, ordered), contentType = ItemContentType(ordered)) { i ->
                    OrderItemContent(ordered, onMoveItem, ordered, resultPrecision, decimalDigits, timingMode,
                        onDeleteItemAt, bibEditModeState, onClick)(this, i)
                }
            }
        }
        val mode = bibEditMode
        // The keypad is shown only if the mode has no reference bib (Add) or its reference bib is
        // still in ordered. Every lookup by mode.bib below relies on this check.
        if (mode is BIBEditMode.Add || ordered.any { it.bib == mode.bibOpt }) {
            // The typed bib is remembered inside this branch only. If the else branch replaces it,
            // the partly typed text is lost.
            var bib by remember { mutableStateOf("") }
            val onBibChange: (String) -> Unit = { bib = it }
            // Built once per recomposition and used both for the duplicate check in onDone and for
            // the "already entered" message.
            val orderedBibs = ordered.map { it.bib }.toSet()

            // onDone runs in a click handler, outside composition. Scrolling is a suspend call, so
            // it needs this scope.
            val coroutineScope = rememberCoroutineScope()

            // Does nothing if the bib is a duplicate, and the text stays so the user can correct
            // it. If the entry is empty, the mode is reset to "after the last bib", or to Add when
            // the list is empty.
            val onDone = {
                if (bib.isNotEmpty()) {
                    if (!orderedBibs.contains(bib)) {
                        when (mode) {
                            is BIBEditMode.Add -> {
                                // Index 0 is used because Add only survives while ordered is
                                // empty.
                                onOrderItem(0, bib)
                                bibEditMode = BIBEditMode.AddAfter(bib)
                            }

                            is BIBEditMode.Edit -> {
                                // i is the position of the bib being edited. The renamed bib
                                // becomes the new reference, so the next entry is appended right
                                // after it.
                                val i = ordered.indexOfFirst { it.bib == mode.bib }
                                onChangeBib(i, bib)
                                bibEditMode = BIBEditMode.AddAfter(bib)
                                coroutineScope.launch {
                                    listState.animateScrollToItem(i)
                                }
                            }

                            is BIBEditMode.AddBefore -> {
                                val i = ordered.indexOfFirst { it.bib == mode.bib }
                                onOrderItem(i, bib)
                                // The new bib becomes the reference. A further entry is therefore
                                // inserted at the same index, just before the one just added.
                                bibEditMode = BIBEditMode.AddBefore(bib)
                                coroutineScope.launch {
                                    listState.animateScrollToItem(i)
                                }
                            }

                            is BIBEditMode.AddAfter -> {
                                // Inserting one past the reference places the new bib after it.
                                // For example, with bibs [10, 20, 30] and AddAfter("20"), i = 2
                                // and the list becomes [10, 20, new, 30].
                                val i = ordered.indexOfFirst { it.bib == mode.bib } + 1
                                onOrderItem(i, bib)
                                // Chaining on the new bib lets consecutive entries follow one
                                // another in order.
                                bibEditMode = BIBEditMode.AddAfter(bib)
                                coroutineScope.launch {
                                    listState.animateScrollToItem(i)
                                }
                            }
                        }
                        // Cleared only after a successful hand-off, ready for the next bib.
                        bib = ""
                    }
                } else {
                    bibEditMode = if (ordered.isNotEmpty()) {
                        BIBEditMode.AddAfter(ordered.last().bib)
                    } else {
                        BIBEditMode.Add
                    }
                }
            }
            val normalStyle = SpanStyle(fontWeight = FontWeight.Normal)
            val mediumStyle = SpanStyle(fontWeight = FontWeight.Medium)
            val bibInfoNotExist = stringResource(id = R.string.timekeeping_bib_not_exists)
            // Formats the reference bib as "bib (name)" and falls back to the not-exists text when
            // there is no name. It needs refBib to be in ordered, which the enclosing check
            // guarantees.
            val refText: (String) -> AnnotatedString = { refBib ->
                with(ordered.first { it.bib == refBib }) {
                    AnnotatedString(
                        "${this.bib} (${name ?: bibInfoNotExist})",
                        mediumStyle
                    )
                }
            }
            // The keypad title states the action and, except for Add, which bib it is relative to.
            val prefix = when (mode) {
                is BIBEditMode.Add -> AnnotatedString(
                    "${stringResource(id = R.string.utility_add)} ",
                    normalStyle
                )

                is BIBEditMode.Edit -> AnnotatedString(
                    "${stringResource(id = R.string.utility_edit)} ",
                    normalStyle
                ) + refText(mode.bib)

                is BIBEditMode.AddBefore -> AnnotatedString(
                    "${stringResource(id = R.string.utility_add_before)} ",
                    normalStyle
                ) + refText(mode.bib)

                is BIBEditMode.AddAfter -> AnnotatedString(
                    "${stringResource(id = R.string.utility_add_after)} ",
                    normalStyle
                ) + refText(mode.bib)

            }
            // The checks run in a fixed order. A bib known in nonOrdered shows its name in black.
            // A bib already in ordered shows a red warning. Any other non-empty text shows the red
            // not-exists note. An empty entry has no subtitle.
            val nonOrderedInfo = nonOrdered[bib]
            val infoText = when {
                nonOrderedInfo != null -> AnnotatedString(
                    nonOrderedInfo.name ?: stringResource(id = R.string.timekeeping_bib_not_exists),
                    SpanStyle(color = Color.Black, fontWeight = FontWeight.Medium)
                )

                bib in orderedBibs -> AnnotatedString(
                    stringResource(
                        id = R.string.timekeeping_bib_already_entered
                    ), SpanStyle(color = Color.Red)
                )

                bib.isNotEmpty() -> AnnotatedString(
                    "(${stringResource(id = R.string.timekeeping_bib_not_exists)})",
                    SpanStyle(color = Color.Red)
                )

                else -> null
            }
            // Takes half of the screen height. The LazyColumn's weight(1f) takes what remains.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f),
                contentAlignment = Alignment.Center,
            ) {
                // Done is disabled while nothing is typed. A duplicate still enables Done, but
                // onDone ignores it.
                BIBKeypad(
                    title = prefix,
                    subtitle = infoText,
                    bib = bib,
                    onBibChange = onBibChange,
                    doneEnabled = bib.isNotEmpty(),
                    modifier = Modifier.fillMaxHeight(),
                    onDone = { onDone() }
                )
            }
        } else {
            // The referenced bib is no longer in the list: fall back to appending
            bibEditMode = if (ordered.isNotEmpty()) {
                // The reference bib was deleted or moved out. Writing the state during composition
                // recomposes this screen with a valid mode, so the keypad comes back in the next
                // pass.
                BIBEditMode.AddAfter(ordered.last().bib)
            } else {
                BIBEditMode.Add
            }
        }
    }
}
