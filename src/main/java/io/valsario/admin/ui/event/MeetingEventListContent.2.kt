package io.valsario.admin.ui.event

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.lazy.LazyColumn
import androidx.navigation.NavController

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.AclPermission
import io.valsario.admin.model.getEventStageEnum
import io.valsario.admin.util.GetUnits
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.getResultPrecisionEnum
import io.valsario.roster.model.getResultTypeEnum

/**
 * Content of the event's result list. It reads each State during composition, so a change to any
 * of them recomposes it.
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
    private val navigateToResult: (Long?, Long?, Long?, Int?) -> Unit,
    private val showNotes: MutableState<MeetingEventItemConfig?>,
    private val navController: NavController,
    private val usingManualTiming: Boolean,
    private val alert: MutableState<String?>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // The body is skipped only when the changed bits report no new input and the composer
        // allows skipping.
        if (`$changed` and 0b1011 != 0b0010 || !`$composer`.skipping) {
            // Trace start and end are emitted only while tracing, and must stay paired.
            if (isTraceInProgress()) {
                traceEventStart(1755394777, `$changed`, -1, "io.valsario.admin.ui.event.MeetingEventGui.<anonymous>.<anonymous>.<anonymous> (MeetingEvent.kt:537)")
            }
            // Nothing is drawn while refreshing, so the non-null assertions below only run after a
            // load.
            if (!isRefreshing) {
                val fetchedNumStageGroups = numberOfStageGroupsState.value!!
                // Points column is forced when there are several stage groups and this event has
                // stageGroup 0. For example, 3 groups with stageGroup 0 gives true.
                val forceExpanded = fetchedNumStageGroups > 1 && meetingEventState.value!!.stageGroup == 0
                val resultType = sportEventState.value?.getResultTypeEnum()
                val resultPrecision = sportEventState.value?.getResultPrecisionEnum()
                val eventStage = meetingEventState.value?.getEventStageEnum()
                val units = meetingState.value!!.GetUnits(meetingEventState.value!!)
                // The list appears only once every value it needs is present; otherwise nothing is
                // composed.
                if (resultType != null &&
                    resultPrecision != null &&
                    eventStage!= null &&
                    units != null &&
                    permissionsState.value != null
                ) {
                    if (highlightedParticipantId != null) {
                        // A participant that is not in the list yields no index
                        val participantIndex = configsState.value
                            ?.indexOfFirst { config -> config.participantId == highlightedParticipantId }
                            ?.takeIf { it != -1 }
                        // Skipped once vm.hasScrolledOnLaunch is set. Key null keeps the effect
                        // from restarting while it stays in composition.
                        if (participantIndex != null && !vm.hasScrolledOnLaunch) {
                            LaunchedEffect(key1 = null, block = ScrollToHighlightedEffect(vm, participantIndex = participantIndex))
                        }
                    }

                    // Auto-selection happens only in the wide layout and only with Update
                    // permission.
                    if (!isCompact && permissionsState.value?.contains(AclPermission.Update) == true) {
                        // Not run when the auto-selected row is already selected, so the same
                        // result is not reopened.
                        if (autoSelectedConfig != null && autoSelectedConfig != selectedConfig) {
                            LaunchedEffect(key1 = null, block = AutoSelectEffect(vm, navigateToResult, autoSelectedConfig, meetingEventState))
                        }
                    }

                    // vm.listState must be set before this composes; null throws.
                    LazyColumn(state = vm.listState!!) {
                        MeetingEventItemsBlock(
                            configs = configsState.value,
                            resultType = resultType,
                            resultPrecision = resultPrecision,
                            eventStage = eventStage,
                            usePointsColumn = forceExpanded,
                            highlightedParticipantId = highlightedParticipantId,
                            units = units,
                            showNotesState = showNotes,
                            viewModel = vm,
                            navController = navController,
                            usingManualTiming = usingManualTiming,
                            navigateToResult = navigateToResult,
                            alert = alert,
                            permissionsState = permissionsState,
                            meetingEventState = meetingEventState,
                        )
                    }
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
