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
import io.valsario.admin.model.getEventStageEnum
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
import io.valsario.roster.model.getEventTypeEnum
import io.valsario.roster.model.getScoringEnum
import io.valsario.roster.util.Eighttuple
import io.valsario.roster.util.Quadruple
import java.util.concurrent.TimeUnit
import org.joda.time.Instant

/**
 * Exposes the meeting, the event and their lookup maps as BehaviorSubjects and Compose state for
 * one event screen. Every subscription goes into bag and is disposed in onCleared.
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
    private val dataAPI: DataAPIType
) : ViewModel() {
    var listState: LazyListState? = null
    private val workerScheduler = Schedulers.single()
    private var markCompleteDisp: Disposable? = null
    private val bag = CompositeDisposable()
    val meeting: BehaviorSubject<Optional<Meeting>> = BehaviorSubject.createDefault(None)
    val meetingEventDto: BehaviorSubject<Optional<MeetingEventDto>> = BehaviorSubject.createDefault(None)
    private val summaryEventDto: BehaviorSubject<Optional<MeetingEventDto>> = BehaviorSubject.createDefault(None)
    private val combinedEvents: BehaviorSubject<Optional<List<MeetingEventDto>>> = BehaviorSubject.createDefault(None)
    val sportEvent: BehaviorSubject<Optional<SportEvent>> = BehaviorSubject.createDefault(None)
    val combinedSportEvent: BehaviorSubject<Optional<SportEvent>> = BehaviorSubject.createDefault(None)
    val implement: BehaviorSubject<Optional<SeImplement>> = BehaviorSubject.createDefault(None)
    private val bibAllocationMaps: BehaviorSubject<Optional<BibAllocationMaps>> = BehaviorSubject.createDefault(None)
    val ageGroup: BehaviorSubject<Optional<AgeGroupExt>> = BehaviorSubject.createDefault(None)
    val numberOfStageGroups: BehaviorSubject<Optional<Int>> = BehaviorSubject.createDefault(None)
    private val throwsJumpsRules: BehaviorSubject<Optional<ThrowsJumpsRules>> = BehaviorSubject.createDefault(None)
    val searchText: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val eventModel: BehaviorSubject<Optional<Pair<Class<*>?, EventModel>>> =
        BehaviorSubject.createDefault(None)
    val configs: BehaviorSubject<Optional<List<MeetingEventItemConfig>>> = BehaviorSubject.createDefault(None)
    private val participantInfoMap: BehaviorSubject<Optional<Map<Long, ParticipantInfo>>> =
        BehaviorSubject.createDefault(None)
    val nextOnDeck: BehaviorSubject<Optional<List<MeetingEventItemConfig>>> = BehaviorSubject.createDefault(None)

    var selectedConfig by mutableStateOf<MeetingEventItemConfig?>(null)
    var autoSelectedConfig by mutableStateOf<MeetingEventItemConfig?>(null)
    var hasScrolledOnLaunch by mutableStateOf(false)
    var nameOfParticipantSaved by mutableStateOf<String?>(null)
    var markResultsCompleteEnabled by mutableStateOf(false)
        private set
    var areAllResultsIn by mutableStateOf(false)
        private set
    val eventDeletedObs = PublishSubject.create<Boolean>()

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

    init {
        // take(1) means the page view is tracked once, for the first event that is present. Later
        // updates to the event are not tracked again.
        meetingEventDtoObs
            .filterSome()
            .take(1)
            .subscribe {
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

        meetingEventDtoObs
            .subscribe {
                // A None event is treated as a deletion. None is still forwarded, so readers of
                // meetingEventDto see the event as gone.
                if (it == None) {
                    eventDeletedObs.onNext(true)
                }
                meetingEventDto.onNext(it)
            }
            .addTo(bag)

        summaryEventDtoObs
            .subscribe(summaryEventDto::onNext)
            .addTo(bag)

        combinedEventsObs.subscribe { combinedEvents.onNext(it.toOptional()) }.addTo(bag)

        numberOfStageGroupsObs.subscribe { numberOfStageGroups.onNext(it.toOptional()) }.addTo(bag)

        Observables.combineLatest(
            meetingEventDtoObs.filterSome().map { it.meetingEvent },
            eventsMap,
            ::toSportEvent
        )
            .subscribe(sportEvent::onNext)
            .addTo(bag)

        Observables.combineLatest(
            meetingEventDtoObs.filterSome().map { it.meetingEvent },
            eventsMap,
            ::toCombinedSportEvent
        )
            .subscribe(combinedSportEvent::onNext)
            .addTo(bag)

        Observables.combineLatest(
            meetingEventDtoObs.filterSome().map { it.meetingEvent },
            implementsMapObs,
            ::toImplement
        )
            .subscribe(implement::onNext)
            .addTo(bag)

        Observables.combineLatest(
            meetingEventDtoObs.filterSome().map { it.meetingEvent },
            ageGroupsMapObs,
            ::toAgeGroup
        )
            .subscribe(ageGroup::onNext)
            .addTo(bag)

        val isSummaryObs = Observables.combineLatest(meetingEventDtoObs.filterSome(), numberOfStageGroupsObs, ::isSummary)
            .distinctUntilChanged()

        Observables.combineLatest(meetingEventDto.filterSome(), isSummaryObs, ::isMarkCompleteEnabled)
            .subscribe { markResultsCompleteEnabled = it }
            .addTo(bag)

        eventModel.filterSome().map { it.second }.subscribe { areAllResultsIn = it.areAllResultsIn }.addTo(bag)

        Observables.combineLatest(meetingDto, meetingEventDtoObs.filterSome(), ::toThrowsJumpsRules)
            .distinctUntilChanged()
            .subscribe { throwsJumpsRules.onNext(it.toOptional()) }
            .addTo(bag)

        // Keying on the meeting and event ids, with distinctUntilChanged, keeps manual timing from
        // being re-observed on every result update. switchMap drops the previous observation when
        // the ids change.
        val manualTimingKeys = meetingEventDto.filterSome()
            .map { it.meetingEvent.meetingIdFk to it.meetingEvent.meetingEventIdPk }
            .distinctUntilChanged()
        val manualTimingObs = manualTimingKeys.switchMap {
            dataAPI.observeManualTiming(LoadMode.cachedRemote, it.first, it.second)
        }

        // The model is rebuilt when any of the eight inputs changes. Equal models are not
        // re-emitted. The model is delivered on the main thread because it drives Compose state
        // such as areAllResultsIn.
        Observables.combineLatest(
            meetingDto,
            meetingEventDtoObs.filterSome(),
            manualTimingObs,
            implementsMapObs,
            throwsJumpsRules.filterSome().distinctUntilChanged(),
            isSummaryObs,
            eventsMap,
            bibAllocationMapsObs.distinctUntilChanged(),
            ::buildEventModel
        )
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A null publisher marks a model that was built from data rather than from an
                // editor.
                it.toNullable()?.let { em ->
                    eventModel.onNext((null to em).toOptional())
                } ?: eventModel.onNext(None)
            }
            .addTo(bag)

        // The participant info map is built on workerScheduler, then published on the main thread.
        Observables.combineLatest(
            meetingDto.map { it.meeting },
            meetingEventDtoObs.filterSome().distinctUntilChanged(),
            bibAllocationMapsObs.distinctUntilChanged(),
            teamCompetitions.distinctUntilChanged(),
            ::Quadruple
        )
            .observeOn(workerScheduler)
            .map(::toParticipantInfoMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { participantInfoMap.onNext(it.toOptional()) }
            .addTo(bag)

        // Input is trimmed before distinctUntilChanged, so whitespace-only edits do not trigger a
        // rebuild. The 500 ms debounce waits for typing to pause.
        val searchTextObs = searchText.map { it.trim() }
            .distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS)

        // eventConfigs runs on workerScheduler, off the main thread. It yields both the visible
        // configs and the next-on-deck list.
        Observables.combineLatest(
            meetingDto,
            eventModel.filterSome().map { it.second }.distinctUntilChanged(),
            meetingEventDtoObs.filterSome().map { it.meetingEvent }.distinctUntilChanged(),
            participantInfoMap.filterSome().distinctUntilChanged(),
            eventsMap.distinctUntilChanged(),
            implementsMapObs.distinctUntilChanged(),
            ageGroupsMapObs.distinctUntilChanged(),
            searchTextObs,
            ::Eighttuple
        )
            .observeOn(workerScheduler)
            .map { eventConfigs(it, localizeAgeGroupName, this) }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // When eventConfigs yields None, configs and nextOnDeck are both cleared to None.
                configs.onNext(it.toNullable()?.first.toOptional())
                nextOnDeck.onNext(it.toNullable()?.second.toOptional())
            }
            .addTo(bag)

        Observables.combineLatest(
            sportEvent.filterSome(),
            meetingEventDto.filterSome().map { it.participants },
            ::canCalculatePlaces
        )
            .subscribe { calculatePlacesEnabled = it }
            .addTo(bag)

        Observables.combineLatest(isSummaryObs, sportEvent.filterSome(), ::isTimekeepingEnabled)
            .subscribe { timekeepingEnabled = it }
            .addTo(bag)

        // Only a VertJumps model updates the height flags. Any other model leaves their last
        // values in place.
        eventModel.filterSome()
            .map { it.second }
            .subscribe {
                (it as? EventModel.VertJumps)?.let { vertJump ->
                    editHeightsEnabled = vertJump.model.participants.isNotEmpty()
                    // Starting heights cannot be set during a tie break.
                    setStartingHeightsEnabled =
                        vertJump.model.participants.isNotEmpty() && !vertJump.model.state.isTieBreak()
                }
            }
            .addTo(bag)

        // Zipping the non-empty emissions with the subject itself pairs each new list with the one before it
        nextOnDeck.filterSome()
            .map { it.toOptional() }
            .zipWith(nextOnDeck)
            .subscribe {
                // The head of the previous list, or null if that list was empty or None.
                val currNext = it.second.toNullable()?.firstOrNull()
                it.first.toNullable()?.firstOrNull()?.let { newNext ->
                    if (currNext == null || newNext.participantId != currNext.participantId) {
                        // The new head is auto-selected only when nothing is selected or the user
                        // is still on the previous head. This way a manual selection of someone
                        // else is never overridden.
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
     * Does nothing when no event is loaded. A repeat call disposes the pending request, so only
     * one is live. onResultsCompleted runs only for a result whose isCached() is true, and errors
     * are ignored.
     */
    fun markResultsComplete() {
        val meetingEvent = meetingEventDto.value?.toNullable()?.meetingEvent ?: return
        markCompleteDisp?.dispose()
        markCompleteDisp = dataAPI.markResultsComplete(meetingEvent.meetingIdFk, meetingEvent.meetingEventIdPk)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isCached()) onResultsCompleted()
            }, { })
    }

    /**
     * Every piece of state below must be present, otherwise the save is silently dropped. The save
     * runs on Schedulers.single(), the same shared thread as workerScheduler, so saves and config
     * builds are serialized. eventModel is updated right away on the caller's thread, before the
     * save finishes.
     */
    fun handleEventModelSave(updatedModel: EventModel, participantName: String?, publisher: Class<*>) {
        val currEventModel = eventModel.value?.toNullable()?.second ?: return
        val event = sportEvent.value?.toNullable() ?: return
        val eventType = event.getEventTypeEnum() ?: return
        val scoring = event.getScoringEnum() ?: return
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val eventStage = meetingEventDto.meetingEvent.getEventStageEnum() ?: return
        val units = meeting.GetUnits(meetingEventDto.meetingEvent) ?: return
        val numberOfStageGroups = this.numberOfStageGroups.value?.toNullable() ?: return

        Schedulers.single().scheduleDirect {
            // An unchanged model saves nothing.
            if (currEventModel == updatedModel) return@scheduleDirect

            val changedAthleteParticipants: Set<Long>
            // True when the changed participants don't all hold the expected number of results
            val duplicateScore: Boolean
            var previousResults: List<ParticipantResults>
            val updatedResults: List<ParticipantResults>

            if (currEventModel is EventModel.Generic && updatedModel is EventModel.Generic) {
                changedAthleteParticipants = updatedModel.model.participants.map { it.participant.participantId }.toSet()
                // Generic events expect exactly one result per participant. For example, result
                // counts of 1, 1 and 2 give the set {1, 2}, which is not {1}, so duplicateScore is
                // true. An empty selection gives an empty set, which is also true.
                duplicateScore = meetingEventDto.participants
                    .filter { changedAthleteParticipants.contains(it.participantId) }
                    .map { it.results.size }
                    .toSet() != setOf(1)

                previousResults = currEventModel.model.participants.map { it.toParticipantResults() }
                updatedResults = updatedModel.model.participants.map { it.toParticipantResults() }
            } else if (currEventModel is EventModel.SprintsDistances && updatedModel is EventModel.SprintsDistances) {
                // Only Regular sprint participants count as changed athletes.
                changedAthleteParticipants =
                    updatedModel
                        .model.participants.mapNotNull { (it as? SprintsDistancesParticipant.Regular)?.participant?.participantId }.toSet()
                duplicateScore = meetingEventDto.participants
                    .filter { changedAthleteParticipants.contains(it.participantId) }
                    .map { it.results.size }
                    .toSet() != setOf(1)

                previousResults = currEventModel.model.participants.mapNotNull { it.toParticipantResults() }
                updatedResults = updatedModel.model.participants.mapNotNull { it.toParticipantResults() }
            } else if (currEventModel is EventModel.ThrowsJumps && updatedModel is EventModel.ThrowsJumps) {
                changedAthleteParticipants = updatedModel.model.participants.map { it.participant.participantId }.toSet()
                // Throws and jumps expect one result per expanded attempt column. With 6 expanded
                // columns, every changed participant must hold exactly 6 results.
                duplicateScore = meetingEventDto.participants
                    .filter { changedAthleteParticipants.contains(it.participantId) }
                    .map { it.results.size }
                    .toSet() != setOf(updatedModel.model.expanded.size)

                previousResults = currEventModel.model.participants.map { it.toParticipantResults() }
                updatedResults = updatedModel.model.participants.map { it.toParticipantResults() }
            } else if (currEventModel is EventModel.VertJumps && updatedModel is EventModel.VertJumps) {
                changedAthleteParticipants = updatedModel.model.participants.map { it.participant.participantId }.toSet()
                duplicateScore = meetingEventDto.participants
                    .filter { changedAthleteParticipants.contains(it.participantId) }
                    .map { it.results.size }
                    .toSet() != setOf(updatedModel.model.expanded.size)

                previousResults = currEventModel.model.participants.map { it.toParticipantResults() }
                updatedResults = updatedModel.model.participants.map { it.toParticipantResults() }
            } else {
                // Both models must be the same kind. A mismatch throws on the scheduler thread,
                // and nothing is saved.
                throw Exception("Invalid event models combination")
            }

            val summaryEvent = summaryEventDto.value?.toNullable()
            val promoteSources: List<ParticipantResults>

            if (summaryEvent != null) {
                // Places and promotions are computed over the whole summary event
                val summaryMeetingEvent = summaryEvent.meetingEvent
                // When a summary exists, the comparison baseline becomes the whole summary event,
                // not just this group.
                previousResults = summaryEvent.participants.map { ParticipantResults(it.meetingParticipant, it.results) }

                // Updated rows replace the summary rows with the same participantId. Summary
                // participants with no update keep their stored results, so places are computed
                // across all groups.
                val updatedById = updatedResults.associateBy { it.participantId }
                // The last flag is true only when the stage has more than one group.
                val placedResults = PlaceParticipants(
                    eventType,
                    event.verticalJump,
                    scoring,
                    event.handOffset,
                    summaryEvent.meetingEvent.stageGroup,
                    numberOfStageGroups > 1,
                    units
                )(previousResults.map { updatedById[it.participantId] ?: it })

                promoteSources =
                    PromoteParticipants(
                        eventType,
                        eventStage,
                        summaryMeetingEvent.stageGroup,
                        numberOfStageGroups,
                        summaryMeetingEvent.seedingPrimaryRule,
                        summaryMeetingEvent.seedingSecondaryRule
                    )(placedResults)
            } else {
                // Without a summary event, promotion works directly on this event's updated
                // results and no places are recomputed.
                promoteSources =
                    PromoteParticipants(
                        eventType,
                        eventStage,
                        meetingEventDto.meetingEvent.stageGroup,
                        numberOfStageGroups,
                        meetingEventDto.meetingEvent.seedingPrimaryRule,
                        meetingEventDto.meetingEvent.seedingSecondaryRule
                    )(updatedResults)
            }

            val previousResultsById = previousResults.associateBy { it.participantId }
            // One timestamp is shared by every row written in this save.
            val nowInstant = Instant.now()
            val currPromotedBMPs = promoteSources.mapNotNull {
                // When the result counts are off, changed participants are built with no previous
                // results. Everyone else is built against their stored results.
                if (duplicateScore && changedAthleteParticipants.contains(it.participant.participantId)) {
                    it.toBasicMeetingParticipantDto(null, nowInstant)
                } else {
                    it.toBasicMeetingParticipantDto(previousResultsById[it.participantId], nowInstant)
                }
            }

            // mapNotNull drops participants that produce no DTO. If none remain, nothing is sent.
            if (currPromotedBMPs.isNotEmpty()) {
                val combinedEventsResolved = combinedEvents.value?.toNullable()
                // Null when combined events are not loaded, or when this event has no parent
                // combined event.
                val parentCombinedEvent = combinedEventsResolved?.let { Combined.ParentEvent(it)(meetingEventDto.meetingEvent) }

                val updatesToSave = (
                    if (parentCombinedEvent != null) {
                        // Changed results invalidate the combined event scores of the athletes involved
                        val resultsAthleteIdFks = currPromotedBMPs.filter { it.updateResults }.mapNotNull { it.meetingParticipant.athleteIdFk }.toSet()

                        // Only parent rows for athletes whose results were updated here are reset.
                        val parentEventBMPs = parentCombinedEvent.participants.map {
                            ParticipantResults(it.meetingParticipant, it.results)
                        }.filter { resultsAthleteIdFks.contains(it.participant.athleteIdFk) }
                        // Each affected parent row loses its combined score. Its results are
                        // replaced by a single automatic placeholder result stamped with
                        // nowInstant.
                        val resetParentEventBmp = parentEventBMPs.map {
                            it.withCombinedEventScore(null).withResults(listOf(
                                RosterResult(
                                    it.participantId, it.participant.meetingIdFk, it.participant.meetingEventIdFk, nowInstant,
                                    null, null, 0, null, "Ok", null, null, null, null, null, "None", emptyList(), null, 2,
                                    "Automatic", nowInstant
                                )
                            ))
                        }.mapNotNull { it.toBasicMeetingParticipantDto(null, nowInstant) }

                        // Child rows with updated results also lose their combined score. Rows
                        // without result updates pass through unchanged.
                        val removeScoresInBmps = currPromotedBMPs.map {
                            if (it.updateResults) it.withParticipant(it.meetingParticipant.withCombinedEventScore(null)) else it
                        }

                        // Parent and child rows are saved together. PartitionUpdatesPerEvent
                        // groups them by event.
                        resetParentEventBmp + removeScoresInBmps
                    } else {
                        currPromotedBMPs
                    }
                ).let { PartitionUpdatesPerEvent(it) }

                dataAPI.saveMeetingParticipantChanges(meeting.meetingIdPk, updatesToSave)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ nameOfParticipantSaved = participantName }, { onUnauthorized() })
                    .addTo(bag)
            }
        }

        // Sprint models also go through the timekeeping path. That path saves manual timing and
        // publishes the model itself, tagged with TimekeepingVM. Other models are published tagged
        // with the calling publisher.
        if (updatedModel is EventModel.SprintsDistances) {
            handleTimekeepingEventModelChange(updatedModel.model)
        } else {
            eventModel.onNext((publisher to updatedModel).toOptional())
        }
    }

    /**
     * Any previous PlacesVM is destroyed first. show=false, or a missing model, event or sport
     * event, leaves placesVM null.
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

    fun showTimeKeeping(
        initialTimerParams: TimerParams,
        onTimerParamsChange: (TimerParams) -> Unit
    ) {
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val meetingEvent = meetingEventDto.meetingEvent ?: return
        val sportEvent = this.sportEvent.value?.toNullable() ?: return
        // Units fall back to Metric here, whereas handleEventModelSave and showAttempts give up
        // when the units are unknown.
        val units = meeting.GetUnits(meetingEvent) ?: Units.Metric

        // The stream casts every model to SprintsDistances. It is only valid while the event model
        // is a sprint model.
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

    fun hideTimeKeeping() {
        timekeepingVM?.destroy()
        timekeepingVM = null
    }

    private fun onTimekeepingEventModelChange(updatedModel: SprintsDistancesEventModel) {
        handleTimekeepingEventModelChange(updatedModel)
    }

    private fun handleTimekeepingEventModelChange(updatedModel: SprintsDistancesEventModel) {
        // Does nothing unless the current model is a sprint model and the meeting, event and bib
        // maps are all loaded.
        val currModel = (eventModel.value?.toNullable()?.second as? EventModel.SprintsDistances)?.model ?: return
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val maps = bibAllocationMaps.value?.toNullable() ?: return

        Schedulers.single().scheduleDirect {
            // If any participant was updated locally, timing is saved even when the entries are
            // unchanged.
            val localAndRemoteUpdateNeeded = currModel.participants
                .map { it.updatedLocally }.reduceToOR()
            // Both sides are converted with the same maps, event and device id, so the comparison
            // reflects only participant changes.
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
            if (updatedEntries != currEntries || localAndRemoteUpdateNeeded) {
                dataAPI.saveManualTiming(
                    meeting.meetingIdPk,
                    meetingEventDto.meetingEvent.meetingEventIdPk,
                    updatedEntries
                ).subscribe { }.addTo(bag)
            }
        }

        // The model is republished only when it differs, tagged with TimekeepingVM as its
        // publisher.
        if (updatedModel != currModel) {
            eventModel.onNext(
                (TimekeepingVM::class.java to
                    EventModel.SprintsDistances(updatedModel)).toOptional()
            )
        }
    }

    /**
     * The previous VM is destroyed before any checks. show=false, or a model that is not
     * VertJumps, yields null.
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
        val units = meeting.GetUnits(meetingEvent) ?: Units.Metric

        editHeightsVM = if (show && currModel != null) {
            EditHeightsVM(currModel, sportEvent, meetingEvent, implement, numberOfGroups, units)
        } else {
            null
        }
    }

    /**
     * Same as showEditHeights, but only the participant info map, the meeting and the units are
     * required.
     */
    fun showStartingHeights(show: Boolean) {
        startingHeightsVM?.destroy()
        val currModel = (eventModel.value?.toNullable()?.second as? EventModel.VertJumps)?.model
        val participants = participantInfoMap.value?.toNullable() ?: return
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val meetingEvent = meetingEventDto.meetingEvent ?: return
        val units = meeting.GetUnits(meetingEvent) ?: Units.Metric

        startingHeightsVM = if (show && currModel != null) {
            StartingHeightsVM(currModel, participants, units)
        } else {
            null
        }
    }

    /**
     * A null participantId closes the attempts view for the current model kind. Models other than
     * throws, jumps or vertical jumps change nothing.
     */
    fun showAttempts(participantId: Long?) {
        val meeting = this.meeting.value?.toNullable() ?: return
        val meetingEventDto = this.meetingEventDto.value?.toNullable() ?: return
        val meetingEvent = meetingEventDto.meetingEvent ?: return
        val currModel = eventModel.value?.toNullable()?.second ?: return
        val units = meeting.GetUnits(meetingEvent) ?: return
        when (currModel) {
            is EventModel.ThrowsJumps -> tjAttemptsVM =
                participantId?.let { ThrowsJumpsAttemptsVM(currModel.model, it, units) }
            is EventModel.VertJumps -> vjAttemptsVM =
                participantId?.let { VertJumpsAttemptsVM(currModel.model, it, units) }
            else -> return
        }
    }

    override fun onCleared() {
        super.onCleared(); destroy()
    }

    /**
     * markCompleteDisp is not in bag, so it is disposed on its own.
     */
    private fun destroy() {
        bag.dispose()
        markCompleteDisp?.dispose()
    }
}
