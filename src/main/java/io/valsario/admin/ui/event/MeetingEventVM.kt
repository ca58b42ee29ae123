/*
 * Drives the results screen for one meeting event. The injected streams are copied into
 * BehaviorSubjects, which are combined into an event model of one of four kinds (Generic,
 * SprintsDistances, ThrowsJumps, VertJumps) and then into display configs. Heavy mapping runs on a
 * single worker thread, and results are published on the main thread. Edits return through
 * handleEventModelSave, which places and promotes participants, saves the changes through dataAPI,
 * and republishes the edited model tagged with the class that produced it. The top-level functions
 * convert stored results into the core models and back, build the per-kind rows, predict vertical
 * jump heights and derive manual timing entries.
 */
package io.valsario.admin.ui.event

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto
import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.admin.model.eventStageEnum
import io.valsario.admin.model.withCombinedEventScore
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.ViewedPage
import io.valsario.admin.ui.event.places.PlacesVM
import io.valsario.admin.ui.event.timekeeping.TimekeepingVM
import io.valsario.admin.ui.event.timekeeping.TimerParams
import io.valsario.admin.ui.result.ParticipantResults
import io.valsario.admin.ui.result.PartitionUpdatesPerEvent
import io.valsario.admin.ui.schedule.BibAllocationMaps
import io.valsario.admin.util.Combined
import io.valsario.admin.util.GetUnits
import io.valsario.admin.util.addTo
import io.valsario.roster.core.PlaceParticipants
import io.valsario.roster.core.PromoteParticipants
import io.valsario.roster.core.SprintsDistancesEventModel
import io.valsario.roster.core.SprintsDistancesParticipant
import io.valsario.roster.core.ThrowsJumpsRules
import io.valsario.roster.core.reduceToOR
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.CombinedSeChildDef
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.Units
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.scoringEnum
import java.util.concurrent.TimeUnit
import org.joda.time.Instant
import io.valsario.admin.model.ManualTiming
import io.valsario.admin.model.ManualTimingEntry
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.admin.model.isCombinedChild
import io.valsario.admin.model.targetHeightInUnits
import io.valsario.admin.util.resultInUnits
import io.valsario.roster.core.DurationUpdate
import io.valsario.roster.core.FinishOrderUpdate
import io.valsario.roster.core.GenericEventModel
import io.valsario.roster.core.GenericParticipant
import io.valsario.roster.core.GenericResultImpl
import io.valsario.roster.core.GetBestThrowJumpResult
import io.valsario.roster.core.GetBestVertJumpResult
import io.valsario.roster.core.JumpAttemptsUtil
import io.valsario.roster.core.LaneLaneRowPositionSortable
import io.valsario.roster.core.ManualTimingUpdate
import io.valsario.roster.core.SprintDistanceResultImpl
import io.valsario.roster.core.ThrowJumpResultImpl
import io.valsario.roster.core.ThrowJumpResultStatus
import io.valsario.roster.core.ThrowJumpSnapshot
import io.valsario.roster.core.ThrowsJumpsEventModel
import io.valsario.roster.core.ThrowsJumpsParticipantSnapshot
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpSnapshot
import io.valsario.roster.core.VertJumpsEventModel
import io.valsario.roster.core.VertJumpsParticipantSnapshot
import io.valsario.roster.core.reduceToAND
import io.valsario.roster.core.targetHeightImperial
import io.valsario.roster.core.targetHeightMetric
import io.valsario.roster.core.toVertJumpResult
import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.genderEnum
import io.valsario.roster.model.isActive
import io.valsario.roster.model.startIncrementInUnits
import io.valsario.roster.model.startValueInUnits
import io.valsario.roster.model.tieBreakIncrementInUnits

/**
 * Every input arrives as a stream. The init block mirrors these streams into subjects, so the
 * imperative methods below can read the latest values through `.value` and return early while
 * anything is still None.
 */
