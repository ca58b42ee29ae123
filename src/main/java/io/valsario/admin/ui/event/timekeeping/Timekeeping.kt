/*
 * Builds a timekeeping screen with a top bar, one tab per TimekeepingMode value, and a body picked
 * by the current mode. The composable keeps no state of its own. The caller supplies the selected
 * mode, and a tab click only reports the new mode through onSelectMode, so the tab row changes
 * only when the caller passes that mode back. Each mode's body gets only the data and callbacks it
 * needs: Clock gets timer controls, Results and Order get their item lists and edit callbacks, and
 * Ranking gets placed items and a refresh action.
 */
package io.valsario.admin.ui.event.timekeeping

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import io.valsario.admin.R
import io.valsario.admin.ui.theme.RosterMgmtTheme
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.TimingMode

private val TimekeepingMode.title: String
  @Composable get() = when (this) {
    TimekeepingMode.Clock -> stringResource(id = R.string.timekeeping_clock)
    TimekeepingMode.Results -> stringResource(id = R.string.timekeeping_results)
    TimekeepingMode.BIBOrder -> stringResource(id = R.string.timekeeping_bib_order)
    TimekeepingMode.Ranking -> stringResource(id = R.string.timekeeping_ranking)
  }

@Composable
fun Timekeeping(
  title: String,
  mode: TimekeepingMode,
  onSelectMode: (mode: TimekeepingMode) -> Unit,
  timerState: TimerState,
  onOffsetChange: (offset: String) -> Unit,
  timedItems: List<TimekeepingItem>,
  nonTimedItems: Map<String, TimekeepingItem>,
  orderedItems: List<TimekeepingItem>,
  nonOrderedItems: Map<String, TimekeepingItem>,
  placedItems: List<TimekeepingItem>?,
  onTimeItem: (entry: String) -> Unit,
  onDeleteTimedItemAt: (index: Int) -> Unit,
  onOrderItem: (index: Int, entry: String) -> Unit,
  onDeleteOrderedItemAt: (index: Int) -> Unit,
  onMoveItem: (fromIndex: Int, toIndex: Int) -> Unit,
  onChangeBib: (index: Int, bib: String) -> Unit,
  resultPrecision: ResultPrecision,
  decimalDigits: Int,
  timingMode: TimingMode,
  toggleTimer: () -> Unit,
  resetTimer: () -> Unit,
  onOffsetChangeSet: () -> Unit,
  onOffsetChangeDone: () -> Unit,
  onRefreshRanking: () -> Unit,
  onClose: () -> Unit,
) {
  // The background is applied before the inset paddings, so the white fill also covers the
  // keyboard and navigation-bar areas that the padding pushes the content away from.
  Column(
    modifier = Modifier
      .background(Color.White)
      .imePadding()
      .navigationBarsPadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    TopAppBar(
      title = { Text(title, color = Color.White) },
      navigationIcon = {
        IconButton(onClick = onClose, content = `ComposableSingletons$TimekeepingKt`.lambda_1)
      },
      elevation = 0.dp
    )
    // The selected index and the indicator both use mode.ordinal. That works because the tabs
    // below are emitted in values() order, so the ordinal matches the tab position. Skipping or
    // reordering tabs there would make the highlight land on the wrong tab.
    TabRow(
      selectedTabIndex = mode.ordinal,
      contentColor = Color.White,
      indicator = { tabPositions ->
        TabRowDefaults.Indicator(
          modifier = with(TabRowDefaults) {
            // tabPositions holds one entry per Tab emitted, which here is one per enum value, so
            // indexing it by ordinal stays in range.
            Modifier.tabIndicatorOffset(
              currentTabPosition = tabPositions[mode.ordinal]
            )
          },
          height = 4.dp
        )
      },
      divider = `ComposableSingletons$TimekeepingKt`.lambda_2
    ) {
      val modes = TimekeepingMode.values()
      // The loop variable is named mode_ so it does not shadow the mode parameter, which the next
      // line compares against.
      modes.forEach { mode_ ->
        val selected = mode == mode_
        Tab(
          selected = selected,
          onClick = { onSelectMode(mode_) },
          modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
          selectedContentColor = Color.White,
          unselectedContentColor = Color.White.copy(alpha = 0.66f)
        ) {
          Text(mode_.title, modifier = Modifier.padding(bottom = 8.dp))
        }
      }
    }

    // Only the body for the current mode is composed. placedItems is passed to Ranking unchanged,
    // including when it is null.
    when (mode) {
      TimekeepingMode.Clock -> Clock(
        timerState,
        onOffsetChange,
        onOffsetChangeSet,
        onOffsetChangeDone,
        toggleTimer,
        resetTimer
      )
      TimekeepingMode.Results -> Results(
        timerState,
        timedItems,
        nonTimedItems,
        onTimeItem,
        onDeleteTimedItemAt,
        resultPrecision,
        decimalDigits,
        timingMode
      )
      TimekeepingMode.BIBOrder -> Order(
        timerState,
        orderedItems,
        nonOrderedItems,
        onOrderItem,
        onDeleteOrderedItemAt,
        onMoveItem,
        onChangeBib,
        resultPrecision,
        decimalDigits,
        timingMode
      )
      TimekeepingMode.Ranking -> Ranking(
        timerState,
        placedItems,
        resultPrecision,
        decimalDigits,
        timingMode,
        onRefreshRanking
      )
    }
  }
}

@Preview
@Composable
private fun TimekeepingPreview() {
  // The mode is held in remembered local state, so tab clicks in the interactive preview actually
  // switch bodies. It starts on Results.
  var mode by remember { mutableStateOf(TimekeepingMode.Results) }

  RosterMgmtTheme {
    // The preview feeds a stopped default timer, empty collections and no-op callbacks, so it
    // renders the layout without any live data.
    Timekeeping(
      title = "Mixed 500m",
      mode = mode,
      onSelectMode = { mode = it },
      timerState = TimerState.Stopped.default,
      onOffsetChange = {},
      timedItems = emptyList(),
      nonTimedItems = emptyMap(),
      orderedItems = emptyList(),
      nonOrderedItems = emptyMap(),
      placedItems = emptyList(),
      onTimeItem = {},
      onDeleteTimedItemAt = {},
      onOrderItem = { _, _ -> },
      onDeleteOrderedItemAt = {},
      onMoveItem = { _, _ -> },
      onChangeBib = { _, _ -> },
      resultPrecision = ResultPrecision.Normal,
      decimalDigits = 2,
      timingMode = TimingMode.Hand,
      toggleTimer = {},
      resetTimer = {},
      onOffsetChangeSet = {},
      onOffsetChangeDone = {},
      onRefreshRanking = {},
      onClose = {}
    )
  }
}
