package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import io.valsario.admin.R
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.services.SettingsService
import io.valsario.admin.ui.TopAppBarDropdownMenu
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun RowScope.MeetingEventTopBarActions(
  vm: MeetingEventVM,
  meetingEventState: State<MeetingEvent?>,
  ifUpdatePermitted: (() -> Unit) -> Unit,
  configsState: State<List<MeetingEventItemConfig>?>,
  coroutineScope: CoroutineScope,
  actionsState: State<List<Pair<String, () -> Unit>>>
) {
  val mev = meetingEventState.value
  if (vm.timekeepingEnabled && mev != null) {
    val context = LocalContext.current
    // While the meeting event is still null, only the timekeeping button is skipped; the error
    // icon and the actions menu are still drawn.
    val meetingEventId = mev.meetingEventIdPk
    val timerParams = SettingsService.getTimerParams(context, meetingEventId)
    // Timekeeping opens only when the update permission lets the action run; the stored timer
    // params are its starting point.
    IconButton(
      onClick = TimeKeepingIfPermitted(ifUpdatePermitted, vm, timerParams, context, meetingEventId)
    ) {
      TimerIconContent(
        initialTimerParams = timerParams
      )()
    }
  }
  // indexOfFirst gives -1 when no item has an error, so the icon shows only for a real index; null
  // configs also hide it.
  configsState.value
    ?.indexOfFirst { it.hasError }
    ?.takeIf { it != -1 }
    ?.let { firstErrorIdx ->
      // Scrolls the list to the first item that has an error
      IconButton(onClick = {
        coroutineScope.launch {
          vm.listState?.animateScrollToItem(firstErrorIdx)
        }
      }) {
        Icon(
          imageVector = Icons.Default.ErrorOutline,
          contentDescription = stringResource(R.string.error_icon_description),
          tint = colorResource(R.color.warningDark)
        )
      }
    }
  // No menu is drawn until at least one action exists.
  if (actionsState.value.isNotEmpty()) {
    TopAppBarDropdownMenu(actionsState.value)
  }
}