class MeetingEventVM(
    val meetingDto: Observable<MeetingDto>,
    val meetingEventDtoObs: Observable<Optional<MeetingEventDto>>,
    summaryEventDtoObs: Observable<Optional<MeetingEventDto>>,
    combinedEventsObs: Observable<List<MeetingEventDto>>,
    teamCompetitions: Observable<TeamCompetitionsDto>,
    eventsMap: Observable<Map<Long, SportEvent>>,
    implementsMapObs: Observable<Map<Long, SeImplement>>,
    ageGroupsMapObs: Observable<Map<Long, AgeGroupExt>>,
    combinedChildrenMap: Observable<Map<Long, CombinedSeChildDef>>,
    val bibAllocationMapsObs: Observable<BibAllocationMaps>,
    val numberOfStageGroupsObs: Observable<Int>,
    localizeAgeGroupName: (AgeGroupExt, Gender) -> String,
    val onParticipantsUpdates: (List<MeetingParticipantsUpdateDto>) -> Unit,
    val onResultsCompleted: () -> Unit,
    val onUnauthorized: () -> Unit,
    internal val dataAPI: DataAPIType
) : ViewModel() {
    /**
     * Starts as null and is set from outside. Nothing in this class reads it.
     */
    var listState: LazyListState? = null
    /**
     * The mapping chains hop onto this single thread, so config and participant-info builds run
     * one at a time and in the order they were emitted.
     */
    private val workerScheduler = Schedulers.single()
    /**
     * Kept outside bag so that each markResultsComplete call can dispose of the previous in-flight
     * request before starting a new one.
     */
    private var markCompleteDisp: Disposable? = null
    /**
     * Holds every long-lived subscription and the save requests. It is disposed in destroy when
     * the ViewModel is cleared.
     */
    internal val bag = CompositeDisposable()
    /**
     * Each subject below starts at None, meaning "not loaded yet". Readers unwrap it with
     * `.value?.toNullable()` and bail out until a real value arrives.
     */
    val meeting: BehaviorSubject<Optional<Meeting>> = BehaviorSubject.createDefault(None)
    val meetingEventDto: BehaviorSubject<Optional<MeetingEventDto>> = BehaviorSubject.createDefault(None)
    /**
     * Set only when the event belongs to a summary. handleEventModelSave then places and promotes
     * across the summary's participants instead of only this event's.
     */
    private val summaryEventDto: BehaviorSubject<Optional<MeetingEventDto>> = BehaviorSubject.createDefault(None)
    /**
     * The whole list is wrapped in Optional, so a loaded empty list can be told apart from a list
     * that has not arrived yet.
     */
    private val combinedEvents: BehaviorSubject<Optional<List<MeetingEventDto>>> = BehaviorSubject.createDefault(None)
    val sportEvent: BehaviorSubject<Optional<SportEvent>> = BehaviorSubject.createDefault(None)
    val combinedSportEvent: BehaviorSubject<Optional<SportEvent>> = BehaviorSubject.createDefault(None)
    val implement: BehaviorSubject<Optional<SeImplement>> = BehaviorSubject.createDefault(None)
    private val bibAllocationMaps: BehaviorSubject<Optional<BibAllocationMaps>> = BehaviorSubject.createDefault(None)
    val ageGroup: BehaviorSubject<Optional<AgeGroupExt>> = BehaviorSubject.createDefault(None)
    val numberOfStageGroups: BehaviorSubject<Optional<Int>> = BehaviorSubject.createDefault(None)
    /**
     * Fed from DefaultJumpsRules in init, and consumed only by the model factory chain.
     */
    private val throwsJumpsRules: BehaviorSubject<Optional<ThrowsJumpsRules>> = BehaviorSubject.createDefault(None)
    /**
     * Raw search input from the UI. init normalizes and debounces it before it reaches the configs
     * chain.
     */
    val searchText: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**
     * The first element is the class that published the model. It is null for models built from
     * stored data, TimekeepingVM's class for timekeeping edits, and the caller's class for saves.
     * The second element is the model itself.
     */
    val eventModel: BehaviorSubject<Optional<Pair<Class<*>?, EventModel>>> =
        BehaviorSubject.createDefault(None)
    /**
     * The first list from MeetingEventConfigsMapper: one row per participant for display.
     */
    val configs: BehaviorSubject<Optional<List<MeetingEventItemConfig>>> = BehaviorSubject.createDefault(None)
    private val participantInfoMap: BehaviorSubject<Optional<Map<Long, ParticipantInfo>>> =
        BehaviorSubject.createDefault(None)
    /**
     * The second list from the same mapper. Only its head matters to this class, where it drives
     * autoSelectedConfig.
     */
    val nextOnDeck: BehaviorSubject<Optional<List<MeetingEventItemConfig>>> = BehaviorSubject.createDefault(None)

    /**
     * Compose state, so the UI recomposes when any of these change.
     */
    var selectedConfig by mutableStateOf<MeetingEventItemConfig?>(null)
    /**
     * Set only by the nextOnDeck subscription, when the head participant changes and the user has
     * not moved the selection elsewhere.
     */
    var autoSelectedConfig by mutableStateOf<MeetingEventItemConfig?>(null)
    var hasScrolledOnLaunch by mutableStateOf(false)
    var nameOfParticipantSaved by mutableStateOf<String?>(null)
    /**
     * The following flags have private setters, because only the init subscriptions derive them
     * from the streams.
     */
    var markResultsCompleteEnabled by mutableStateOf(false)
        private set
    var areAllResultsIn by mutableStateOf(false)
        private set
    /**
     * Emits true whenever the event stream yields None.
     */
    val eventDeletedObs = PublishSubject.create<Boolean>()

    /**
     * Each flag/child-VM pair below works the same way: the flag decides whether the action is
     * offered, and the VM is non-null only while its view is open.
     */
    var calculatePlacesEnabled by mutableStateOf(false)
        private set
    var placesVM by mutableStateOf<PlacesVM?>(null)
        private set

    var timekeepingEnabled by mutableStateOf(false)
        private set
    var timekeepingVM by mutableStateOf<TimekeepingVM?>(null)
        private set

    var tjAttemptsVM by mutableStateOf<ThrowsJumpsAttemptsVM?>(null)
        private set

    var vjAttemptsVM by mutableStateOf<VertJumpsAttemptsVM?>(null)
        private set

    var editHeightsEnabled by mutableStateOf(false)
        private set
    var editHeightsVM by mutableStateOf<EditHeightsVM?>(null)
        private set

    var setStartingHeightsEnabled by mutableStateOf(false)
        private set
    var startingHeightsVM by mutableStateOf<StartingHeightsVM?>(null)
        private set

    /**
     * Subscriptions are made in order. The mirroring subscriptions come first, so the derived
     * chains further down read subjects that are already wired to their sources.
     */
    init {
        // take(1) limits page tracking to the first loaded event, however often the DTO refreshes.
        meetingEventDtoObs
            .filterSome()
            .take(1)
            .subscribe {
                // The tracking call's result is ignored. Its subscription goes into bag, so it
                // stops if the ViewModel is cleared first.
                dataAPI.track(it.meetingEvent.meetingIdFk, ViewedPage.Results, it.meetingEvent.meetingEventIdPk)
                    .subscribe { }
                    .addTo(bag)
            }
            .addTo(bag)

        meetingDto
            .map { it.meeting }
            .subscribe { meeting.onNext(it.toOptional()) }
            .addTo(bag)

        bibAllocationMapsObs
            .subscribe { bibAllocationMaps.onNext(it.toOptional()) }
            .addTo(bag)

        // Mirrors the event DTO, including None values.
        meetingEventDtoObs
            .subscribe {
                // Any None counts as a deletion signal for the UI, including a None the source
                // emits before the event first loads.
                if (it == None) {
                    eventDeletedObs.onNext(true)
                }
                // Pushing the None through lets the imperative methods see the event as gone and
                // return early.
                meetingEventDto.onNext(it)
            }
            .addTo(bag)

        summaryEventDtoObs
            .subscribe(summaryEventDto::onNext)
            .addTo(bag)

        combinedEventsObs.subscribe { combinedEvents.onNext(it.toOptional()) }.addTo(bag)

        numberOfStageGroupsObs.subscribe { numberOfStageGroups.onNext(it.toOptional()) }.addTo(bag)

        // This chain and the three after it pair the current meeting event with a lookup map. The
        // named combiner returns the Optional stored in the subject, and it runs again whenever
        // either the event or the map emits.
        Observables.combineLatest(
            meetingEventDtoObs.filterSome().map { it.meetingEvent },
            eventsMap,
            SportEventByEventId
        )
            .subscribe(sportEvent::onNext)
            .addTo(bag)

        Observables.combineLatest(
            meetingEventDtoObs.filterSome().map { it.meetingEvent },
            eventsMap,
            SportEventByCombinedId
        )
            .subscribe(combinedSportEvent::onNext)
            .addTo(bag)

        Observables.combineLatest(
            meetingEventDtoObs.filterSome().map { it.meetingEvent },
            implementsMapObs,
            SeImplementBySeId
        )
            .subscribe(implement::onNext)
            .addTo(bag)

        Observables.combineLatest(
            meetingEventDtoObs.filterSome().map { it.meetingEvent },
            ageGroupsMapObs,
            AgeGroupByMeetingEvent
        )
            .subscribe(ageGroup::onNext)
            .addTo(bag)

        // distinctUntilChanged keeps repeated identical flags from re-running the model factory,
        // the pending-results filter and the timekeeping check downstream.
        val isSummaryObs = Observables.combineLatest(meetingEventDtoObs.filterSome(), numberOfStageGroupsObs, MultiStageSummaryCheck)
            .distinctUntilChanged()

        // Reads the mirrored subject, not the raw stream, so the flag is recomputed only after the
        // mirror has been updated.
        Observables.combineLatest(meetingEventDto.filterSome(), isSummaryObs, PendingResultsFilter)
            .subscribe { markResultsCompleteEnabled = it }
            .addTo(bag)

        // Follows every model change, including edits republished by handleEventModelSave.
        eventModel.filterSome().map { it.second }.subscribe { areAllResultsIn = it.areAllResultsIn }.addTo(bag)

        // distinctUntilChanged stops equal rules from passing the factory's own distinct check and
        // rebuilding the model.
        Observables.combineLatest(meetingDto, meetingEventDtoObs.filterSome(), DefaultJumpsRules)
            .distinctUntilChanged()
            .subscribe { throwsJumpsRules.onNext(it.toOptional()) }
            .addTo(bag)

        // The key is only the meeting and event ids. DTO refreshes that keep both ids therefore do
        // not restart the manual timing observation.
        val manualTimingKeys = meetingEventDto.filterSome()
            .map { it.meetingEvent.meetingIdFk to it.meetingEvent.meetingEventIdPk }
            .distinctUntilChanged()
        // switchMap disposes the observation for the previous key before observing the new one, so
        // only one event's timings flow at a time.
        val manualTimingObs = manualTimingKeys.switchMap {
            dataAPI.observeManualTiming(LoadMode.cachedRemote, it.first, it.second)
        }

        // combineLatest emits nothing until all eight sources have emitted once. The model
        // therefore appears only after manual timing, rules, the summary flag and the bib maps are
        // all available. Equal results are dropped before the main-thread hop.
        Observables.combineLatest(
            meetingDto,
            meetingEventDtoObs.filterSome(),
            manualTimingObs,
            implementsMapObs,
            throwsJumpsRules.filterSome().distinctUntilChanged(),
            isSummaryObs,
            eventsMap,
            bibAllocationMapsObs.distinctUntilChanged(),
            MeetingEventModelFactory
        )
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Models built from stored data carry a null publisher. A None from the factory
                // clears the current model.
                it.toNullable()?.let { em ->
                    eventModel.onNext((null to em).toOptional())
                } ?: eventModel.onNext(None)
            }
            .addTo(bag)

        // Participant names, bibs and teams come from the meeting, the event, the bib maps and the
        // team competitions. They are mapped on the worker thread and published on the main
        // thread.
        Observables.combineLatest(
            meetingDto.map { it.meeting },
            meetingEventDtoObs.filterSome().distinctUntilChanged(),
            bibAllocationMapsObs.distinctUntilChanged(),
            teamCompetitions.distinctUntilChanged(),
            MeetingEventBundler
        )
            .observeOn(workerScheduler)
            .map(MeetingEventParticipantInfoMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { participantInfoMap.onNext(it.toOptional()) }
            .addTo(bag)

        // Input is trimmed and lowercased before distinctUntilChanged, so whitespace-only or
        // case-only edits do not trigger a rebuild, and the lowercased configs match it. The 500 ms
        // debounce waits for typing to pause.
        val searchTextObs = searchText.map(NormalizeSearchText)
            .distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS)

        // Every input except the meeting is deduplicated, so a config rebuild happens only on a
        // real change, including a new debounced search term. The mapper also receives this
        // ViewModel.
        Observables.combineLatest(
            meetingDto,
            eventModel.filterSome().map { it.second }.distinctUntilChanged(),
            meetingEventDtoObs.filterSome().map { it.meetingEvent }.distinctUntilChanged(),
            participantInfoMap.filterSome().distinctUntilChanged(),
            eventsMap.distinctUntilChanged(),
            implementsMapObs.distinctUntilChanged(),
            ageGroupsMapObs.distinctUntilChanged(),
            searchTextObs,
            MeetingEventConfigsBundler
        )
            .observeOn(workerScheduler)
            .map(MeetingEventConfigsMapper(localizeAgeGroupName, this))
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // When the mapper yields None, both configs and nextOnDeck are reset to None
                // together.
                configs.onNext(it.toNullable()?.first.toOptional())
                nextOnDeck.onNext(it.toNullable()?.second.toOptional())
            }
            .addTo(bag)

        // Recomputed whenever the sport event or the participant list of the mirrored DTO changes.
        Observables.combineLatest(
            sportEvent.filterSome(),
            meetingEventDto.filterSome().map { it.participants },
            ParticipantResultsReducer
        )
            .subscribe { calculatePlacesEnabled = it }
            .addTo(bag)

        // Depends on both the summary flag and the sport event.
        Observables.combineLatest(isSummaryObs, sportEvent.filterSome(), DistanceNotSummary)
            .subscribe { timekeepingEnabled = it }
            .addTo(bag)

        // Only vertical jump models touch these two flags. Other kinds of model leave their
        // previous values in place.
        eventModel.filterSome()
            .map { it.second }
            .subscribe {
                (it as? EventModel.VertJumps)?.let { vertJump ->
                    editHeightsEnabled = vertJump.model.participants.isNotEmpty()
                    // Starting heights cannot be set while the model is in a tie-break. Example:
                    // two participants in tie-break → false; two participants in regular rounds →
                    // true.
                    setStartingHeightsEnabled =
                        vertJump.model.participants.isNotEmpty() && !vertJump.model.state.isTieBreak
                }
            }
            .addTo(bag)

        // Zipping the non-empty emissions with the subject itself pairs each new list with the one before it
        nextOnDeck.filterSome()
            .map { it.toOptional() }
            .zipWith(nextOnDeck)
            .subscribe {
                // currNext is the head of the previous list and newNext the head of the new one.
                // Selection moves only when the head participant actually changes. Example: head
                // goes from id 7 to id 9. If the user's selection is id 7 or nothing,
                // autoSelectedConfig becomes 9. If the selection is id 3, it stays untouched.
                val currNext = it.second.toNullable()?.firstOrNull()
                it.first.toNullable()?.firstOrNull()?.let { newNext ->
                    if (currNext == null || newNext.participantId != currNext.participantId) {
                        if (
                            selectedConfig == null ||
                            selectedConfig?.participantId == currNext?.participantId
                            ) {
                            autoSelectedConfig = newNext
                        }
                    }
                }
            }.addTo(bag)
    }

    /**
     * Does nothing until an event has loaded. onResultsCompleted runs on the main thread, and only
     * when the response reports isCached.
     */
    fun markResultsComplete() {
        val meetingEvent = meetingEventDto.value?.toNullable()?.meetingEvent ?: return
        // Starting again cancels any earlier request that has not finished.
        markCompleteDisp?.dispose()
        markCompleteDisp = dataAPI.markResultsComplete(meetingEvent.meetingIdFk, meetingEvent.meetingEventIdPk)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isCached) onResultsCompleted()
            }, { })
    }

    /**
     * Every value the background save needs is read here, on the calling thread. If any of them is
     * missing, the method returns before saving or publishing anything. The edited model is
     * published right away, before the background save finishes.
     */
    fun handleEventModelSave(updatedModel: EventModel, participantName: String?, publisher: Class<*>) {
        val currEventModel = eventModel.value?.toNullable()?.second ?: return
        val event = sportEvent.value?.toNullable() ?: return
        val eventType = event.eventTypeEnum ?: return
        val scoring = event.scoringEnum ?: return
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val eventStage = meetingEventDto.meetingEvent.eventStageEnum ?: return
        val units = GetUnits(meeting, meetingEventDto.meetingEvent) ?: return
        val numberOfStageGroups = this.numberOfStageGroups.value?.toNullable() ?: return

        // Schedulers.single() returns RxJava's shared single-thread scheduler, the same one as
        // workerScheduler. The save work is therefore serialized with config mapping.
        Schedulers.single().scheduleDirect {
            // Equal models skip the save, but the publish at the end of this method still runs.
            if (currEventModel == updatedModel) return@scheduleDirect

            // Holds the ids of every participant in the updated model, not only the ones whose
            // values were edited.
            val changedAthleteParticipants: Set<Long>
            // True when the changed participants don't all hold the expected number of results
            val duplicateScore: Boolean
            var previousResults: List<ParticipantResults>
            val updatedResults: List<ParticipantResults>

            if (currEventModel is EventModel.Generic && updatedModel is EventModel.Generic) {
                changedAthleteParticipants = updatedModel.model.participants.map { it.participant.participantId }.toSet()
                // Each participant is expected to have exactly one stored result. Example: result
                // counts 1, 1, 0 give the set {0, 1}, so the flag is true. Counts 1, 1, 1 give
                // {1}, so it is false. No matching participants gives an empty set, which is also
                // true.
                duplicateScore = meetingEventDto.participants
                    .filter { changedAthleteParticipants.contains(it.participantId) }
                    .map { it.results.size }
                    .toSet() != setOf(1)

                // previousResults is a var because a summary event replaces it with the summary's
                // stored results below.
                previousResults = currEventModel.model.participants.map { it.toParticipantResults() }
                updatedResults = updatedModel.model.participants.map { it.toParticipantResults() }
            } else if (currEventModel is EventModel.SprintsDistances && updatedModel is EventModel.SprintsDistances) {
                // Only Regular entries carry a meeting participant. BIB-only timing entries
                // contribute no ids and no results.
                changedAthleteParticipants =
                    updatedModel
                        .model.participants.mapNotNull { (it as? SprintsDistancesParticipant.Regular<*, *>)?.participant?.participantId }.toSet()
                duplicateScore = meetingEventDto.participants
                    .filter { changedAthleteParticipants.contains(it.participantId) }
                    .map { it.results.size }
                    .toSet() != setOf(1)

                previousResults = currEventModel.model.participants.mapNotNull { it.toParticipantResults() }
                updatedResults = updatedModel.model.participants.mapNotNull { it.toParticipantResults() }
            } else if (currEventModel is EventModel.ThrowsJumps && updatedModel is EventModel.ThrowsJumps) {
                changedAthleteParticipants = updatedModel.model.participants.map { it.participant.participantId }.toSet()
                // The expected count is the number of expanded model states, i.e. one stored
                // result per attempt. Example: six expanded states, and every participant stores
                // six results → false.
                duplicateScore = meetingEventDto.participants
                    .filter { changedAthleteParticipants.contains(it.participantId) }
                    .map { it.results.size }
                    .toSet() != setOf(updatedModel.model.expanded.size)

                previousResults = currEventModel.model.participants.map { it.toParticipantResults() }
                updatedResults = updatedModel.model.participants.map { it.toParticipantResults() }
            } else if (currEventModel is EventModel.VertJumps && updatedModel is EventModel.VertJumps) {
                changedAthleteParticipants = updatedModel.model.participants.map { it.participant.participantId }.toSet()
                // Same check as for throws and jumps: each participant should store one result per
                // expanded height state.
                duplicateScore = meetingEventDto.participants
                    .filter { changedAthleteParticipants.contains(it.participantId) }
                    .map { it.results.size }
                    .toSet() != setOf(updatedModel.model.expanded.size)

                previousResults = currEventModel.model.participants.map { it.toParticipantResults() }
                updatedResults = updatedModel.model.participants.map { it.toParticipantResults() }
            } else {
                // The exception is thrown inside the scheduled task, so it never reaches the
                // caller. The publish below still runs.
                throw Exception("Invalid event models combination")
            }

            val summaryEvent = summaryEventDto.value?.toNullable()
            val promoteSources: List<ParticipantResults>

            if (summaryEvent != null) {
                // Places and promotions are computed over the whole summary event
                val summaryMeetingEvent = summaryEvent.meetingEvent
                // The diff below is then made against the summary's stored results, not this
                // event's model.
                previousResults = summaryEvent.participants.map { ParticipantResults(it.meetingParticipant, it.results) }

                // Each summary participant is replaced by its updated version when it has one.
                // Example: the summary holds ids 1–16 and this heat updates 1–8, so 9–16 keep
                // their stored results and all 16 are placed together.
                val updatedById = updatedResults.associateBy { it.participantId }
                // The last-but-one flag tells the placer that the stage is split into more than
                // one group.
                val placedResults = PlaceParticipants<ParticipantResults>(
                    eventType,
                    event.verticalJump,
                    scoring,
                    event.handOffset,
                    summaryEvent.meetingEvent.stageGroup,
                    numberOfStageGroups > 1,
                    units
                )(previousResults.map { updatedById[it.participantId] ?: it })

                // Promotion runs over the placed summary, using the summary event's stage group
                // and seeding rules.
                promoteSources =
                    PromoteParticipants<ParticipantResults>(
                        eventType,
                        eventStage,
                        summaryMeetingEvent.stageGroup,
                        numberOfStageGroups,
                        summaryMeetingEvent.seedingPrimaryRule,
                        summaryMeetingEvent.seedingSecondaryRule.toLong()
                    )(placedResults)
            } else {
                // Without a summary, the updated results go straight to promotion, and no placing
                // happens in this method.
                promoteSources =
                    PromoteParticipants<ParticipantResults>(
                        eventType,
                        eventStage,
                        meetingEventDto.meetingEvent.stageGroup,
                        numberOfStageGroups,
                        meetingEventDto.meetingEvent.seedingPrimaryRule,
                        meetingEventDto.meetingEvent.seedingSecondaryRule.toLong()
                    )(updatedResults)
            }

            // Used to hand each participant its stored results, so the conversion can compare old
            // against new.
            val previousResultsById = previousResults.associateBy { it.participantId }
            // A single timestamp, so every DTO produced by this save carries the same time.
            val nowInstant = Instant.now()
            // mapNotNull drops every source for which toBasicMeetingParticipantDto returns null.
            val currPromotedBMPs = promoteSources.mapNotNull {
                if (duplicateScore && changedAthleteParticipants.contains(it.participant.participantId)) {
                    // When the counts don't match, changed participants are converted with null
                    // previous results, so there is no prior state to compare against.
                    it.toBasicMeetingParticipantDto(null, nowInstant)
                } else {
                    it.toBasicMeetingParticipantDto(previousResultsById[it.participantId], nowInstant)
                }
            }

            // Nothing is saved when no DTO came out of the conversion.
            if (currPromotedBMPs.isNotEmpty()) {
                val combinedEventsResolved = combinedEvents.value?.toNullable()
                // The parent is null when the combined events have not loaded or this event has no
                // parent among them.
                val parentCombinedEvent = combinedEventsResolved?.let { Combined.ParentEvent(it)(meetingEventDto.meetingEvent) }

                // PartitionUpdatesPerEvent splits the combined list by event before the save,
                // because parent and child rows can be mixed in it.
                val updatesToSave = (
                    if (parentCombinedEvent != null) {
                        // Changed results invalidate the combined event scores of the athletes involved
                        val resultsAthleteIdFks = currPromotedBMPs.filter { it.updateResults }.mapNotNull { it.meetingParticipant.athleteIdFk }.toSet()

                        val parentEventBMPs = parentCombinedEvent.participants.map {
                            ParticipantResults(it.meetingParticipant, it.results)
                        }.filter { resultsAthleteIdFks.contains(it.participant.athleteIdFk) }
                        // Each matching parent row loses its combined score, and its results are
                        // replaced by a single blank RosterResult stamped nowInstant.
                        val resetParentEventBmp = parentEventBMPs.map {
                            it.withCombinedEventScore(null).withResults(listOf(
                                RosterResult(
                                    it.participantId, it.participant.meetingIdFk, it.participant.meetingEventIdFk, nowInstant,
                                    null, null, 0, null, "Ok", null, null, null, null, null, "None", emptyList(), null, 2,
                                    "Automatic", nowInstant
                                )
                            ))
                        }.mapNotNull { it.toBasicMeetingParticipantDto(null, nowInstant) }

                        // Child rows that change results also lose their combined score. Other
                        // rows pass through unchanged.
                        val removeScoresInBmps = currPromotedBMPs.map {
                            if (it.updateResults) it.withParticipant(it.meetingParticipant.withCombinedEventScore(null)) else it
                        }

                        // Parent resets come before the child updates in the list handed to the
                        // partitioner.
                        resetParentEventBmp + removeScoresInBmps
                    } else {
                        currPromotedBMPs
                    }
                ).let { PartitionUpdatesPerEvent(it) }

                // Success goes to ParticipantSaveStepHandler together with the participant name.
                // Errors go to UnauthorizedErrorHandler. The subscription lives in bag, so
                // clearing the ViewModel stops it.
                dataAPI.saveMeetingParticipantChanges(meeting.meetingIdPk, updatesToSave)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ParticipantSaveStepHandler(this, participantName), UnauthorizedErrorHandler(this))
                    .addTo(bag)
            }
        }

        // Sprint models go through the timekeeping path. That path saves manual timing and
        // republishes under TimekeepingVM's class instead of the given publisher.
        if (updatedModel is EventModel.SprintsDistances) {
            handleTimekeepingEventModelChange(updatedModel.model)
        } else {
            eventModel.onNext((publisher to updatedModel).toOptional())
        }
    }

    /**
     * The previous PlacesVM is destroyed on every call, including when a new one is created right
     * away. A new one is built only when show is true and the event, model and sport event have
     * all loaded.
     */
    fun showPlaces(show: Boolean) {
        placesVM?.destroy()
        val meetingEventModel = meetingEventDto.value?.toNullable()?.meetingEvent
        val currEventModel = eventModel.value?.toNullable()?.second
        val deviceTimeKeptValueModel = sportEvent.value?.toNullable()
        placesVM = if (show &&
            currEventModel != null && deviceTimeKeptValueModel != null && meetingEventModel != null
        )
            PlacesVM(
                meetingDto,
                meetingEventModel,
                currEventModel,
                participantInfoMap.filterSome(),
                deviceTimeKeptValueModel,
                numberOfStageGroupsObs
            )
        else
            null
    }

    /**
     * Falls back to metric when GetUnits yields nothing. The child VM receives the sprint model as
     * a stream and sends edits back through onTimekeepingEventModelChange. Its close callback
     * calls hideTimeKeeping.
     */
    fun showTimeKeeping(
        initialTimerParams: TimerParams,
        onTimerParamsChange: (TimerParams) -> Unit
    ) {
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val meetingEvent = meetingEventDto.meetingEvent ?: return
        val sportEvent = this.sportEvent.value?.toNullable() ?: return
        val units = GetUnits(meeting, meetingEvent) ?: Units.Metric

        timekeepingVM = TimekeepingVM(
            dataAPI,
            eventModel.filterSome().map { (it.second as EventModel.SprintsDistances).model },
            participantInfoMap.filterSome(),
            ::onTimekeepingEventModelChange,
            initialTimerParams,
            onTimerParamsChange,
            sportEvent,
            units,
            { hideTimeKeeping() }
        )
    }

    /**
     * Destroys the child before clearing the state, so its subscriptions stop as the view closes.
     */
    fun hideTimeKeeping() {
        timekeepingVM?.destroy()
        timekeepingVM = null
    }

    /**
     * Exposes the private handler as a method reference for TimekeepingVM.
     */
    internal fun onTimekeepingEventModelChange(updatedModel: SprintsDistancesEventModel) {
        handleTimekeepingEventModelChange(updatedModel)
    }

    /**
     * Returns early unless the current model is a sprint model and the meeting, event and bib maps
     * have loaded. Manual timing is compared and saved on the shared single thread. The model
     * publish happens on the calling thread.
     */
    private fun handleTimekeepingEventModelChange(updatedModel: SprintsDistancesEventModel) {
        val currModel = (eventModel.value?.toNullable()?.second as? EventModel.SprintsDistances)?.model ?: return
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val maps = bibAllocationMaps.value?.toNullable() ?: return

        Schedulers.single().scheduleDirect {
            // True when any current participant carries an update made on this device, which
            // forces a save even when the entries compare equal.
            val localAndRemoteUpdateNeeded = currModel.participants
                .map { it.updatedLocally }.reduceToOR()
            // Entries are built only from this device's updates, so changes arriving from other
            // devices never trigger a save here.
            val currEntries = eventParticipants2ManualEntries(
                currModel.participants,
                maps,
                meetingEventDto.meetingEvent,
                dataAPI.authApi.clientInfo.deviceId
            )
            val updatedEntries = eventParticipants2ManualEntries(
                updatedModel.participants,
                maps,
                meetingEventDto.meetingEvent,
                dataAPI.authApi.clientInfo.deviceId
            )
            // Entries are sorted by bib, so the comparison doesn't depend on participant order.
            if (updatedEntries != currEntries || localAndRemoteUpdateNeeded) {
                dataAPI.saveManualTiming(
                    meeting.meetingIdPk,
                    meetingEventDto.meetingEvent.meetingEventIdPk,
                    updatedEntries
                ).subscribe { }.addTo(bag)
            }
        }

        // Equal models are not republished, which avoids triggering another config rebuild.
        if (updatedModel != currModel) {
            eventModel.onNext(
                (TimekeepingVM::class.java to
                    EventModel.SprintsDistances(updatedModel)).toOptional()
            )
        }
    }

    /**
     * The old VM is destroyed first. A new one is created only when show is true and the current
     * model is a vertical jump model. Missing meeting, event, sport event, implement or group
     * count returns before any assignment.
     */
    fun showEditHeights(show: Boolean) {
        editHeightsVM?.destroy()
        val currModel = (eventModel.value?.toNullable()?.second as? EventModel.VertJumps)?.model
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val meetingEvent = meetingEventDto.meetingEvent ?: return
        val sportEvent = this.sportEvent.value?.toNullable() ?: return
        val implement = this.implement.value?.toNullable() ?: return
        val numberOfGroups = numberOfStageGroups.value?.toNullable() ?: return
        val units = GetUnits(meeting, meetingEvent) ?: Units.Metric

        editHeightsVM = if (show && currModel != null) {
            EditHeightsVM(currModel, sportEvent, meetingEvent, implement, numberOfGroups, units)
        } else {
            null
        }
    }

    /**
     * Follows the same pattern as showEditHeights, but it needs the participant info map and not
     * the implement.
     */
    fun showStartingHeights(show: Boolean) {
        startingHeightsVM?.destroy()
        val currModel = (eventModel.value?.toNullable()?.second as? EventModel.VertJumps)?.model
        val participants = participantInfoMap.value?.toNullable() ?: return
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val meetingEvent = meetingEventDto.meetingEvent ?: return
        val units = GetUnits(meeting, meetingEvent) ?: Units.Metric

        startingHeightsVM = if (show && currModel != null) {
            StartingHeightsVM(currModel, participants, units)
        } else {
            null
        }
    }

    /**
     * A null participantId clears the attempts VM that matches the model kind. Only that kind's VM
     * changes, and Generic or sprint models return without touching either.
     */
    fun showAttempts(participantId: Long?) {
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val meetingEvent = meetingEventDto.meetingEvent ?: return
        val currModel = eventModel.value?.toNullable()?.second ?: return
        val units = GetUnits(meeting, meetingEvent) ?: return
        when (currModel) {
            is EventModel.ThrowsJumps -> tjAttemptsVM =
                participantId?.let { ThrowsJumpsAttemptsVM(currModel.model, it, units) }
            is EventModel.VertJumps -> vjAttemptsVM =
                participantId?.let { VertJumpsAttemptsVM(currModel.model, it, units) }
            else -> return
        }
    }

    /**
     * Disposes every subscription in bag and any pending mark-complete request.
     */
    override fun onCleared() {
        super.onCleared(); destroy()
    }

    private fun destroy() {
        bag.dispose()
        markCompleteDisp?.dispose()
    }
}

