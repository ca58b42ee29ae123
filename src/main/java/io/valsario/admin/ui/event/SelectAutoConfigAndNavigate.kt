/*
 * Clears both config selections, then opens the result screen for the auto-selected participant.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.State
import io.valsario.admin.model.MeetingEvent

internal fun selectAutoConfigAndNavigate(
  vm: MeetingEventVM,
  navigateToResult: (Long, Long, Long, Int) -> Unit,
  autoSelectedConfig: MeetingEventItemConfig,
  meetingEventState: State<MeetingEvent?>
) {
  vm.selectedConfig = null
  vm.autoSelectedConfig = null
  // The attempt defaults to 0 when the config has no result; a null meeting event throws here.
  navigateToResult(
    meetingEventState.value!!.meetingIdFk,
    meetingEventState.value!!.meetingEventIdPk,
    autoSelectedConfig.participantId,
    autoSelectedConfig.result?.attempt ?: 0
  )
}
