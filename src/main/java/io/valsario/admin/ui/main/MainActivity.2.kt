package io.valsario.admin.ui.main

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.room.RoomDatabase
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import io.valsario.admin.R
import io.valsario.admin.model.Address
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingMedia
import io.valsario.admin.model.MeetingSchedule
import io.valsario.admin.model.MeetingSponsor
import io.valsario.admin.services.DataAPIImplementation
import io.valsario.admin.services.DbService
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.MIGRATION_10_11
import io.valsario.admin.services.MIGRATION_11_12
import io.valsario.admin.services.MIGRATION_12_13
import io.valsario.admin.services.MIGRATION_13_14
import io.valsario.admin.services.MIGRATION_14_15
import io.valsario.admin.services.MIGRATION_3_4
import io.valsario.admin.services.MIGRATION_4_5
import io.valsario.admin.services.MIGRATION_6_7
import io.valsario.admin.services.MIGRATION_7_8
import io.valsario.admin.services.MIGRATION_8_9
import io.valsario.admin.services.MIGRATION_9_10
import io.valsario.admin.services.SettingsService
import io.valsario.admin.ui.CloudLog
import io.valsario.admin.ui.CloudLogVM
import io.valsario.admin.ui.CloudStatusWithBackground
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.MeetingEventGui
import io.valsario.admin.ui.event.MeetingEventVM
import io.valsario.admin.ui.event.timekeeping.TimekeepingVM
import io.valsario.admin.ui.meetings.Meetings
import io.valsario.admin.ui.meetings.MeetingsVM
import io.valsario.admin.ui.result.DistanceResultEditVM
import io.valsario.admin.ui.result.GenericResultEditVM
import io.valsario.admin.ui.result.HorizJumpResultEditVM
import io.valsario.admin.ui.result.ResultEdit
import io.valsario.admin.ui.result.ResultEditVM
import io.valsario.admin.ui.result.SprintsResultEditVM
import io.valsario.admin.ui.result.ThrowsJumpsResultEditVM
import io.valsario.admin.ui.result.VertJumpResultEditVM
import io.valsario.admin.ui.schedule.Schedule
import io.valsario.admin.ui.schedule.ScheduleVM
import io.valsario.admin.ui.schedule.scheduleSearchReferenceText
import io.valsario.admin.ui.theme.RosterMgmtTheme
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.getEventTypeEnum
import kotlinx.coroutines.flow.MutableStateFlow
import org.joda.time.LocalDateTime
import java.util.TimeZone
import java.util.concurrent.TimeUnit

private val isActive = PublishSubject.create<Boolean>()

/**
 * The file name contains both the server string and the user id, so each server and user pair
 * keeps a separate database. Single.just builds the database when this function is called, not
 * when it is subscribed. Room applies the registered migrations in sequence to reach the current
 * schema.
 */
private fun initializeDB(ctx:Context, userId:Long, serverString: String): Single<DbService> {
    return Single.just(
        Room.databaseBuilder(
            ctx,
            DbService::class.java, "roster-$serverString-$userId.db"
        )
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_4_5)
            .addMigrations(MIGRATION_6_7)
            .addMigrations(MIGRATION_7_8)
            .addMigrations(MIGRATION_8_9)
            .addMigrations(MIGRATION_9_10)
            .addMigrations(MIGRATION_10_11)
            .addMigrations(MIGRATION_11_12)
            .addMigrations(MIGRATION_12_13)
            .addMigrations(MIGRATION_13_14)
            .addMigrations(MIGRATION_14_15)
            .build()
    )
}

/**
 * getBackStackEntry throws when the route is not on the back stack. Every Throwable is turned into
 * null here, so callers treat an absent route and a failed lookup the same way.
 */
fun NavController.getBackStackEntryOrNull(route: String): NavBackStackEntry? {
    return try {
        getBackStackEntry(route)
    } catch (_: Throwable) {
        null
    }
}