/**
 * Builds a stored result with attempt 0 and the current time. Height and split fields are null,
 * while the timing mode, reaction time, wind and decimal digits are copied from the sprint result.
 */
internal fun SprintDistanceResultImpl.toResult(
    participant: MeetingParticipant
) = RosterResult(
    participant.participantId,
    participant.meetingIdFk,
    participant.meetingEventIdFk,
    Instant.now(),
    targetHeight = null,
    targetHeightImperial = null,
    attempt = 0,
    jumpAttempts = null,
    resultStatus = "Ok",
    result = resultMetric,
    resultImperial = resultImperial,
    splitResult = null,
    lapResult = null,
    windReading = windReading,
    record = record.name,
    records = records,
    reactionTime = reactionTime,
    decimalDigits = decimalDigits,
    timingMode = timingMode.name,
    localUpdatedDate = null
)

/**
 * A sprint participant stores exactly one result.
 */
internal fun SprintsDistancesParticipant.Regular<MeetingParticipant,SprintDistanceResultImpl>.toParticipantResults() =
    ParticipantResults(participant, listOf(result.toResult(participant)))
/**
 * The cast to concrete type arguments cannot be checked at runtime, hence the suppression.
 * BIB-only entries map to null.
 */
@Suppress("UNCHECKED_CAST")
internal fun SprintsDistancesParticipant.toParticipantResults() : ParticipantResults?
    = when(this) {
        is SprintsDistancesParticipant.Regular<*, *> -> (this as SprintsDistancesParticipant.Regular<MeetingParticipant, SprintDistanceResultImpl>).toParticipantResults()
        else -> null
    }

