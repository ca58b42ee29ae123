/*
 * Builds the meeting event screen from a MeetingEventVM and drives navigation through a
 * NavController. Each Rx stream on the view model is turned into Compose state with
 * subscribeAsState, and those values feed the top bar, the search field, the header texts, a
 * pull-to-refresh list and, for throws and jumps, a next-on-deck panel. Editing actions go through
 * one update-permission gate, which shares a pending-message state with the alert dialog that
 * shows that message. Further dialogs open whenever the view model holds a places, heights or
 * attempts sub view model, when the event has been deleted, or when a participant's notes are
 * picked. The private helpers supply the buttons, titles and actions for these dialogs.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavController
import com.gojuno.koptional.rxjava2.filterSome
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import io.valsario.admin.R
import io.valsario.admin.model.eventStageEnum
import io.valsario.admin.model.dateTimeZone
import io.valsario.admin.model.localStartDateTime
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.schedule.AdditionalInfoText
import io.valsario.admin.ui.schedule.scheduleTimeFormatter
import io.valsario.admin.ui.theme.OffBlack
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.util.FormatEventName
import io.valsario.admin.util.GetUnits
import io.valsario.admin.util.StageTitle
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.isDefault
import io.valsario.roster.model.isMulti
import io.valsario.roster.model.resultPrecisionEnum
import io.valsario.roster.model.resultTypeEnum
import io.valsario.roster.util.joinNonEmpty

@Composable
fun MeetingEventGui(vm: MeetingEventVM, navController: NavController, onRefresh: () -> Unit) {
    // Read once per composition and passed down to the list content, which gets this value as its
    // compact flag.
    val isCompact = Global.isCompact()

    val focusManager = LocalFocusManager.current

    // filterSome drops empty optionals, so the list starts empty and afterwards holds the last
    // present value. The state object is kept as well as its value because OpenNextOnDeckResult
    // takes the state itself.
    val nextOnDeckState = vm.nextOnDeck.filterSome().subscribeAsState(initial = listOf())
    val nextOnDeck by nextOnDeckState

    val selectedConfig = vm.selectedConfig
    val autoSelectedConfig = vm.autoSelectedConfig
    // A participant the user selected takes priority over the next on deck. With no selection and
    // a next-on-deck list of ids 7 then 9, id 7 is highlighted; with neither, the value is null.
    val highlightedParticipantId = selectedConfig?.participantId ?: nextOnDeck.firstOrNull()?.participantId

    // Participant whose notes are shown in a dialog, null when no dialog is open
    val showNotes = remember { mutableStateOf<MeetingEventItemConfig?>(null) }
    // Builds the result route with the ids in the path and the attempt as a query. For meeting 5,
    // event 12, result 40 and attempt 2 this gives meeting/5/results/12/40?attempt=2.
    // launchSingleTop stops a second copy of the destination from being stacked when it is already
    // on top.
    val navigateToResult = { meetingId: Long, eventId: Long, resultId: Long, attempt: Int ->
        navController.navigate("meeting/${meetingId}/results/${eventId}/${resultId}?attempt=${attempt}") {
            launchSingleTop = true
        }
    }

    // The navigation-bar and IME paddings keep the column and the snackbar clear of the system bar
    // and the on-screen keyboard.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()
    ) {
        // One reference for the main column and one for the save snackbar, which is laid out in
        // the constraint layout beside the column rather than inside it.
        val (section, saveConfirmation) = createRefs()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(section) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Each subscribeAsState gives null until its stream first emits. The loading check
            // below relies on this.
            val _meeting = vm.meetingDto.map { it.meeting }.subscribeAsState(initial = null)
            val meeting = _meeting.value
            val _permissions = vm.meetingDto.map { it.permissions }.subscribeAsState(initial = null)
            val permissions = _permissions.value

            val meetingEventDto = vm.meetingEventDto.filterSome().map { it.meetingEvent }.subscribeAsState(initial = null)
            val meetingEvent = meetingEventDto.value

            val _sportEvent = vm.sportEvent.filterSome().subscribeAsState(initial = null)
            val sportEvent = _sportEvent.value
            val _combinedSportEvent = vm.combinedSportEvent.filterSome().subscribeAsState(initial = null)
            val combinedSportEvent = _combinedSportEvent.value
            val _implement = vm.implement.filterSome().subscribeAsState(initial = null)
            val implement = _implement.value
            val _ageGroup = vm.ageGroup.filterSome().subscribeAsState(initial = null)
            val ageGroup = _ageGroup.value
            val _numberOfStageGroups = vm.numberOfStageGroupsObs.subscribeAsState(initial = null)
            val numberOfStageGroups = _numberOfStageGroups.value

            val headerTitle = sportEvent?.let { FormatEventName(it, combinedSportEvent, LocalContext.current) } ?: ""
            val title = meetingEvent?.label ?: ""
            // The event model is an optional pair, and only its second element is used here.
            val eventModel = vm.eventModel.value?.toNullable()?.second
            // True only for a SprintsDistances model that uses manual timing. Any other model, or
            // none, gives false, and that turns Calculate Places into a warning.
            val isFloat = (eventModel as? EventModel.SprintsDistances)?.model?.usingManualTiming ?: false

            val pendingMessage = remember { mutableStateOf("") }
            // Every modifying action is wrapped in this gate, which gets the permissions state and
            // the pending-message state. A message the gate leaves in pendingMessage is shown by
            // the alert near the end of the column.
            val onModify = { action: () -> Unit ->
                UpdatePermissionGate(navController, _permissions, pendingMessage)(action)
            }

            // Overflow menu entries of the app bar: title and action
            val menuItems = remember { mutableStateOf<MutableList<Pair<String, () -> Unit>>>(mutableListOf()) }
            // The localized title is also the key for removeAll. Each enabled flag removes and
            // then re-adds its entry, so recompositions never stack duplicates, and a disabled
            // flag removes the entry.
            val heightsTitle = stringResource(R.string.edit_heights)
            if (vm.editHeightsEnabled) {
                menuItems.value.removeAll { it.first == heightsTitle }
                menuItems.value.add(Pair(heightsTitle, EditHeightsAction(onModify, vm)))
            }
            else {
                menuItems.value.removeAll { it.first == heightsTitle }
            }
            val startingHeightsTitle = stringResource(R.string.set_starting_heights)
            if (vm.setStartingHeightsEnabled) {
                menuItems.value.removeAll { it.first == startingHeightsTitle }
                menuItems.value.add(
                    Pair(
                        startingHeightsTitle,
                        { meetingEventSetStartingHeights(onModify, vm) }
                    )
                )
            } else {
                menuItems.value.removeAll { it.first == startingHeightsTitle }
            }
            val calculatePlacesTitle = stringResource(R.string.calculate_places_action_title)
            if (vm.calculatePlacesEnabled) {
                menuItems.value.removeAll { it.first == calculatePlacesTitle }
                menuItems.value.add(
                    Pair(
                        calculatePlacesTitle,
                        { meetingEventCalculatePlaces(isFloat, navController, vm, pendingMessage) }
                    )
                )
            } else {
                menuItems.value.removeAll { it.first == calculatePlacesTitle }
            }
            val allResultsCompleteTitle = stringResource(R.string.results_complete_action_title)
            if (vm.markResultsCompleteEnabled) {
                // This state is remembered inside the enabled branch. If
                // markResultsCompleteEnabled turns false, the state leaves the composition and a
                // pending confirmation is dropped.
                val showConfirmationDialogue = remember { mutableStateOf(false) }
                if (showConfirmationDialogue.value) {
                    val confirmButton: @Composable RowScope.() -> Unit = {
                        meetingEventConfirmButton(vm, _showConfirmationDialogue = showConfirmationDialogue)
                    }
                    val dismissButton: @Composable () -> Unit = {
                        meetingEventDismissButton(_showConfirmationDialogue = showConfirmationDialogue)
                    }
                    // When all results are in, the dialog has only a title. Otherwise the
                    // incomplete-results warning is added as its text. Both versions share the
                    // same buttons.
                    if (vm.areAllResultsIn) {
                        AlertDialog(
                            onDismissRequest = { showConfirmationDialogue.value = false },
                            confirmButton = { Row { confirmButton() } },
                            dismissButton = dismissButton,
                            title = { MeetingEventConfirmTitle() }
                        )
                    }
                    else {
                        AlertDialog(
                            onDismissRequest = { showConfirmationDialogue.value = false },
                            confirmButton = { Row { confirmButton() } },
                            dismissButton = dismissButton,
                            title = { MeetingEventConfirmTitle() },
                            text = { MeetingEventIncompleteText() }
                        )
                    }
                }
                menuItems.value.removeAll { it.first == allResultsCompleteTitle }
                // The menu entry only opens the confirmation, behind the permission gate. Marking
                // results complete happens in the confirm button.
                menuItems.value.add(Pair(allResultsCompleteTitle, { onModify { showConfirmationDialogue.value = true } }))
            }
            else {
                menuItems.value.removeAll { it.first == allResultsCompleteTitle }
            }

            // Kept as a State and not unwrapped, because the top bar actions and the list content
            // take it in this form.
            val configs = vm.configs.filterSome().subscribeAsState(initial = null)

            val coroutineScope = rememberCoroutineScope()
            // Dark theme uses OffBlack and light theme LightIndigo. The search surface below uses
            // the same color, and with zero elevation the bar and the search field form one band.
            TopAppBar(
                title = { TitleSubtitleContent(headerTitle, title)() },
                navigationIcon = { BackIconButton(navController)() },
                actions = { MeetingEventTopBarActions(vm, meetingEventDto, onModify, configs, coroutineScope, menuItems) },
                backgroundColor = if (Global.isDarkTheme()) OffBlack else RosterColors.LightIndigo,
                elevation = 0.dp
            )

            val searchText = vm.searchText.subscribeAsState(initial = "")
            Surface(modifier = Modifier.fillMaxWidth(), color = if (Global.isDarkTheme()) OffBlack else RosterColors.LightIndigo) {
                // Called through the Column receiver so the search field runs as an extension on
                // the column's scope.
                this@Column.MeetingEventSearchField(searchText, vm, focusManager)
            }

            // Filled only once meeting, event and stage-group count have all loaded, else empty.
            // The start time is formatted in the meeting's time zone. StageTitle is told whether
            // there is more than one stage group, and both parts are joined with a middle dot.
            val stageText =
                if (meeting != null && meetingEvent != null && numberOfStageGroups != null) {
                    val eventStartDate =
                        meetingEvent.localStartDateTime(meeting.dateTimeZone).toString(scheduleTimeFormatter)
                    val stageName = StageTitle(
                        LocalContext.current,
                        meetingEvent,
                        numberOfStageGroups > 1
                    )

                    listOf(eventStartDate, stageName).joinNonEmpty(" · ")
                }
                else ""

            // Empty until event, implement and age group are all present. The last argument is
            // true only for an age group that is neither multi nor default.
            val instructionText = if (meetingEvent == null || implement == null || ageGroup == null) ""
                else AdditionalInfoText(meetingEvent, implement, ageGroup, !ageGroup.isMulti() && !ageGroup.isDefault()).toString()

            MeetingEventHeader(stageText, instructionText)

            // Loading lasts until all six values are non-null, and the refresh spinner is shown
            // for that whole time.
            val isLoading =
                !(meeting != null && permissions != null && configs.value != null && meetingEvent != null && sportEvent != null && numberOfStageGroups != null)

            // The list state is created on the first composition only and then kept on the view
            // model, so later compositions reuse the same scroll state.
            if (vm.listState == null)
                vm.listState = rememberLazyListState()
            // weight(1f) gives the list all the height left between the header and the
            // next-on-deck panel.
            SwipeRefresh(
                state = SwipeRefreshState(isRefreshing = isLoading),
                onRefresh = onRefresh,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                MeetingEventListContent(isLoading, highlightedParticipantId, vm, isCompact, autoSelectedConfig, selectedConfig, _numberOfStageGroups, meetingEventDto, _sportEvent, _meeting, _permissions, configs, navigateToResult, showNotes, navController, isFloat, pendingMessage)(currentComposer, 0)
            }

            // True only with more than one stage group and this event in stage group 0. For
            // example, 3 groups and stageGroup 0 gives true and hides the panel, while stageGroup
            // 1 gives false.
            val isSingleStageEvent = numberOfStageGroups != null && numberOfStageGroups > 1 && meetingEvent != null &&
                    meetingEvent.stageGroup == 0

            // A null sport event gives a null type, which is not in the list, so the panel is
            // hidden.
            val shouldDisplayNextOnDeck = listOf(
                SportEventType.Throw,
                SportEventType.Jump
            ).contains(sportEvent?.eventTypeEnum)

            if (shouldDisplayNextOnDeck && !isSingleStageEvent && meeting != null && meetingEvent != null) {
                val eventType = sportEvent?.eventTypeEnum
                val resultType = sportEvent?.resultTypeEnum
                val resultPrecision = sportEvent?.resultPrecisionEnum
                val eventStage = meetingEvent.eventStageEnum
                val units = GetUnits(meeting, meetingEvent)
                // The panel needs a non-empty list and every enum and the units present. Any
                // missing value hides it silently.
                if (!nextOnDeck.isNullOrEmpty() && eventType != null && resultType != null && resultPrecision != null && eventStage != null && units != null) {
                    val eventModel = vm.eventModel.value?.toNullable()?.second
                    val onDeck = nextOnDeck.firstOrNull()
                    // Only a vertical-jumps model with an active tie-break can report true, and
                    // only when the first on-deck participant is among those taking part. Every
                    // other case is false.
                    val isInTieBreak = if (onDeck != null && eventModel is EventModel.VertJumps) {
                        eventModel.model.state.tieBreak?.participating?.contains(onDeck.participantId) ?: false
                    } else false
                    // isSingleStageEvent is always false at this point, because the enclosing
                    // check requires it to be false.
                    NextOnDeck(nextOnDeck, eventType, resultType, resultPrecision, eventStage, isSingleStageEvent, isInTieBreak, units,
                        OpenNextOnDeckResult(navController, vm, navigateToResult, _permissions, pendingMessage, nextOnDeckState, meetingEventDto)
                    )
                }
            }

            // The places, starting-heights and edit-heights dialogs share one pattern: dismissing
            // destroys the sub view model and pops the back stack.
            val placesVM = vm.placesVM
            if (placesVM != null) {
                // On compact screens the platform default width is turned off, so the dialog
                // content sets its own width. Wider screens keep the standard dialog width.
                Dialog(onDismissRequest = ClosePlacesScreen(placesVM, navController), properties = DialogProperties(usePlatformDefaultWidth = !Global.isCompact())) {
                    PlacesScreenContent(placesVM = placesVM, vm = vm)(currentComposer, 0)
                }
            }

            val startingHeightsVM = vm.startingHeightsVM
            if (startingHeightsVM != null) {
                Dialog(onDismissRequest = CloseStartingHeightsScreen(startingHeightsVM, navController), properties = DialogProperties(usePlatformDefaultWidth = !Global.isCompact())) {
                    StartingHeightsScreenContent(startingHeightsVM = startingHeightsVM, vm = vm)(currentComposer, 0)
                }
            }

            val editHeightsVM = vm.editHeightsVM
            if (editHeightsVM != null) {
                Dialog(onDismissRequest = CloseEditHeightsScreen(editHeightsVM, navController), properties = DialogProperties(usePlatformDefaultWidth = !Global.isCompact())) {
                    EditHeightsContent(editHeightsVM = editHeightsVM, vm = vm)
                }
            }

            // The attempts dialogs close differently from the dialogs above. They clear the view
            // model field without navigating.
            val tjAttemptsVM = vm.tjAttemptsVM
            if (tjAttemptsVM != null) {
                Dialog(onDismissRequest = ShowAttemptsAction(vm), properties = DialogProperties(usePlatformDefaultWidth = !Global.isCompact())) {
                    ThrowsJumpsAttemptsContent(tjAttemptsVM = tjAttemptsVM, vm = vm, navigateToResult = navigateToResult, meetingDelegate = _meeting, meetingEventDelegate = meetingEventDto)
                }
            }

            val vjAttemptsVM = vm.vjAttemptsVM
            if (vjAttemptsVM != null) {
                // Closed through ShowAttemptsCallback, while the throws and jumps dialog uses
                // ShowAttemptsAction.
                Dialog(onDismissRequest = ShowAttemptsCallback(vm), properties = DialogProperties(usePlatformDefaultWidth = !Global.isCompact())) {
                    VertJumpsAttemptsContent(vjAttemptsVM = vjAttemptsVM, vm = vm, navigateToResult = navigateToResult, meetingDelegate = _meeting, meetingEventDelegate = meetingEventDto)
                }
            }

            val _eventDeleted = vm.eventDeletedObs.subscribeAsState(false)
            // Pressing back and pressing OK both pop the back stack, so either way the user leaves
            // the deleted event. A tap outside the dialog is ignored.
            if (_eventDeleted.value){
                AlertDialog(
                    onDismissRequest = {
                        navController.popBackStack()
                    },
                    confirmButton = {
                        TextButton(onClick = {
                            navController.popBackStack()
                        }) {
                            Text(text = stringResource(R.string.ok))
                        }
                    },
                    title = { Text(text = stringResource(R.string.event_deleted)) },
                    text = { Text(text = stringResource(R.string.meeting_deleted)) },
                    properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
                )
            }


            // The dialog stays open while the message has any non-blank text, and dismissing it
            // resets the message to empty. Any caller that sets pendingMessage, such as the gate
            // or Calculate Places, makes this dialog appear.
            if (pendingMessage.value.isNotBlank())
                AlertDialog(
                    onDismissRequest = { pendingMessage.value = "" },
                    confirmButton = { meetingEventPendingConfirm(pendingMessage) },
                    title = { MeetingEventPendingText(pendingMessage) }
                )

            val configForNotes = showNotes.value
            // The title joins first and last name with a space. listOfNotNull drops absent notes,
            // and the public and internal notes are joined with a newline.
            if (configForNotes != null) {
                AlertDialog(
                    onDismissRequest = { showNotes.value = null },
                    confirmButton = { meetingEventNotesConfirm(showNotes) },
                    title = { Text(stringResource(R.string.notes_for, "${configForNotes.firstName} ${configForNotes.lastName}")) },
                    text = { Text(text = listOfNotNull(configForNotes.notesPublic, configForNotes.notesInternal).joinNonEmpty("\n")) },
                )
            }

        }

        val nameOfSavedParticipant = vm.nameOfParticipantSaved
        // The snackbar is shown only while the view model holds a saved participant's name.
        if (nameOfSavedParticipant != null) {
            SaveConfirmationSnackBar(
                nameOfSavedParticipant,
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .constrainAs(saveConfirmation) {}
            )
        }
    }
}

// Opens the starting heights editor through the same update-permission gate as the other edits.
private fun meetingEventSetStartingHeights(ifUpdatePermitted: (() -> Unit) -> Unit, vm: MeetingEventVM) =
    ifUpdatePermitted { vm.showStartingHeights(true) }

// Manually timed results are placed in timekeeping, so such an event only shows the warning.
private fun meetingEventCalculatePlaces(isFloat: Boolean, navController: NavController, vm: MeetingEventVM, alert: MutableState<String>) {
    // The text is read from the NavController's context because this function is not composable
    // and cannot call stringResource.
    if (isFloat) {
        alert.value = navController.context.resources.getString(R.string.event_timekeeping_edit_result_warning)
    } else {
        vm.showPlaces(true)
    }
}

// Closes the dialog and marks the results complete. The label is OK when every result is in,
// Continue when the dialog warns that some are missing.
@Composable
private fun meetingEventConfirmButton(vm: MeetingEventVM, _showConfirmationDialogue: MutableState<Boolean>) {
    // One button body is shared by both label variants. It hides the dialog first and then asks
    // the view model to mark the results complete.
    val confirmButton: @Composable (String) -> Unit = { text ->
        TextButton(onClick = {
            _showConfirmationDialogue.value = false
            vm.markResultsComplete()
        }) {
            Text(text = text)
        }
    }
    if (vm.areAllResultsIn) ConfirmOkContent(confirmButton)() else ConfirmContinueContent(confirmButton)()
}

@Composable
private fun meetingEventDismissButton(_showConfirmationDialogue: MutableState<Boolean>) {
    // Cancel only hides the confirmation, and nothing is marked.
    TextButton(onClick = { _showConfirmationDialogue.value = false }) {
        Text(text = stringResource(R.string.utility_cancel))
    }
}

@Composable
private fun MeetingEventConfirmTitle() {
    Text(text = stringResource(R.string.results_complete_action_title))
}

@Composable
private fun MeetingEventIncompleteText() {
    Text(text = stringResource(R.string.results_incomplete_warning))
}

@Composable
private fun meetingEventPendingConfirm(pendingMessage: MutableState<String>) {
    // The click handler comes from ClearAlertAction, built on the same pending-message state that
    // keeps this alert open.
    TextButton(onClick = ClearAlertAction(pendingMessage)) {
        Text(text = stringResource(R.string.utility_ok))
    }
}

@Composable
private fun MeetingEventPendingText(pendingMessage: MutableState<String>) {
    // Shows the pending message verbatim as the dialog title.
    Text(text = pendingMessage.value)
}

@Composable
private fun meetingEventNotesConfirm(showNotes: MutableState<MeetingEventItemConfig?>) {
    // OK clears the selected participant, so this dialog closes just as an outside dismiss does.
    TextButton(onClick = { showNotes.value = null }) {
        Text(text = stringResource(R.string.utility_ok))
    }
}
