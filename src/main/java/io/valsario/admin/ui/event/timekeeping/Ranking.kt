/*
 * Renders the timekeeping ranking as a Compose list. Ranking stacks an optional small timer above
 * a lazy list, which has a sticky column header and then one Item per entry in the order given.
 * Each Item shows place, name or a fallback, bib, and a formatted result tag. The precision, digit
 * count and timing mode that Ranking receives pass unchanged to the result formatter inside Item.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import io.valsario.admin.ui.event.ResultTagLabel
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.roster.core.FormatDurationResult
import io.valsario.roster.core.ResultMode
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.TimingMode

/**
 * A null list draws only the header, and an empty list adds one blank item under it; entries are
 * never sorted here, so the caller's order is the ranking order.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Ranking(
    timerState: TimerState,
    placed: List<TimekeepingItem>?,
    resultPrecision: ResultPrecision,
    decimalDigits: Int,
    timingMode: TimingMode,
    onRefresh: () -> Unit,
) {

    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom
    ) {
        // The small timer appears only in the Started state; in any other state the list fills the
        // whole column.
        if(timerState is TimerState.Started) {
            SmallTimer(timerState)
        }


        val lazyListState = rememberLazyListState()

        // weight(1f) gives the list whatever space the timer leaves, so the two share the column
        // without the list pushing the timer out.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // stickyHeader is why Ranking opts into ExperimentalFoundationApi; it keeps the column
            // labels pinned while rows scroll beneath.
            stickyHeader {
                Header()
            }


            if(placed != null) {
                if (placed.isEmpty()) {
                    item {

                    }
                } else {
                    items(placed) { listItem ->
                        Item(
                            item = listItem,
                            resultPrecision = resultPrecision,
                            decimalDigits = decimalDigits,
                            modifier = Modifier.padding(horizontal = 8.dp),
                            timingMode = timingMode
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun Header() {
    Column {
        Divider(color = RosterColors.lightGrey)

        Row(
            modifier = Modifier.run {
                background(RosterColors.paleGrey)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            },
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The 20dp minimum width matches the place cell in Item, so the "#" label lines up
            // with the numbers below it.
            Text("# ", modifier = Modifier.widthIn(min = 20.dp))
            Text(stringResource(id = R.string.utility_athlete), modifier = Modifier.weight(1f))
            Text(stringResource(id = R.string.utility_time))
        }

        Divider(color = RosterColors.lightGrey)
    }
}

@Composable
private fun Item(item: TimekeepingItem, resultPrecision: ResultPrecision, decimalDigits: Int, timingMode: TimingMode, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A null place shows "-" instead of a number, and softWrap false with maxLines 1 keeps
            // wide values on one line.
            Text(
                text = item.place?.toString() ?: "-",
                modifier = Modifier.widthIn(min = 20.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1,
            )
            Column(modifier = Modifier.weight(1f)) {
                // When name is null, a string resource stands in and the text turns gray, so
                // entries without an athlete look different from named ones.
                Text(
                    text = item.name ?: stringResource(R.string.timekeeping_bib_not_exists),
                    color = if (item.name != null) Color.Black else Color.Gray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    softWrap = false,
                    maxLines = 1,
                )
                // The bib_value resource is used as a format pattern, with bib as its only
                // argument.
                Text(
                    text = String.format(stringResource(R.string.bib_value), item.bib),
                    color = RosterColors.warmGrey,
                    fontSize = 13.sp,
                    softWrap = false,
                    maxLines = 1,
                )
            }
            // No tag is drawn when mergedResult is null; two forced fraction digits and a hidden
            // timing mode are fixed here whatever the caller passes.
            item.mergedResult?.let { result ->
                val text = FormatDurationResult(
                    result,
                    resultPrecision,
                    decimalDigits = decimalDigits,
                    forcedFractionDigits = 2,
                    timingMode = timingMode,
                    showTimingMode = false,
                    mode = ResultMode.Admin
                )
                // Misplaced results are highlighted in red
                if(item.misplaced)
                    // The misplaced check comes first, so a misplaced result is red even if it is
                    // also interpolated; otherwise isBest is true only for results that are not
                    // interpolated.
                    ResultTagLabel(resultText = text, color = Color.Red)
                else
                    ResultTagLabel(resultText = text, isBest = !item.interpolated)
            }
        }
        // This divider closes each row, while the 8dp gap between rows comes from the list's
        // spacedBy arrangement.
        Divider()
    }
}