/**
 * A BIB entry counts as complete once it has any duration update. A Regular entry is incomplete
 * only when it started Ok and has no result. Example: an Ok starter with no result, plus a DNS
 * participant → false, because of the Ok starter alone.
 */
internal val SprintsDistancesEventModel.areAllResultsIn
get() = participants.map {
    when(it) {
        is SprintsDistancesParticipant.BIB -> it.manualTimingUpdate.durationUpdates.isNotEmpty()
        is SprintsDistancesParticipant.Regular<*, *> -> !(it.participant.startStatusEnum == StartStatus.Ok && it.result.resultInUnits == null)
    }
}.reduceToAND()

/**
 * The attempt number is passed in. Decimal digits are fixed at 2 and the timing mode at Automatic,
 * whatever the source.
 */
internal fun ThrowJumpResultImpl.toResult(
    participant: MeetingParticipant,
    attemptNo: Int
) = RosterResult(
    participant.participantId,
    participant.meetingIdFk,
    participant.meetingEventIdFk,
    Instant.now(),
    targetHeight = null,
    targetHeightImperial = null,
    attempt = attemptNo,
    jumpAttempts = null,
    resultStatus = resultStatus.resultStatus.name,
    windReading = windReading,
    result = resultMetric,
    resultImperial = resultImperial,
    splitResult = null,
    lapResult = null,
    record = record.name,
    records = records,
    reactionTime = null,
    decimalDigits = 2,
    timingMode = TimingMode.Automatic.name,
    localUpdatedDate = null
)

