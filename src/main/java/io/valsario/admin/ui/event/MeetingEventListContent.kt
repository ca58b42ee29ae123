/*
 * Builds the participant list of a meeting event in Compose. MeetingEventListContent reads the
 * event, meeting, sport event, permissions and participant configs from State holders. Once
 * refreshing has ended and all needed values resolve, it renders a LazyColumn whose rows come from
 * MeetingEventItemsBlock. The block turns each config into a MeetingEventItem followed by a
 * divider, and routes a row click either to an alert message or, after storing the row in the view
 * model, to navigateToResult. Before the list is shown, one launched effect may scroll to a
 * highlighted participant and another may open an auto-selected participant on wide layouts.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.lazy.LazyColumn
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.eventStageEnum
import io.valsario.admin.util.GetUnits
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.resultPrecisionEnum
import io.valsario.roster.model.resultTypeEnum

/**
 * A function object over LazyListScope that emits the list rows; it reads configs.value with a
 * non-null assertion, so it must only run once the configs list has loaded.
 */
internal class MeetingEventItemsBlock(
    private val configs: State<List<MeetingEventItemConfig>?>,
    private val resultType: ResultType,
    private val resultPrecision: ResultPrecision,
    private val eventStage: SportEventStage,
    private val isSummary: Boolean,
    private val highlightedParticipantId: Long?,
    private val units: Units,
    private val showNotes: MutableState<MeetingEventItemConfig?>,
    private val vm: MeetingEventVM,
    private val navController: NavController,
    private val usingManualTiming: Boolean,
    private val navigateToResult: (Long, Long, Long, Int) -> Unit,
    private val alert: MutableState<String>,
    private val permissions: State<List<AclPermission>?>,
    private val meetingEvent: State<MeetingEvent?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {

        // An empty list gets a single message row; the items call below then adds nothing, so the
        // message is never mixed with participant rows.
        if (configs.value!!.isEmpty()) item {
            MeetingEventEmptyContent()
        }

        // Each participant becomes one row plus a divider, and a row is highlighted only when its
        // participantId equals highlightedParticipantId, so a null id highlights nothing.
        items(configs.value!!) { participant ->

            MeetingEventItem(
                config = participant,
                resultType = resultType,
                resultPrecision = resultPrecision,
                eventStage = eventStage,
                isSummary = isSummary,
                prevsClickable = true,
                isHighlighted = highlightedParticipantId == participant.participantId,
                units = units,
                showNotes = true,
                onNoteClick = { showNotes.value = participant },
                onError = { vm.showAttempts(participant.participantId) },
                // Editing is refused with an alert for summaries, missing permission,
                // scratched participants or manual timekeeping.
                onClick = { index ->
                    if (isSummary) {
                        // Alerts are reported by writing the string into the shared alert state,
                        // so whoever observes that state decides how to show it; the later checks
                        // are not reached.
                        alert.value = navController.context.resources.getString(R.string.summary_edit_warning)
                    } else {
                        // The comparison with false lets a null permission list through; only a
                        // loaded list lacking Update blocks editing.
                        if (permissions.value?.contains(AclPermission.Update) == false) {
                            alert.value = navController.context.resources.getString(R.string.no_permission_edit_warning)
                        }
                        else {
                            // Scratched status is checked before manual timing, so a scratched
                            // participant under manual timing gets the scratched warning.
                            if (participant.startStatus == StartStatus.Scratched) {
                                alert.value = navController.context.resources.getString(R.string.scratched_participant_edit_warning)
                            }
                            else if (usingManualTiming) {
                                alert.value = navController.context.resources.getString(R.string.event_timekeeping_edit_result_warning)
                            }
                            else {
                                // The chosen row is stored on the view model before navigating, so
                                // it is already set when navigation happens.
                                vm.selectedConfig = participant
                                // Arguments are the meeting id, the meeting event id, the
                                // participant's meeting entry id and the index passed by the row
                                // click.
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
            // Indented by 16 dp and drawn after every row, the last one included.
            Divider(
                startIndent = 16.dp
            )
        }
    }
}

/**
 * A composable function object that holds every input as a field; invoke receives the Composer and
 * change flags itself and performs its own skip check.
 */
internal class MeetingEventListContent(
    private val isRefreshing: Boolean,
    private val highlightedParticipantId: Long?,
    private val vm: MeetingEventVM,
    private val isCompact: Boolean,
    private val autoSelectedConfig: MeetingEventItemConfig?,
    private val selectedConfig: MeetingEventItemConfig?,
    private val numberOfStageGroupsState: State<Int?>,
    private val meetingEventState: State<MeetingEvent?>,
    private val sportEventState: State<SportEvent?>,
    private val meetingState: State<Meeting?>,
    private val permissionsState: State<List<AclPermission>?>,
    private val configsState: State<List<MeetingEventItemConfig>?>,
    private val navigateToResult: (Long, Long, Long, Int) -> Unit,
    private val showNotes: MutableState<MeetingEventItemConfig?>,
    private val navController: NavController,
    private val usingManualTiming: Boolean,
    private val alert: MutableState<String>,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Work runs unless the change flags report no new input and the composer allows skipping;
        // in that case the previous output is kept via skipToGroupEnd.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1755394777, changed, -1, "io.valsario.admin.ui.event.MeetingEventGui.<anonymous>.<anonymous>.<anonymous> (MeetingEvent.kt:537)")
            }
            // While refreshing, nothing is emitted, so the list disappears until the data reloads.
            if (!isRefreshing) {
                val fetchedNumStageGroups = numberOfStageGroupsState.value!!
                // With 3 stage groups and this event in stageGroup 0, forceExpanded is true; it is
                // passed on as isSummary, which turns row clicks into the summary warning.
                val forceExpanded = fetchedNumStageGroups > 1 && meetingEventState.value!!.stageGroup == 0
                val resultType = sportEventState.value?.resultTypeEnum
                val resultPrecision = sportEventState.value?.resultPrecisionEnum
                val eventStage = meetingEventState.value?.eventStageEnum
                val units = GetUnits(meetingState.value!!, meetingEventState.value!!)
                // If any of these values is still null, no list is drawn, which keeps the non-null
                // parameters of MeetingEventItemsBlock satisfied.
                if (resultType != null &&
                    resultPrecision != null &&
                    eventStage!= null &&
                    units != null &&
                    permissionsState.value != null
                ) {
                    // If the participant's index is found, the list is scrolled to it while the
                    // view model's hasScrolledOnLaunch flag is still unset.
                    if (highlightedParticipantId != null) {
                        // A participant that is not in the list yields no index
                        val participantIndex = configsState.value
                            ?.indexOfFirst { config -> config.participantId == highlightedParticipantId }
                            ?.takeIf { it != -1 }
                        if (participantIndex != null && !vm.hasScrolledOnLaunch) {
                            // A constant null key starts the effect once when it enters
                            // composition and does not restart it on recomposition.
                            LaunchedEffect(key1 = null) { scrollToSearchIndexOnLaunch(vm, participantIndex) }
                        }
                    }

                    // Auto-opening a result happens only on non-compact layouts and when the
                    // permission list contains Update.
                    if (!isCompact && permissionsState.value?.contains(AclPermission.Update) == true) {
                        // Comparing against the current selection stops the effect from firing
                        // again once the auto-selected row is already the selected one.
                        if (autoSelectedConfig != null && autoSelectedConfig != selectedConfig) {
                            LaunchedEffect(key1 = null) { selectAutoConfigAndNavigate(vm, navigateToResult, autoSelectedConfig, meetingEventState) }
                        }
                    }

                    // The scroll state lives in the view model, so the effects above and the list
                    // share one position; it must be set before this point.
                    LazyColumn(state = vm.listState!!) {
                        // The block is built with the current values and applied directly to this
                        // LazyListScope.
                        MeetingEventItemsBlock(
                            configs = configsState,
                            resultType = resultType,
                            resultPrecision = resultPrecision,
                            eventStage = eventStage,
                            isSummary = forceExpanded,
                            highlightedParticipantId = highlightedParticipantId,
                            units = units,
                            showNotes = showNotes,
                            vm = vm,
                            navController = navController,
                            usingManualTiming = usingManualTiming,
                            navigateToResult = navigateToResult,
                            alert = alert,
                            permissions = permissionsState,
                            meetingEvent = meetingEventState,
                        )(this)
                    }
                }
            }
            // Closes the trace section started above, and only when tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

// The single row of an empty list: no participant, or none matching the search.
@Composable
private fun MeetingEventEmptyContent() {
    // Full width with centered text keeps the message in the middle of the list rather than at its
    // start.
    Text(
        text = stringResource(R.string.meeting_event_empty_message),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        textAlign = TextAlign.Center
    )
}