@Composable
fun UserGui(vm:HomeVM,
            meetingId: Long?,
            meIdPk: Long?,
            mpIdPk: Long?,
            attempt: Int?,
            navController: NavController,
            compact: Boolean,
            requestUpdate: Observable<Boolean>,
            onLogout: () -> Unit,
            onUpdate: () -> Unit) {
    // filterSome skips empty optionals, so the value stays null until the first present API
    // arrives. Until then the loading branch is shown.
    val connectedResultsApi =  vm.dataApi.filterSome().subscribeAsState(null)

    val updateNavig = requestUpdate.subscribeAsState(false)
    // The dismissal is held with remember, not rememberSaveable, so it is lost when the
    // composition is recreated.
    val updateDismiss = remember { mutableStateOf(false)}

    if (connectedResultsApi.value != null) {
        // The schedule and meeting event view models live in their navigation back stack entries
        val scheduleBse = navController.getBackStackEntryOrNull("meeting/{meetingId}/results")
        // ScheduleVM lives in the "meeting/{meetingId}/results" back stack entry, so both layouts
        // share one instance and it is cleared when that entry is popped. The factory runs only
        // when that store has no ScheduleVM yet. After that, the meetingId and API captured here
        // are not applied again to the existing instance.
        val scheduleVm = if (meetingId != null && scheduleBse != null) {
            viewModel<ScheduleVM>(
                viewModelStoreOwner = scheduleBse,
                factory = viewModelFactory {
                    initializer {
                        ScheduleVM(
                            connectedResultsApi.value!!,
                            meetingId,
                            SettingsService.getFilter(navController.context, meetingId),
                            vm.sportEvents.filterSome(),
                            scheduleSearchReferenceText(navController.context),
                            onLogout
                        )
                    }
                }
            )
        } else {
            null
        }
        val meetingBse = navController.getBackStackEntryOrNull("meeting/{meetingId}/results/{meIdPk}")
        // MeetingEventVM needs the schedule view model, because every stream it gets is derived
        // from ScheduleVM. Without a ScheduleVM there is never an event view model.
        val meetingVm = if (scheduleVm != null && meIdPk != null && meetingBse != null) {
            viewModel<MeetingEventVM>(
                viewModelStoreOwner = meetingBse,
                factory = viewModelFactory {
                    initializer {
                        // The result is empty when the reloaded event list no longer contains this
                        // meIdPk. The filterSome calls downstream then hold back the summary,
                        // combined and stage-group streams instead of failing.
                        val meetingEventDtoObs = scheduleVm.splitMeetingEvents.filterSome()
                            .map { events -> events.firstOrNull { it.meetingEvent.meIdPk == meIdPk }.toOptional() }
                        val summaryEventObs = meetingEventDtoObs.filterSome()
                            .switchMap { dto -> scheduleVm.summaryEventObs(dto) }
                        val combinedEventsObs = meetingEventDtoObs.filterSome()
                            .switchMap { dto -> scheduleVm.combinedEventsObs(dto) }
                        // This counts the split events that share the current event's
                        // sportEventId. For example, if three entries carry sportEventId 42 and
                        // the current event is one of them, it emits 3. It updates whenever either
                        // the list or the selected event changes.
                        val numberOfStageGroups = Observable.combineLatest(
                            scheduleVm.splitMeetingEvents.filterSome(),
                            meetingEventDtoObs.filterSome(),
                            BiFunction { events, dto ->
                                events.count { it.meetingEvent.sportEventId == dto.meetingEvent.sportEventId }
                            }
                        )
                        MeetingEventVM(
                            scheduleVm.meetingDto.filterSome(),
                            meetingEventDtoObs,
                            summaryEventObs,
                            combinedEventsObs,
                            scheduleVm.teamCompetitions.filterSome().map { it },
                            scheduleVm.eventsMap.filterSome(),
                            scheduleVm.implementsMap.filterSome(),
                            scheduleVm.ageGroupsMap.filterSome(),
                            scheduleVm.combinedChildrenMap.filterSome(),
                            scheduleVm.bibAllocationMaps.filterSome(),
                            numberOfStageGroups,
                            navController::getDisplayName,
                            scheduleVm::setFilter,
                            { scheduleVm.loadRemote(meIdPk) },
                            onLogout,
                            connectedResultsApi.value!!
                        )
                    }
                }
            )
        } else {
            null
        }

        // Unlike the schedule and event view models, this one is scoped to whatever owner is
        // current at this point in the composition, not to a named route, so its lifetime follows
        // that owner.
        val resultsVMOwner = LocalViewModelStoreOwner.current
        val resultsVM = if (meetingVm != null && meIdPk != null && mpIdPk != null && resultsVMOwner != null) {
            // These are read once per composition from the meeting view model's current state.
            // ResultEditVM is created only after all of them have emitted, and until then
            // resultsVM stays null. Because the factory runs once per owner, later changes to
            // meeting or mEvent reach an existing ResultEditVM only through the observables passed
            // in, never through these snapshot arguments.
            val eventModel: EventModel? = meetingVm.eventModel.value?.toNullable()?.second
            val mpMEvent : SportEvent? = meetingVm.sportEvent.value?.toNullable()
            val mpCombinedMEvent : SportEvent? = meetingVm.combinedSportEvent.value?.toNullable()
            val meeting : Meeting? = meetingVm.meeting.value?.toNullable()
            val mEvent : MeetingEvent? = meetingVm.meetingEventDto.value?.toNullable()?.meetingEvent
            val sportEventType : SportEventType? = meetingVm.sportEvent.value?.toNullable()?.getEventTypeEnum()
            val nrOfStageGroups = meetingVm.numberOfStageGroups.value?.toNullable()
            if (eventModel != null && mpMEvent != null && meeting != null && mEvent != null && sportEventType != null && nrOfStageGroups != null) {
                viewModel<ResultEditVM>(
                    viewModelStoreOwner = resultsVMOwner,
                    factory = viewModelFactory {
                        initializer {
                            // This emits an empty optional when no participant matches mpIdPk or
                            // the match has no display name.
                            val participantNameObs = meetingVm.meetingEventDto.filterSome()
                                .map { dto -> dto.participants.firstOrNull { it.mpIdPk == mpIdPk }?.displayName.toOptional() }
                            // This emits only after the event, a participant matching mpIdPk and
                            // the bib maps have each emitted. If the participant disappears from
                            // the dto, filterSome suppresses the emission and the last bib stays.
                            val bibObs = Observable.combineLatest(
                                meetingVm.meetingEventDto.filterSome().map { it.meetingEvent },
                                meetingVm.meetingEventDto.filterSome()
                                    .map { dto -> dto.participants.firstOrNull { it.mpIdPk == mpIdPk }.toOptional() }
                                    .filterSome(),
                                meetingVm.bibAllocationMapsObs,
                                Function3 { meetingEvent, participant, bibAllocationMaps ->
                                    bibAllocationMaps.bibFor(meetingEvent, participant).toOptional()
                                }
                            )
                            // The subtype of the snapshot eventModel picks the editor class. Each
                            // stream passed in casts every later emission to that same subtype, so
                            // a change of subtype while the editor exists would throw
                            // ClassCastException inside the stream.
                            when (eventModel) {
                                is EventModel.Generic -> GenericResultEditVM(
                                    meetingVm.eventModel.filterSome().map { (it.second as EventModel.Generic).model },
                                    mpIdPk,
                                    meeting,
                                    mEvent,
                                    participantNameObs,
                                    bibObs,
                                    mpMEvent,
                                    mpCombinedMEvent,
                                    nrOfStageGroups,
                                    meetingVm.eventDeletedObs,
                                    { _, _ ->
                                        meetingVm.selectedConfig = null
                                        // The two callback arguments are ignored. Clearing
                                        // selectedConfig deselects the result. Only the compact
                                        // layout pops, because there the editor fills the screen;
                                        // the wide layout keeps both panes and just swaps the
                                        // detail.
                                        if (compact) navController.popBackStack()
                                    },
                                    { resId -> navController.context.getString(resId) }
                                )
                                is EventModel.SprintsDistances -> when (sportEventType) {
                                    SportEventType.Distance -> DistanceResultEditVM(
                                        meetingVm.eventModel.filterSome().map { (it.second as EventModel.SprintsDistances).model },
                                        mpIdPk,
                                        meeting,
                                        mEvent,
                                        participantNameObs,
                                        bibObs,
                                        mpMEvent,
                                        mpCombinedMEvent,
                                        nrOfStageGroups,
                                        meetingVm.eventDeletedObs,
                                        { _, _ ->
                                            meetingVm.selectedConfig = null
                                            if (compact) navController.popBackStack()
                                        },
                                        { resId -> navController.context.getString(resId) }
                                    )
                                    SportEventType.Sprint -> SprintsResultEditVM(
                                        meetingVm.eventModel.filterSome().map { (it.second as EventModel.SprintsDistances).model },
                                        mpIdPk,
                                        meeting,
                                        mEvent,
                                        participantNameObs,
                                        bibObs,
                                        mpMEvent,
                                        mpCombinedMEvent,
                                        nrOfStageGroups,
                                        meetingVm.eventDeletedObs,
                                        { _, _ ->
                                            meetingVm.selectedConfig = null
                                            if (compact) navController.popBackStack()
                                        },
                                        { resId -> navController.context.getString(resId) }
                                    )
                                    else -> throw Exception("Invalid event type ${sportEventType.name}")
                                }
                                is EventModel.ThrowsJumps -> when (sportEventType) {
                                    SportEventType.Throw -> ThrowsJumpsResultEditVM(
                                        meetingVm.eventModel.filterSome().map { (it.second as EventModel.ThrowsJumps).model },
                                        mpIdPk,
                                        attempt ?: 0,
                                        meeting,
                                        mEvent,
                                        participantNameObs,
                                        bibObs,
                                        mpMEvent,
                                        mpCombinedMEvent,
                                        nrOfStageGroups,
                                        meetingVm.eventDeletedObs,
                                        { _, _ ->
                                            meetingVm.selectedConfig = null
                                            if (compact) navController.popBackStack()
                                        },
                                        { resId -> navController.context.getString(resId) }
                                    )
                                    SportEventType.Jump -> HorizJumpResultEditVM(
                                        meetingVm.eventModel.filterSome().map { (it.second as EventModel.ThrowsJumps).model },
                                        mpIdPk,
                                        attempt ?: 0,
                                        meeting,
                                        mEvent,
                                        participantNameObs,
                                        bibObs,
                                        mpMEvent,
                                        mpCombinedMEvent,
                                        nrOfStageGroups,
                                        meetingVm.eventDeletedObs,
                                        { _, _ ->
                                            meetingVm.selectedConfig = null
                                            if (compact) navController.popBackStack()
                                        },
                                        { resId -> navController.context.getString(resId) }
                                    )
                                    else -> throw Exception("Invalid event type $sportEventType")
                                }
                                is EventModel.VertJumps -> {
                                    // Vertical jumps cannot be edited until the implement has
                                    // emitted. Otherwise creation throws here, during composition.
                                    val implement = meetingVm.implement.value?.toNullable() ?: throw Exception("")
                                    VertJumpResultEditVM(
                                        meetingVm.eventModel.filterSome().map { (it.second as EventModel.VertJumps).model },
                                        mpIdPk,
                                        attempt ?: 0,
                                        meeting,
                                        mEvent,
                                        participantNameObs,
                                        bibObs,
                                        mpMEvent,
                                        mpCombinedMEvent,
                                        implement,
                                        nrOfStageGroups,
                                        meetingVm.eventDeletedObs,
                                        { _, _ ->
                                            meetingVm.selectedConfig = null
                                            if (compact) navController.popBackStack()
                                        }
                                    )
                                }
                                is EventModel.SprintsDistancesSummary,
                                is EventModel.ThrowsJumpsSummary,
                                is EventModel.VertJumpsSummary,
                                is EventModel.GenericSummary -> throw Exception("Can't edit summaries")
                            }
                        }
                    }
                )
            } else {
                null
            }
        } else {
            null
        }

        val showServerLog = remember { mutableStateOf(false)}
        if (showServerLog.value) {
            (connectedResultsApi.value as? DataAPIImplementation)?.let {
                Dialog(
                    onDismissRequest = { navController.popBackStack() },
                    properties = DialogProperties(
                        usePlatformDefaultWidth = !Global.isCompact()
                    )
                ) {
                    CloudLog(
                        vm = CloudLogVM(it),
                        close = { showServerLog.value = false })
                }
            }
        }

        // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog in
        // place. Retry is the only button.
        val error = vm.error
        if (error != null) {
            AlertDialog(
                onDismissRequest = { },
                title = {
                    Text("Error")
                },
                text = {
                    Text(text = error.localizedMessage ?: error.toString())
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            vm.retry()
                        }
                    ) {
                        Text("Retry")
                    }
                }
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One timekeeping renderer is shared by the compact and wide layouts.
            val timekeeping: @Composable (MeetingEventVM, TimekeepingVM) -> Unit = { mvm, tkvm ->
                TimekeepingGui(mvm = mvm, tkvm = tkvm)
            }
            // Compact screens show one pane at a time, wide screens show list and detail side by side
            if (compact) {
                CloudStatusWithBackground(
                    cloudApi = connectedResultsApi.value!!,
                    showExtraLogs = {showServerLog.value = true})
                if (scheduleVm != null) {
                    if (meetingVm != null ) {
                        // On compact screens only one pane shows, in this order of precedence:
                        // result editor, then timekeeping, then meeting event, then schedule, then
                        // the meetings list.
                        if (resultsVM != null) {
                            ResultEdit(
                                vm = resultsVM,
                                nav = navController,
                                close = {
                                    meetingVm.selectedConfig = null
                                    navController.popBackStack(
                                        "meeting/{meetingId}/results/{meIdPk}",
                                        inclusive = false
                                    )
                                }
                            )

                        } else {
                            val timekeepingVM = meetingVm.timekeepingVM
                            if (timekeepingVM != null) {
                                timekeeping(meetingVm, timekeepingVM)
                            } else {
                                MeetingEventGui(
                                    vm = meetingVm,
                                    nav = navController,
                                    refetchData = {
                                        scheduleVm.loadAndPush(
                                            LoadMode.remote
                                        )
                                    })
                            }
                        }
                    } else {
                        Schedule(
                            vm = scheduleVm,
                            nav = navController,
                            )
                    }
                } else {
                    // MeetingsVM uses the default owner and is only requested while no meeting
                    // route is on the stack.
                    val meetingsVM = viewModel<MeetingsVM>(
                        factory = viewModelFactory {
                            initializer {
                                MeetingsVM(connectedResultsApi.value!!)
                            }
                        }
                    )
                    Meetings(
                        pairs = meetingsVM.pager,
                        searchText = meetingsVM.searchText,
                        searchTextUpdate = meetingsVM::updateSearchText,
                        loadMeeting = { meetingId-> navController.navigate("meeting/$meetingId/results")},
                        logout = onLogout
                    )
                }
            } else {
                CloudStatusWithBackground(
                    cloudApi = connectedResultsApi.value!!,
                    showExtraLogs = {showServerLog.value = true})
                // On wide screens timekeeping replaces both panes rather than taking the detail
                // pane.
                val timekeepingVM = meetingVm?.timekeepingVM
                if (timekeepingVM != null) {
                    // meetingVm cannot be null here, since timekeepingVM was read from it.
                    timekeeping(meetingVm!!, timekeepingVM)
                } else {
                    // weight(1f) lets the panes take the height the Column has left below the
                    // cloud status bar.
                    Row(modifier = Modifier.weight(1f)) {
                        // The row weights share the width left after the fixed 1 dp divider. Since
                        // 0.33 and 0.66 normalise to 1/3 and 2/3, a 1000 dp row gives 999 dp split
                        // into 333 dp and 666 dp.
                        Box(
                            modifier = Modifier
                                .weight(0.33f)
                                .fillMaxHeight()
                        ) {
                            if (scheduleVm != null) {
                                if (meetingVm != null) {
                                    MeetingEventGui(
                                        vm = meetingVm,
                                        nav = navController,
                                        refetchData = {
                                            scheduleVm.loadAndPush(
                                                LoadMode.remote
                                            )
                                        })
                                } else {
                                    Schedule(
                                        vm = scheduleVm,
                                        nav = navController,
                                    )
                                }
                            } else {
                                val meetingsVM = viewModel<MeetingsVM>(
                                    factory = viewModelFactory {
                                        initializer {
                                            MeetingsVM(connectedResultsApi.value!!)
                                        }
                                    }
                                )
                                Meetings(
                                    pairs = meetingsVM.pager,
                                    searchText = meetingsVM.searchText,
                                    searchTextUpdate = meetingsVM::updateSearchText,
                                    loadMeeting = { meetingId -> navController.navigate("meeting/$meetingId/results") },
                                    logout = onLogout
                                )
                            }
                        }
                        Surface(
                            modifier = Modifier
                                .width(1.dp)
                                .fillMaxHeight(),
                            color = Color.LightGray
                        ) {}
                        Box(
                            modifier = Modifier
                                .weight(0.66f)
                                .fillMaxHeight()
                        )
                        {
                            if (resultsVM != null) {
                                ResultEdit(
                                    vm = resultsVM,
                                    nav = navController, close = {
                                        meetingVm?.selectedConfig = null
                                        navController.popBackStack(
                                            "meeting/{meetingId}/results/{meIdPk}",
                                            inclusive = false
                                        )
                                    })
                            } else {
                                // This is the placeholder in the detail pane while no result is
                                // being edited.
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = stringResource(R.string.detail_empty_state_message),
                                        color = colorResource(id = R.color.purpley_grey),
                                        fontSize = 40.sp,
                                        textAlign = TextAlign.Center,
                                        modifier = Modifier.fillMaxWidth(0.66f)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The progress indicator only appears if loading takes longer than 200 ms
            val showProgress = Observable
                .timer(200, TimeUnit.MILLISECONDS)
                .map{true}
                .subscribeAsState(initial = false)

            if (showProgress.value) {
                CircularProgressIndicator()
            }
        }
    }
    // This dialog sits outside both branches, so it can appear over the loading state as well.
    // After Cancel, later true emissions don't show it again, because updateDismiss stays true.
    if (updateNavig.value && !updateDismiss.value)  {
        AlertDialog(
            onDismissRequest = { },
            title = {
                Text(text = "This APK misses updates")
            },
            confirmButton = {
                TextButton(onClick = { onUpdate() }) {
                    Text("Go to Play")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    updateDismiss.value = true
                }) {
                    Text("Cancel")
                }
            },
        )
    }
}

/**
 * These are preview data. The schedule times are taken from the clock once, when this top-level
 * value is first initialised.
 */
val mockMeetings = listOf(
    Meeting(
        meetingId = 0,
        name = "Mytyng",
        schedule = MeetingSchedule(
            LocalDateTime.now(),
            LocalDateTime.now().plusHours(1),
            TimeZone.getDefault().id,
            TimeZone.getDefault().displayName
        ),
        media = MeetingMedia(),
        sponsor = MeetingSponsor(name = "Komorian"),
        address = Address(city = "Toruń", country = "POL"),
        season = "",
        disciplineCodes = "",
        ageGroups = "",
        nationRestriction = "",
        note1 = "",
        false,
        true,
        lastUpdated = 0
    )
)

@Preview(showBackground = true, showSystemUi = false, widthDp = 640)
@Composable
fun DefaultPreview() {
    RosterMgmtTheme {
        Row(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                CloudStatusWithBackground(MockDataAPIImplementation { _ -> }) { }
                Meetings(
                    pairs = previewPagerData(mockMeetings),
                    searchText = MutableStateFlow(""),
                    searchTextUpdate = { s -> },
                    loadMeeting = {}
                ) { }
            }
            // The divider has 8 dp of end padding in this preview only.
            VerticalDivider(modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp))
            val stringCh = stringResource(id = R.string.submit_content_choice)
            // The preview fields are force-unwrapped, so rendering fails if any of them is null.
            ResultEdit(
                vm = MockResultEditVM(
                    OPreview.me!!,
                    stringCh,
                    ::getDisplayName,
                    OPreview.tkId!!,
                    OPreview.schedule!!,
                    OPreview.eventModel!!,
                    false,
                    false,
                    loadRemote = { },
                    logout = {},
                    OPreview.mock!!
                ),
                nav = rememberNavController()
            ) {}
        }
    }
}

@Preview(showBackground = false, showSystemUi = true, widthDp = 640)
@Composable
fun DefaultDarkPreview() {
    RosterMgmtTheme {
        Row(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                CloudStatusWithBackground(MockDataAPIImplementation { _ -> }) { }
                Meetings(
                    pairs = previewPagerData(mockMeetings),
                    searchText = MutableStateFlow(""),
                    searchTextUpdate = { s -> },
                    loadMeeting = {}
                ) { }
            }
            VerticalDivider()
            val stringCh = stringResource(id = R.string.submit_content_choice)
            ResultEdit(
                vm = MockResultEditVM(
                    OPreview.me!!,
                    stringCh,
                    ::getDisplayName,
                    OPreview.tkId!!,
                    OPreview.schedule!!,
                    OPreview.eventModel!!,
                    false,
                    false,
                    loadRemote = { },
                    logout = {},
                    OPreview.mock!!
                ),
                nav = rememberNavController()
            ) {}
        }
    }
}

/**
 * This preview uses a fixed 1280 by 800 dp device at 240 dpi to show the wide layout.
 */
@Preview(
    showBackground = true, showSystemUi = false,
    device = "spec:width=1280dp,height=800dp,dpi=240"
)
@Composable
fun TabletPreview() {
    RosterMgmtTheme {
        Row(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                CloudStatusWithBackground(MockDataAPIImplementation { _ -> }) { }
                Meetings(
                    pairs = previewPagerData(mockMeetings),
                    searchText = MutableStateFlow(""),
                    searchTextUpdate = { s -> },
                    loadMeeting = {}
                ) { }
            }
            VerticalDivider()
            val stringCh = stringResource(id = R.string.submit_content_choice)
            ResultEdit(
                vm = MockResultEditVM(
                    OPreview.me!!,
                    stringCh,
                    ::getDisplayName,
                    OPreview.tkId!!,
                    OPreview.schedule!!,
                    OPreview.eventModel!!,
                    false,
                    false,
                    loadRemote = { },
                    logout = {},
                    OPreview.mock!!
                ),
                nav = rememberNavController()
            ) {}
        }
    }
}