/**
 * Attempt numbers are the list indexes starting at 0, so the first throw is stored as attempt 0.
 */
internal fun ThrowsJumpsParticipantSnapshot<MeetingParticipantGendered,ThrowJumpResultImpl>.toParticipantResults(): ParticipantResults
    = ParticipantResults(participant.participant, throwsJumps.attempts.mapIndexed { i, a -> a.toResult(participant.participant, i) })

/**
 * An Ok starter needs at least one complete attempt. Every other start status counts as complete.
 */
internal val ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl>.areAllResultsIn
get() = participants.map {
    when(it.participant.startStatusEnum) {
        StartStatus.Ok -> it.throwsJumps.attempts.map { it.isComplete }.reduceToOR()
        else -> true
    }
}.reduceToAND()

/**
 * The result equals the target height only when the jump outcome counts as a success. Example: a
 * cleared attempt at the target stores the target height as its result; a miss, or no outcome yet,
 * stores null.
 */
internal fun VertJumpResultImpl.toResult(
    participant: MeetingParticipant,
    attemptNo: Int
) = RosterResult(
    participant.participantId,
    participant.meetingIdFk,
    participant.meetingEventIdFk,
    Instant.now(),
    targetHeight = targetHeightMetric,
    targetHeightImperial = targetHeightImperial,
    attempt = attemptNo,
    jumpAttempts = jumpAttemptsEnum?.name,
    resultStatus = "Ok",
    result = if (jumpAttemptsEnum?.let(JumpAttemptsUtil::isSuccess) == true) targetHeightMetric else null,
    resultImperial = if (jumpAttemptsEnum?.let(JumpAttemptsUtil::isSuccess) == true) targetHeightImperial else null,
    splitResult = null,
    lapResult = null,
    windReading = null,
    record = record.name,
    records = records,
    reactionTime = null,
    decimalDigits = 2,
    timingMode = TimingMode.Automatic.name,
    localUpdatedDate = null
)

/**
 * Attempt numbers are the attempt indexes, in the same order as the height list.
 */
internal fun VertJumpsParticipantSnapshot<MeetingParticipant,VertJumpResultImpl>.toParticipantResults(): ParticipantResults
    = ParticipantResults(participant, vertJumps.attempts.mapIndexed { i, a -> a.toResult(participant, i) })

/**
 * An Ok starter counts as complete once any attempt has an outcome set.
 */
internal val VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>.areAllResultsIn
get() = participants.map {
    when(it.participant.startStatusEnum) {
        StartStatus.Ok -> it.vertJumps.attempts.map { it.jumpAttemptsEnum != null }.reduceToOR()
        else -> true
    }
}.reduceToAND()

/**
 * Generic events always store a single attempt 0, with Automatic timing mode.
 */
internal fun GenericResultImpl.toResult(
    participant: MeetingParticipant
) = RosterResult(
    participant.participantId,
    participant.meetingIdFk,
    participant.meetingEventIdFk,
    Instant.now(),
    targetHeight = null,
    targetHeightImperial = null,
    attempt = 0,
    jumpAttempts = null,
    resultStatus = "Ok",
    result = resultMetric,
    resultImperial = resultImperial,
    splitResult = null,
    lapResult = null,
    windReading = null,
    record = record.name,
    records = records,
    reactionTime = null,
    decimalDigits = decimalDigits,
    timingMode = TimingMode.Automatic.name,
    localUpdatedDate = null
)

/**
 * A generic participant stores exactly one result.
 */
internal fun GenericParticipant<MeetingParticipant,GenericResultImpl>.toParticipantResults() : ParticipantResults =
    ParticipantResults(participant, listOf(result.toResult(participant)))

/**
 * Complete unless someone started Ok without a result. Example: Ok with a value, DNS without one →
 * true.
 */
internal val GenericEventModel<MeetingParticipant, GenericResultImpl>.areAllResultsIn
get() = participants.map {
    (it.participant.startStatusEnum != StartStatus.Ok || it.result.resultInUnits != null)
}.reduceToAND()

/**
 * Converts the stored value into the requested units for the core model.
 */
internal fun RosterResult.toGenericResult(
    resultType: ResultType,
    units: Units
) = GenericResultImpl(
    resultInUnits(units),
    recordEnum,
    records,
    decimalDigits,
    resultType,
    units
)

/**
 * Like toGenericResult, but the reaction time, wind and timing mode are also carried over.
 */
internal fun RosterResult.toSprintDistanceResult(
    resultType: ResultType,
    units: Units
) = SprintDistanceResultImpl(
    resultInUnits(units),
    recordEnum,
    records,
    reactionTime,
    windReading,
    decimalDigits,
    timingModeEnum,
    resultType,
    units
)

/**
 * Only the first stored result of each participant is used.
 */
internal fun EventParticipants2GenericEventModel(
    meetingParticipants: List<MeetingParticipantDto>,
    timingMode: TimingMode,
    resultType: ResultType,
    units: Units
) = GenericEventModel(
    meetingParticipants.map { meetingParticipant ->
        GenericParticipant(
            meetingParticipant.meetingParticipant,
            meetingParticipant.results.firstOrNull().let {
                // A missing result becomes an empty one with 2 decimal digits under automatic
                // timing and 1 otherwise.
                it?.toGenericResult(resultType, units) ?: GenericResultImpl(null, Record.None, listOf(), if (timingMode == TimingMode.Automatic) 2 else 1, resultType, units)
            }
        )
    }
)

/**
 * Rows are dropped when the name, implement, implement gender or age group cannot be resolved.
 * Lanes are flagged only outside summaries. For events without lanes, a set lane value stands in
 * for the position.
 */
internal fun GenericEventModel2Configs(
    model: GenericEventModel<MeetingParticipant, GenericResultImpl>,
    event: SportEvent,
    meetingEvent: MeetingEvent,
    implementsMap: Map<Long, SeImplement>,
    showImplement: Boolean,
    isSummary: Boolean,
    ageGroupsMap: Map<Long, AgeGroupExt>,
    getParticipantName: (Long) -> String?,
    getParticipantFirstName: (Long) -> String,
    getParticipantLastName: (Long) -> String,
    getParticipantBib: (Long) -> String,
    getParticipantClubName: (Long) -> String,
    getParticipantTeamNames: (Long) -> List<String>,
    localizeAgeGroupName: (AgeGroupExt, Gender) -> String
) = model.participants.mapNotNull {
    val participant = it.participant
    val name = getParticipantName(participant.participantId)
    // The implement lookup is skipped when the name is unknown, since the row is dropped anyway.
    val implement = if (name != null) implementsMap[participant.seImplementIdFk] else null
    val gender = implement?.genderEnum
    val ageGroup = ageGroupsMap[participant.ageGroupIdFk]
    if (name != null && implement != null && gender != null && ageGroup != null) {
        // The second argument is true exactly when a result value exists.
        val resultConfig = ResultConfig.Generic(GenericResultConfig(
            it.result.resultInUnits,
            it.result.resultInUnits != null,
            it.result.recordValues,
            0,
            it.result.decimalDigits,
            null,
            TimingMode.Automatic,
            null,
            null
        ))
        // The single result config serves both as the shown config and as the only entry of the
        // list. The combined score is shown only for combined child events.
        MeetingEventItemConfig(
            participant.participantId,
            name,
            getParticipantBib(participant.participantId),
            if (meetingEvent.multiAgeGroup) localizeAgeGroupName(ageGroup, gender) else "",
            getParticipantClubName(participant.participantId),
            getParticipantTeamNames(participant.participantId),
            event.eventTypeEnum!!,
            if (showImplement) implement else null,
            participant.startStatusEnum?.isActive ?: true,
            participant.startStatusEnum ?: StartStatus.Ok,
            resultConfig,
            listOf(resultConfig),
            if (meetingEvent.isCombinedChild) participant.combinedEventScore else null,
            participant.lane,
            participant.laneRow,
            participant.laneStacked,
            event.lanes && !isSummary,
            if (!event.lanes && participant.lane != null) participant.lane!! else participant.position,
            participant.promotionEnum,
            getParticipantFirstName(participant.participantId),
            getParticipantLastName(participant.participantId),
            participant.initialPersonalBest,
            participant.initialSeasonBest,
            participant.initialPbImperial,
            participant.initialSbImperial,
            participant.seedingResult,
            participant.seedingResultImperial,
            participant.ageGroupIdFk,
            participant.groupNo,
            participant.notesPublic,
            participant.notesInternal,
            false
        )
    } else null
}

