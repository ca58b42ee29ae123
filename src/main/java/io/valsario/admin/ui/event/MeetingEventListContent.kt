package io.valsario.admin.ui.event

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.valsario.admin.R
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.AclPermission
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units

internal class MeetingEventListContent(
    private val configs: State<List<MeetingEventItemConfig>?>,
    private val resultType: ResultType,
    private val resultPrecision: ResultPrecision,
    private val eventStage: SportEventStage,
    private val isSummary: Boolean,
    private val highlightedParticipantId: Long?,
    private val units: Units,
    private val showNotes: MutableState<MeetingEventItemConfig>,
    private val vm: MeetingEventVM,
    private val navController: NavController,
    private val usingManualTiming: Boolean,
    private val navigateToResult: (Long?, Long?, Long?, Int) -> Unit,
    private val alert: MutableState<String>,
    private val permissions: State<List<AclPermission>?>,
    private val meetingEvent: State<MeetingEvent?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {

        // Both reads throw if configs has not been loaded, so this must only run after a list
        // arrives. An empty list adds just the placeholder row.
        if (configs.value!!.isEmpty()) item {
            MeetingEventEmptyContent()
        }

        items(configs.value!!) { participant ->

            MeetingEventItem(
                participant = participant,
                resultType = resultType,
                resultPrecision = resultPrecision,
                eventStage = eventStage,
                isSummary = isSummary,
                editable = true,
                hightlighted = highlightedParticipantId == participant.participantId,
                units = units,
                showSplitTimes = true,
                showNotes = { showNotes.value = participant },
                showAttempt = { vm.showAttempts(participant.participantId) },
                // Editing is refused with an alert for summaries, missing permission,
                // scratched participants or manual timekeeping.
                edit = { index ->
                    if (isSummary) {
                        alert.value = navController.context.resources.getString(R.string.summary_edit_warning)
                    } else {
                        // Only a loaded permission list without Update refuses here; while
                        // permissions are still null the comparison is not false, so editing goes
                        // ahead.
                        if (permissions.value?.contains(AclPermission.Update) == false) {
                            alert.value = navController.context.resources.getString(R.string.no_permission_edit_warning)
                        }
                        else {
                            // The checks run in a fixed order and only the first failing one sets
                            // the alert, so a scratched participant in a summary shows the summary
                            // warning.
                            if (participant.startStatus == StartStatus.Scratched) {
                                alert.value = navController.context.resources.getString(R.string.scratched_participant_edit_warning)
                            }
                            else if (usingManualTiming) {
                                alert.value = navController.context.resources.getString(R.string.event_timekeeping_edit_result_warning)
                            }
                            else {
                                vm.setSelectedConfig(participant)
                                // meetingEvent must be loaded by the time a row is tapped, or the
                                // !! reads throw. The arguments are the meeting, event and
                                // participant ids, then the tapped index.
                                navigateToResult(
                                    meetingEvent
                                        .value!!
                                        .meetingIdFk,
                                    meetingEvent
                                        .value!!
                                        .meetingEventIdPk,
                                    participant
                                        .meetingParticipantIdPk,
                                    index
                                )
                            }
                        }
                    }
                }
            )
            // Every row, including the last, gets a divider indented 16 dp.
            Divider(
                startIndent = 16.dp
            )
        }
    }
}