/**
 * Returns null when there is no duration, so mapNotNull below skips these entries.
 */
private fun ManualTiming.toDurationUpdate() =
    duration?.let { duration ->
        DurationUpdate(
            manualTimingIdPk,
            deviceId,
            duration
        )
    }

/**
 * Returns null when there is no finish order.
 */
private fun ManualTiming.toFinishOrderUpdate() =
    finishOrder?.let { finishOrder ->
        FinishOrderUpdate(
            manualTimingIdPk,
            deviceId,
            finishOrder
        )
    }

/**
 * Sorting by id ascending and then keying by device keeps the last entry per device, so the
 * highest id wins. Example: device A holds ids 3 and 5 → id 5 is kept. Both maps are ordered by
 * device id.
 */
private fun ManualTimings2ManualTimingUpdates(list: List<ManualTiming>) =
    list.sortedBy { it.manualTimingIdPk }
        .run {
            ManualTimingUpdate(
                durationUpdates = mapNotNull { it.toDurationUpdate() }
                    .associateBy { it.deviceId }
                        .toSortedMap(),
                finishOrderUpdates = mapNotNull { it.toFinishOrderUpdate() }
                    .associateBy { it.deviceId }
                        .toSortedMap()
            )
        }
        .let {
            // Returns null when there is nothing to show, so callers can skip the participant or
            // bib.
            if (it.durationUpdates.isEmpty() && it.finishOrderUpdates.isEmpty()) null
            else it
        }

/**
 * Builds Regular participants from the DTOs, each with the manual timings recorded for its
 * allocated bib. Timings whose bib is not allocated to any participant become BIB entries.
 * Example: timings exist for bibs "12" and "40" and only "12" is allocated → "40" becomes a BIB
 * entry.
 */
internal fun EventParticipants2SprintsDistancesEventModel(
    meetingParticipants: List<MeetingParticipantDto>,
    manualTimingMap: Map<String,List<ManualTiming>>,
    bibAllocationMaps: BibAllocationMaps,
    timingMode: TimingMode,
    resultType: ResultType,
    branchUUID: String,
    units: Units
) = meetingParticipants.map { meetingParticipant ->
        SprintsDistancesParticipant.Regular(
            meetingParticipant.meetingParticipant,
            meetingParticipant.results.firstOrNull().let {
                // A participant without a stored result gets an empty result, with its decimal
                // digits chosen by timing mode.
                it?.toSprintDistanceResult(resultType, units) ?: SprintDistanceResultImpl(
                    null,
                    Record.None,
                    listOf(),
                    null,
                    null,
                    if (timingMode == TimingMode.Automatic) 2 else 1,
                    timingMode,
                    resultType,
                    units
                )
            },
            bibAllocationMaps.getBib(
                meetingParticipant.meetingParticipant.athleteIdFk,
                meetingParticipant.meetingParticipant.relayTeamIdFk,
                branchUUID
            )?.let {
                // A participant with no allocated bib, or no timings for it, gets no manual
                // timing.
                manualTimingMap[it]?.let { timings -> ManualTimings2ManualTimingUpdates(timings) }
            }
        )
    }.plus(
        meetingParticipants.mapNotNull {
            // Collects every allocated bib, so the filter below keeps only the timings nobody
            // owns.
            bibAllocationMaps.getBib(
                it.meetingParticipant.athleteIdFk,
                it.meetingParticipant.relayTeamIdFk,
                branchUUID
            )
        }.let { allocatedBibs ->
            manualTimingMap.filter { !allocatedBibs.contains(it.key) }
        }.mapNotNull { entry ->
            ManualTimings2ManualTimingUpdates(entry.value)?.let {
                // Bibs whose timings hold neither a duration nor a finish order are dropped.
                SprintsDistancesParticipant.BIB(
                    entry.key,
                    it
                )
            }
        }
    ).let {
        SprintsDistancesEventModel.Create(it)
    }

/**
 * BIB-only entries never become rows. When no stored result exists, the row shows this device's
 * manual duration. Models using manual timing show 2 decimal digits.
 */
internal fun SprintsDistancesEventModel2Configs(
    model: SprintsDistancesEventModel,
    localDeviceId: String,
    event: SportEvent,
    meetingEvent: MeetingEvent,
    implementsMap: Map<Long, SeImplement>,
    showImplement: Boolean,
    isSummary: Boolean,
    ageGroupsMap: Map<Long, AgeGroupExt>,
    getParticipantName: (Long) -> String?,
    getParticipantFirstName: (Long) -> String,
    getParticipantLastName: (Long) -> String,
    getParticipantBib: (Long) -> String,
    getParticipantClubName: (Long) -> String,
    getParticipantTeamNames: (Long) -> List<String>,
    localizeAgeGroupName: (AgeGroupExt, Gender) -> String
): List<MeetingEventItemConfig> =
    model
        .participants
        .mapNotNull {
            when(it) {
                is SprintsDistancesParticipant.Regular<*, *> -> { it }
                is SprintsDistancesParticipant.BIB -> null
            }
        }
        .mapNotNull {
            // Participants of any other type give null here, and the row is dropped.
            val participant = it.participant as? MeetingParticipant
            val name = participant?.let { getParticipantName(it.participantId) }
            val implement = if (participant != null && name != null) implementsMap[participant.seImplementIdFk] else null
            val gender = implement?.genderEnum
            val ageGroup = if (participant != null) ageGroupsMap[participant.ageGroupIdFk] else null
            if (participant != null && name != null && implement != null && gender != null && ageGroup != null) {
                // The value and its presence flag use the same fallback, so they stay consistent.
                val resultConfig = ResultConfig.Generic(GenericResultConfig(
                    it.result.resultInUnits?: it.manualTimingUpdate?.durationUpdates?.get(localDeviceId)?.value,
                    it.result.resultInUnits != null || it.manualTimingUpdate?.durationUpdates?.get(localDeviceId)?.value != null,
                    it.result.recordValues,
                    0,
                    it.result.decimalDigits,
                    if (model.usingManualTiming) 2 else null,
                    it.result.timingMode,
                    it.result.reactionTime,
                    it.result.windReading
                ))
                MeetingEventItemConfig(
                    participant.participantId,
                    name,
                    getParticipantBib(participant.participantId),
                    if (meetingEvent.multiAgeGroup) localizeAgeGroupName(ageGroup, gender) else "",
                    getParticipantClubName(participant.participantId),
                    getParticipantTeamNames(participant.participantId),
                    event.eventTypeEnum!!,
                    if (showImplement) implement else null,
                    participant.startStatusEnum?.isActive ?: true,
                    participant.startStatusEnum ?: StartStatus.Ok,
                    resultConfig,
                    listOf(resultConfig),
                    if (meetingEvent.isCombinedChild) participant.combinedEventScore else null,
                    participant.lane,
                    participant.laneRow,
                    participant.laneStacked,
                    event.lanes && !isSummary,
                    if (!event.lanes && participant.lane != null) participant.lane!! else participant.position,
                    participant.promotionEnum,
                    getParticipantFirstName(participant.participantId),
                    getParticipantLastName(participant.participantId),
                    participant.initialPersonalBest,
                    participant.initialSeasonBest,
                    participant.initialPbImperial,
                    participant.initialSbImperial,
                    participant.seedingResult,
                    participant.seedingResultImperial,
                    participant.ageGroupIdFk,
                    participant.groupNo,
                    participant.notesPublic,
                    participant.notesInternal,
                    false
                )
            } else null
        }

/**
 * A missing result status is treated as Ok.
 */
internal fun RosterResult.toThrowJumpResult(
    units: Units
) = ThrowJumpResultImpl(
    resultInUnits = resultInUnits(units),
    rs = resultStatusEnum ?: ResultStatus.Ok,
    record = recordEnum,
    records = records,
    windReading = windReading,
    units = units
)

/**
 * When participants remain active but nobody is left to throw in the current round, a blank
 * attempt opens the next round. Otherwise the model is returned unchanged.
 */
internal fun AppendRoundIfNeeded(
    model: ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl>,
    units: Units
): ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl> = if (model.state.active.isNotEmpty() && model.state.remaining.isEmpty()) {
    model.withAttemptAppended(ThrowJumpResultImpl(ThrowJumpResultStatus.Ok(null), Record.None, listOf(), null, units))
}
else {
    model
}

/**
 * Pads every participant to the longest result list, so all of them share one attempt count.
 * Participants without a gender entry are dropped. With no participants, maxSize is null and
 * counts as 0.
 */
internal fun EventParticipants2ThrowsJumpsEventModel(
    meetingParticipants: List<MeetingParticipantDto>,
    genderMap: Map<Long, Gender>,
    rules: ThrowsJumpsRules,
    units: Units
) = meetingParticipants.maxOfOrNull { it.results.size }.let { maxSize ->
    ThrowsJumpsEventModel(
        meetingParticipants.mapNotNull { meetingParticipant ->
            genderMap[meetingParticipant.participantId]?.let { gender ->
                ThrowsJumpsParticipantSnapshot(
                    MeetingParticipantGendered(meetingParticipant.meetingParticipant, gender),
                    meetingParticipant.results.map { it.toThrowJumpResult(units) }.let {
                        // Example: the longest list has 3 results and this participant has 1, so 2
                        // blank attempts are added. A participant already at the maximum gets an
                        // empty range.
                        val empties = (0 until ((maxSize ?: 0) - meetingParticipant.results.size)).map {
                            ThrowJumpResultImpl(ThrowJumpResultStatus.Ok(null), Record.None, listOf(), null, units)
                        }
                        it.plus(empties)
                    }.let {
                        // The last attempt becomes the current one and the rest become history. A
                        // participant with no attempts at all gets a single blank current attempt.
                        ThrowJumpSnapshot(
                            it.lastOrNull() ?: ThrowJumpResultImpl(ThrowJumpResultStatus.Ok(null), Record.None, listOf(), null, units),
                            it.dropLast(1)
                        )
                    }
                )
            }
        },
        rules
    )
}

/**
 * One config per attempt. The best attempt is found by equality with GetBestThrowJumpResult.
 * Activity comes from the model state, and errors come from model.errors.
 */
internal fun ThrowsJumpsEventModel2Configs(
    model: ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl>,
    event: SportEvent,
    meetingEvent: MeetingEvent,
    implementsMap: Map<Long, SeImplement>,
    showImplement: Boolean,
    ageGroupsMap: Map<Long, AgeGroupExt>,
    getParticipantName: (Long) -> String?,
    getParticipantFirstName: (Long) -> String,
    getParticipantLastName: (Long) -> String,
    getParticipantBib: (Long) -> String,
    getParticipantClubName: (Long) -> String,
    getParticipantTeamNames: (Long) -> List<String>,
    localizeAgeGroupName: (AgeGroupExt, Gender) -> String
) = model.participants.mapNotNull {
    val participant = it.participant
    val name = getParticipantName(participant.participantId)
    val implement = if (name != null) implementsMap[participant.participant.seImplementIdFk] else null
    val gender = implement?.genderEnum
    val ageGroup = ageGroupsMap[participant.ageGroupIdFk]
    if (name != null && implement != null && gender != null && ageGroup != null) {
        val throwJumpResult = GetBestThrowJumpResult(it.throwsJumps.attempts)
        // The list index is the attempt number, which is what the lookups below index by.
        val configs = it.throwsJumps.attempts.mapIndexed { index, a ->
            ResultConfig.ThrowsJumps(
                ThrowsJumpsResultConfig(
                    a.resultInUnits(a.units),
                    a == throwJumpResult,
                    a.recordValues,
                    index,
                    a.resultStatus.resultStatus.name,
                    a.windReading
                )
            )
        }
        MeetingEventItemConfig(
            participant.participantId,
            name,
            getParticipantBib(participant.participantId),
            if (meetingEvent.multiAgeGroup) localizeAgeGroupName(ageGroup, gender) else "",
            getParticipantClubName(participant.participantId),
            getParticipantTeamNames(participant.participantId),
            event.eventTypeEnum!!,
            if (showImplement) implement else null,
            model.state.active.contains(participant.participantId),
            participant.startStatusEnum ?: StartStatus.Ok,
            if (model.state.active.contains(participant.participantId)) {
                // Active participants show their ongoing attempt, or the last attempt when none is
                // ongoing.
                it.throwsJumps.ongoingCurrent?.attemptNo?.let {
                    configs[it]
                } ?: configs.lastOrNull()
            }
            else {
                // Inactive Ok starters show their last complete attempt. DNS and DQ participants
                // show the model's current attempt. Every other status shows nothing.
                when(participant.startStatusEnum) {
                    StartStatus.Ok -> {
                        it.throwsJumps.expanded.lastOrNull { it.attempt.isComplete }?.attemptNo?.let {
                            configs[it]
                        }
                    }
                    StartStatus.DidNotStart, StartStatus.Disqualified -> {
                        model.current.attemptNo?.let {
                            configs[it]
                        }
                    }
                    else -> null
                }
            },
            configs,
            if (meetingEvent.isCombinedChild) participant.participant.combinedEventScore else null,
            participant.lane,
            participant.laneRow,
            it.participant.participant.laneStacked,
            event.lanes,
            participant.position,
            participant.promotionEnum,
            getParticipantFirstName(participant.participantId),
            getParticipantLastName(participant.participantId),
            it.participant.participant.initialPersonalBest,
            it.participant.participant.initialSeasonBest,
            it.participant.participant.initialPbImperial,
            it.participant.participant.initialSbImperial,
            it.participant.participant.seedingResult,
            it.participant.participant.seedingResultImperial,
            participant.ageGroupIdFk,
            it.participant.participant.groupNo,
            it.participant.participant.notesPublic,
            it.participant.participant.notesInternal,
            model.errors[participant.participantId] != null
        )
    } else null
}

/**
 * Works in two phases. When no one is active in the regular rounds, it handles tie-breaks.
 * Otherwise it appends a predicted next height once the current height has no one remaining.
 * Heights are Long-encoded values in the given units.
 */
internal fun AppendHeightIfNeeded(
    model: VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>,
    implement: SeImplement,
    units: Units
) : VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl> = with(model) {
    // Reference heights come from the first participant's attempts only. With no participants, the
    // list is empty.
    val resultHeights = participants.firstOrNull()?.let { it.vertJumps?.attempts?.map { it.targetHeightInUnits } }?: listOf()
    when {
        state.regular.active.isEmpty() -> {
            if (!state.regular.tieBreaking.isEmpty()) {
                // Uses the lowest finishing height among the tied participants.
                val tieBreakHeight = participants
                    .filter { state.regular.tieBreaking.contains(it.participant.participantId) }
                    .mapNotNull { it.finishingSnapshot?.vertJumps?.targetHeightInUnits }.minOrNull()
                when {
                    tieBreakHeight == null -> {
                        this
                    }
                    // Appends a jump-off at the tie height only while it appears fewer than twice.
                    // Example: heights 170, 175, 180 and tie height 180 → 180 is appended. Heights
                    // 175, 180, 180 → unchanged.
                    resultHeights.filter { it == tieBreakHeight }.size < 2 -> {
                        // append to the latest attempted state of the model
                        (expanded.lastOrNull { it.isAttempted } ?: this).withAttemptAppended(VertJumpResultImpl(
                            targetHeightInUnits = tieBreakHeight,
                            jumpAttemptsEnum = null,
                            record = Record.None,
                            records = listOf(),
                            units = units
                        ))
                    }
                    else -> {
                        this
                    }
                }
            }
            else {
                // Tie-break phase. Nothing is appended unless tie-break participants are still
                // active.
                state.tieBreak.let { tieBreak ->
                    if (tieBreak?.active?.isNotEmpty() == true) {
                        // This is the last reference height, which the raise-or-lower step below
                        // builds on.
                        val highest = resultHeights.lastOrNull()
                        val increment = implement.tieBreakIncrementInUnits(units)
                        val tieBreakHeight = participants
                            .filter { tieBreak.participating.contains(it.participant.participantId) }
                            .mapNotNull { it.finishingSnapshot?.vertJumps?.targetHeightInUnits }.minOrNull()
                        when {
                            tieBreakHeight == null -> {
                                this
                            }
                            // Re-appends the tie height until it has been attempted twice.
                            resultHeights.filter { it == tieBreakHeight }.size < 2 -> {
                                (expanded.lastOrNull { it.isAttempted } ?: this).withAttemptAppended(VertJumpResultImpl(
                                    targetHeightInUnits = tieBreakHeight,
                                    jumpAttemptsEnum = null,
                                    record = Record.None,
                                    records = listOf(),
                                    units = units
                                ))
                            }
                            // Once the tie height has repeated and no one remains in this
                            // tie-break round, the bar moves by one increment. Example: last
                            // height 182, increment 2 → 184 when every active jumper cleared, 180
                            // otherwise.
                            tieBreak.remaining.isEmpty() && highest != null && increment != null -> {
                                withAttemptAppended(
                                    VertJumpResultImpl(
                                        targetHeightInUnits =
                                        if (resultHeights.filter { it == tieBreakHeight }.size > 1) {
                                            // continue tie-break: raise the bar if every active jumper cleared, otherwise lower it
                                            if (participants
                                                    .filter { tieBreak.active.contains(it.participant.participantId) }
                                                    .mapNotNull { it.vertJumps.attempts.lastOrNull()?.jumpAttemptsEnum }
                                                    .map { JumpAttemptsUtil.isSuccess(it) }.reduceToAND()
                                            ) (highest + increment) else (highest - increment)
                                        } else {
                                            tieBreakHeight
                                        },
                                        jumpAttemptsEnum = null,
                                        record = Record.None,
                                        records = listOf(),
                                        units = units
                                    )
                                )
                            }
                            else -> {
                                this
                            }
                        }
                    } else {
                        this
                    }
                }
            }
        }
        // Reached only when someone is active in the regular rounds. Because the implement's start
        // and increment are non-null, the computed height is always non-null, so this test amounts
        // to "no one remaining and both implement values known".
        state.regular.remaining.isEmpty() &&
        implement.startValueInUnits(units)?.let {start ->
            implement.startIncrementInUnits(units)?.let { increment ->
                // We are working with Long encoded heights - try to give the user the next most likely result
                resultHeights.lastOrNull().let { highest ->
                    when {
                        // Example: heights 150 and 155 → 160. A single height of 150 → 150 plus
                        // the implement's increment. No heights yet → the implement's start value.
                        highest != null -> {
                            val last = resultHeights.dropLast(1).lastOrNull()
                            when {
                                last != null -> {
                                    // Generally the next height will be one increment away from the highest result
                                    highest + (java.lang.Math.abs(highest - last))
                                }
                                else -> {
                                    // Without an earlier result to infer the increment from, use the implement's increment
                                    highest + increment
                                }
                            }
                        }
                        else -> {
                            start
                        }
                    }
                }
            }
        } != null ->
            withAttemptAppended(VertJumpResultImpl(
                targetHeightInUnits = // predicted height encoded as Long
                resultHeights.lastOrNull()?.let {
                    // Repeats the condition's computation to produce the height actually appended.
                    resultHeights.dropLast(1).lastOrNull()?.let { prior ->
                        // Generally the next height will be one increment away from the highest result
                        it + (java.lang.Math.abs(it - prior))
                    } ?:
                    // Without an earlier result to infer the increment from, use the implement's increment
                    it + implement.startIncrementInUnits(units)!!
                } ?:
                implement.startValueInUnits(units)!!,
                jumpAttemptsEnum = null,
                record = Record.None,
                records = listOf(),
                units = units
            ))
        else -> {
            this
        }
    }
}

/**
 * The participant with the most results sets the reference heights. Every participant is padded
 * with the remaining reference heights as unattempted entries. The last entry becomes the current
 * attempt.
 */
internal fun EventParticipants2VertJumpEventModel(
    meetingParticipants: List<MeetingParticipantDto>,
    implement: SeImplement,
    tieBreaksAllowed: Boolean,
    units: Units
) = meetingParticipants.map {
        // maxWithOrNull keeps the first list among equal sizes, so the earliest participant wins
        // ties.
        it.results
    }.maxWithOrNull { o,o1 ->
        // the participant with the most results provides the reference heights
        o.size.compareTo(o1.size)
    }?.mapNotNull {
        // Results without a convertible target height are left out of the reference.
        it.targetHeightInUnits(units)?.toLong()
    }.let { resultHeights ->
        val implementStartValue = implement.startValueInUnits(units) ?: EditHeightsVM.defaultStartingHeightInUnits(units).encoded(units)
        VertJumpsEventModel(
            meetingParticipants.map {
                // Example: the reference is 150, 155, 160 and a participant has one result → that
                // result, then unattempted 155 and 160. The current attempt is 160.
                VertJumpsParticipantSnapshot(
                    it.meetingParticipant,
                    it.results.mapNotNull { it.toVertJumpResult(units) }.plus(
                        resultHeights?.drop(it.results.size)?.map {
                            VertJumpResultImpl(it, null, Record.None, listOf(), units)
                        } ?: listOf()
                    ).let {
                        (it.lastOrNull() ?: VertJumpResultImpl(implementStartValue, null, Record.None, listOf(), units)) to it.dropLast(1)
                    }.let {
                        VertJumpSnapshot(it.first, it.second)
                    }
                )
            },
            tieBreaksAllowed
        )
    }

/**
 * Config indexes keep the original attempt numbers. Attempts in which the participant is not
 * participating produce no config.
 */
internal fun VertJumpEventModel2Configs(
    model: VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>,
    event: SportEvent,
    meetingEvent: MeetingEvent,
    implementsMap: Map<Long, SeImplement>,
    showImplement: Boolean,
    ageGroupsMap: Map<Long, AgeGroupExt>,
    getParticipantName: (Long) -> String?,
    getParticipantFirstName: (Long) -> String,
    getParticipantLastName: (Long) -> String,
    getParticipantBib: (Long) -> String,
    getParticipantClubName: (Long) -> String,
    getParticipantTeamNames: (Long) -> List<String>,
    localizeAgeGroupName: (AgeGroupExt, Gender) -> String,
    units: Units
) = model.participants.mapNotNull {
    val participant = it.participant
    val name = getParticipantName(participant.participantId)
    val implement = if (name != null) implementsMap[participant.seImplementIdFk] else null
    val gender = implement?.genderEnum
    val ageGroup = ageGroupsMap[participant.ageGroupIdFk]
    if (name != null && implement != null && gender != null && ageGroup != null) {
        val best = GetBestVertJumpResult(it.vertJumps.attempts)
        val configs = it.vertJumps.attempts.mapIndexedNotNull { index, a ->
            if (model.isParticipating(participant.participantId, index)) {
                ResultConfig.VertJumps(
                    VerticalJumpResultConfig(
                        a.targetHeightInUnits,
                        (a.jumpAttemptsEnum)?.name,
                        a == best,
                        a.recordValues,
                        index,
                        units
                    )
                )
            } else null
        }
        // A participant counts as active if active in either the regular rounds or the tie-break.
        val isRegularActive = model.state.regular.active.contains(participant.participantId)
        val isTieBreakActive = model.state.tieBreak?.active?.contains(participant.participantId) == true
        MeetingEventItemConfig(
            participant.participantId,
            name,
            getParticipantBib(participant.participantId),
            if (meetingEvent.multiAgeGroup) localizeAgeGroupName(ageGroup, gender) else "",
            getParticipantClubName(participant.participantId),
            getParticipantTeamNames(participant.participantId),
            event.eventTypeEnum!!,
            if (showImplement) implement else null,
            isRegularActive || isTieBreakActive,
            participant.startStatusEnum ?: StartStatus.Ok,
            when {
                // A regular active participant shows the ongoing attempt, or the last config when
                // none is ongoing.
                isRegularActive -> {
                    it.vertJumps.ongoingCurrent?.attemptNo.let { attemptNo ->
                        if (attemptNo != null) configs.getOrNull(attemptNo) else configs.lastOrNull()
                    }
                }
                // Uses the first model state in which this participant is still waiting in the
                // tie-break.
                isTieBreakActive -> {
                    model.expanded.firstOrNull { it.state.tieBreak?.remaining?.contains(participant.participantId) == true }?.attemptNo.let { attemptNo ->
                        if (attemptNo != null) configs.getOrNull(attemptNo) else configs.lastOrNull()
                    }
                }
                else -> {
                    // An inactive Ok starter shows the last state whose latest attempt has an
                    // outcome.
                    when (participant.startStatusEnum) {
                        StartStatus.Ok -> {
                            it.vertJumps.expanded.lastOrNull {
                                it.attempts.lastOrNull()?.jumpAttemptsEnum != null
                            }?.attemptNo?.let {
                                configs.getOrNull(it)
                            }
                        }
                        StartStatus.DidNotStart, StartStatus.Disqualified -> {
                            // DNS and DQ participants show the current attempt only outside a
                            // tie-break.
                            if (!model.state.isTieBreak) {
                                model.current.attemptNo?.let {
                                    configs.getOrNull(it)
                                }
                            } else null
                        }
                        else -> null
                    }
                }
            },
            configs,
            if (meetingEvent.isCombinedChild) participant.combinedEventScore else null,
            participant.lane,
            participant.laneRow,
            participant.laneStacked,
            event.lanes,
            participant.position,
            participant.promotionEnum,
            getParticipantFirstName(participant.participantId),
            getParticipantLastName(participant.participantId),
            it.participant.initialPersonalBest,
            it.participant.initialSeasonBest,
            it.participant.initialPbImperial,
            it.participant.initialSbImperial,
            it.participant.seedingResult,
            it.participant.seedingResultImperial,
            participant.ageGroupIdFk,
            it.participant.groupNo,
            it.participant.notesPublic,
            it.participant.notesInternal,
            model.errors[participant.participantId] != null
        )
    } else null
}

// Orders by start status, then lane, lane row and position
internal fun <T> SortByStartStatusLaneLaneRowPosition(items: List<T>): List<T> where T : LaneLaneRowPositionSortable, T: StartStatusable =
    items.sortedWith { o, o1 ->
        compareValuesBy(o, o1, { it.startStatus }, { it.lane }, { it.laneRow }, { it.position })
    }

// Updates made on this device carry Long.MAX_VALUE as their update id
internal val SprintsDistancesParticipant.updatedLocally
get() = listOf(
        mtParams?.durationUpdates?.values?.map { it.updateId },
        mtParams?.finishOrderUpdates?.values?.map { it.updateId }
    ).filterNotNull().flatten().contains(Long.MAX_VALUE)

/**
 * Builds this device's manual timing entries, one per duration and one per finish order, keyed by
 * bib. Entries are sorted by bib, and the sort is stable, so a bib's duration entry stays ahead of
 * its finish-order entry. Example: bib 7 with duration d and finish order 2 → (7, null, d), (7, 2,
 * null).
 */
internal fun eventParticipants2ManualEntries(
    participants: List<SprintsDistancesParticipant>,
    bibAllocationMaps: BibAllocationMaps,
    meetingEvent: MeetingEvent,
    localDeviceId: String
) = participants
    .mapNotNull { participant ->
        participant.mtParams?.let { mtParams ->
            val finishOrderUpdate = mtParams.finishOrderUpdates[localDeviceId]
            // Updates made by other devices are ignored.
            val durationUpdate = mtParams.durationUpdates[localDeviceId]
            // BIB entries carry their bib. Regular entries look theirs up through the allocation
            // maps for the event's branch.
            val bib = when(participant) {
                is SprintsDistancesParticipant.BIB -> participant.bib
                is SprintsDistancesParticipant.Regular<*, *> -> (participant.participant as? MeetingParticipant)?.let {
                    bibAllocationMaps.getBib(
                        it.athleteIdFk,
                        it.relayTeamIdFk,
                        meetingEvent.branchUuid
                    )
                }
                else -> null
            }
            // Participants without a bib, or without any local update, add nothing.
            bib?.let {
                if (durationUpdate != null && finishOrderUpdate != null) {
                    val duration = durationUpdate.value
                    val finishOrder = finishOrderUpdate.value
                    listOf(
                        ManualTimingEntry(bib, null, duration),
                        ManualTimingEntry(bib, finishOrder, null)
                    )
                }
                else if (durationUpdate != null) {
                    val duration = durationUpdate.value
                    listOf(ManualTimingEntry(bib, null, duration))
                }
                else if (finishOrderUpdate != null) {
                    val finishOrder = finishOrderUpdate.value
                    listOf(ManualTimingEntry(bib, finishOrder, null))
                }
                else null
            }
        }
    }
    .flatten()
    .sortedBy { it.bib }
