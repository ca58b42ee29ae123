/*
 * Holds the schedule screen's state for one meeting as RxJava BehaviorSubjects, each starting at
 * None until its first value arrives. A load pushes meeting-detail steps and meeting-event steps
 * into private subjects. The chains built in init derive lookup maps, age groups, team
 * competitions, bib allocations, per-day event groups and then search-filtered sections from those
 * steps. The first remote event step starts live change observation, whose change lists are
 * applied to the current list and pushed back into meetingEventSteps so the downstream chains
 * recompute. Derived work runs on Schedulers.single(), results are published on the main thread,
 * and onCleared disposes the subscriptions.
 */
package io.valsario.admin.ui.schedule

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function6
import io.reactivex.functions.Function7
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.valsario.admin.model.BibAllocation
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.admin.model.dto.withMeetingParticipant
import io.valsario.admin.model.dto.withResults
import io.valsario.admin.model.withResultsComplete
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.RequestStep
import io.valsario.admin.ui.schedule.filters.FiltersVM
import io.valsario.admin.util.HttpNotAuthorizedException
import io.valsario.admin.util.addTo
import io.valsario.roster.core.EventFilter
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.AgeGroupSetDto
import io.valsario.roster.model.CombinedSeChildDef
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.ws.model.WsChangeOp
import org.joda.time.LocalDateTime
import java.util.concurrent.TimeUnit

/**
 * sportEventsDto is subscribed separately by init, loadObs and showFilters, while
 * searchReferenceTextLambda is only handed to SectionsMapper when sections are built.
 */
@Suppress("NOTHING_TO_INLINE")
class ScheduleVM(
		private val dataApi: DataAPIType,
		val meetingId: Long,
		filter: EventFilter,
		val sportEventsDto: Observable<RequestStep<SportEventsDto>>,
		searchReferenceTextLambda: (
				event: SportEvent, implement: SeImplement, ageGroup: AgeGroupExt, stage: SportEventStage, feeClassNum: Int, stageReference: String,
				rotatingStart: LocalDateTime, isCombinedParent: Boolean, isCombinedChild: Boolean,
				combinedParent: SportEvent?, useAbsoluteStartTime: Boolean
		) -> String,
		val onUnauthorized: () -> Unit
) : ViewModel() {
	/**
	 * Receives each meeting-detail step from loadObs and drives meetingDto, the age group load,
	 * and the load modes for teams and bib allocations.
	 */
	private val meetingDtoSteps = BehaviorSubject.createDefault<Optional<RequestStep<Optional<MeetingDto>>>>(None)
	val meetingDto = BehaviorSubject.createDefault<Optional<MeetingDto>>(None)
	/**
	 * Takes event lists from loads, live change mappers and the handle methods alike; its latest
	 * value is the base that each live change mapper edits.
	 */
	private val meetingEventSteps = BehaviorSubject.createDefault<Optional<RequestStep<List<MeetingEventDto>>>>(None)

	/**
	 * Written on the main thread from meetingEventSteps; the handle methods read it from the
	 * single thread, so it can trail meetingEventSteps by one step.
	 */
	private val meetingEvents = BehaviorSubject.createDefault<Optional<List<MeetingEventDto>>>(None)
	val splitMeetingEvents = BehaviorSubject.createDefault<Optional<List<MeetingEventDto>>>(None)
	val meetingEventsDaily = BehaviorSubject.createDefault<Optional<List<List<MeetingEventDto>>>>(None)

	val teamCompetitions = BehaviorSubject.createDefault<Optional<RequestStep<TeamCompetitionsDto>>>(None)
	val eventsMap = BehaviorSubject.createDefault<Optional<Map<Long, SportEvent>>>(None)
	val implementsMap = BehaviorSubject.createDefault<Optional<Map<Long, SeImplement>>>(None)

	/**
	 * loadObs combines on this subject, so meeting events are not requested before the first age
	 * group step arrives.
	 */
	private val ageGroupSetDto = BehaviorSubject.createDefault<Optional<RequestStep<Optional<AgeGroupSetDto>>>>(None)
	val ageGroupsMap = BehaviorSubject.createDefault<Optional<Map<Long, AgeGroupExt>>>(None)
	val combinedChildrenMap = BehaviorSubject.createDefault<Optional<Map<Long, CombinedSeChildDef>>>(None)

	val bibAllocationMaps = BehaviorSubject.createDefault<Optional<BibAllocationMaps>>(None)

	val searchText = BehaviorSubject.createDefault("")
	/**
	 * None marks sections as invalid; it is set on a filter change and on each debounced search
	 * text before the new result arrives.
	 */
	val sections = BehaviorSubject.createDefault<Optional<List<Section>>>(None)
	val filter = BehaviorSubject.createDefault(EventFilter.Empty)
	private val bag = CompositeDisposable()
	/**
	 * Only one load runs at a time: load and loadAndPush dispose the previous one first.
	 */
	private var loadDisp: Disposable? = null
	var loadError: Throwable? by mutableStateOf(null)
	/**
	 * Null means live changes are not observed; observeChanges uses it as its guard and
	 * loadAndPush resets it.
	 */
	private var observeChangesDisp: CompositeDisposable? = null

	sealed class Section {
		data class EventDay(
				val items: List<MeetingScheduleEventItem>
		) : Section()

		data class Athlete(
				val data: ScheduleAthleteData,
				val items: List<MeetingScheduleAthleteItem>
		) : Section()
	}

	init {
		// Replaces the EventFilter.Empty default before any chain subscribes, so the day grouping
		// never sees Empty first.
		this.filter.onNext(filter)

		// When connected, a cached-then-remote load is followed by pushUpdates; otherwise only the
		// cache is read. The chains below subscribe later but still get the latest value, because
		// the subjects replay it.
		if (dataApi.state.value == DataAPIType.State.Connected)
			loadAndPush(LoadMode.cachedRemote)
		else
			load(LoadMode.cached)

		// associateBy keeps the last entry for a repeated key, so duplicate ids in a step resolve
		// to the later item.
		sportEventsDto
			.subscribe { step ->
				eventsMap.onNext(
						step.value.sportEvents.associateBy { it.eventIdPk }.toOptional()
				)
				implementsMap.onNext(
						step.value.seImplements.associateBy { it.seImplementIdPk }.toOptional()
				)
				// Children of all combined events are merged into one map keyed by child id.
				combinedChildrenMap.onNext(
						step.value.combinedEvents.flatMap { it.children }.associateBy { it.combinedSeChildDefIdPk }.toOptional()
				)
			}
			.addTo(bag)

		// region --- ageGroupSetDto
		meetingDtoSteps
			.filterSome()
			.switchMap { step ->
				step.value.toNullable()?.meeting?.let {
					// A remote meeting step asks for cachedRemote, any other step asks for cached.
					// switchMap drops the previous age group load, and a step without a meeting
					// emits nothing, so ageGroupSetDto keeps its old value.
					dataApi.loadAgeGroupSet(
							if (step.isRemote) LoadMode.cachedRemote else LoadMode.cached,
							it.ageGroupSetIdFk
					)
				} ?: Observable.empty()
			}
			.subscribe(
					{
						ageGroupSetDto.onNext(it.toOptional())
					},
					{
						// An error ends this subscription, so age groups stop updating for the
						// rest of this view model's life.
						loadError = it
					}
			)
			.addTo(bag)

		ageGroupSetDto
			.filterSome()
			.map { AgeGroupSetStepValue(it) }
			.filterSome()
			.map { AgeGroupsById(it) }
			.subscribe {
				ageGroupsMap.onNext(it.toOptional())
			}
			.addTo(bag)
		// endregion

		// region --- meetingEvents & final data structure
		meetingDtoSteps
			.filterSome()
			.map { MeetingStepValue(it) }
			.subscribe {
				meetingDto.onNext(it)
			}
			.addTo(bag)

		// Switching to the main thread before the map makes every write to meetingEvents happen
		// there.
		meetingEventSteps
			.filterSome()
			.observeOn(AndroidSchedulers.mainThread())
			.map { ScheduleVMEventsOfStep(it) }
			.subscribe {
				meetingEvents.onNext(it.toOptional())
			}
			.addTo(bag)

		meetingEvents
			.filterSome()
			.map { ScheduleVMSplitParticipants(it) }
			.subscribe {
				splitMeetingEvents.onNext(it.toOptional())
			}
			.addTo(bag)

		// A new team stream is opened only when the mode from SportEventsLoadModeObs changes; a
		// None mode publishes an empty remote TeamCompetitionsDto instead.
		Observable.combineLatest(
				sportEventsDto,
				meetingDtoSteps.filterSome(),
				BiFunction { a, b ->
					SportEventsLoadModeObs(a, b)
				}
		)
				.distinctUntilChanged()
				.switchMap { mode ->
					mode.toNullable()?.let {
						dataApi.observeMeetingTeams(it, meetingId)
					} ?: Observable.just(RequestStep.Remote(TeamCompetitionsDto.empty))
				}
				.subscribe { teamCompetitions.onNext(it.toOptional()) }
				.addTo(bag)

		// distinct after distinctUntilChanged drops any mode seen before, so each mode opens
		// observeBibAllocations at most once per view model; the maps are built on the worker and
		// published on the main thread.
		Observable.combineLatest(
				meetingEventSteps
						.filterSome()
						.observeOn(AndroidSchedulers.mainThread()),
				meetingDtoSteps.filterSome(),
				BiFunction { a, b -> MeetingEventsLoadModeObs(a, b) }
		)
				.distinctUntilChanged()
				.distinct()
				.switchMap { mode ->
					mode.toNullable()?.let {
						dataApi.observeBibAllocations(meetingId, it)
					} ?: Observable.just(RequestStep.Remote(emptyList<BibAllocation>()))
				}
				.observeOn(workerScheduler)
				.map { ScheduleVMBibAllocationMaps(it) }
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {
					bibAllocationMaps.onNext(it.toOptional())
				}
				.addTo(bag)

		// interval first ticks after one second, so combineLatest emits nothing before then;
		// distinctUntilChanged rebuilds the map only when LiveStartListFlags gives a different
		// value, not on every tick.
		val liveMap = Observable.combineLatest(
				meetingDto.filterSome().map { MeetingOfDto(it) },
				splitMeetingEvents.filterSome().map { MeetingEventsFromDtos(it) },
				Observable.interval(1, TimeUnit.SECONDS).map { NowProvider(it) },
				Function3 { a, b, c -> LiveStartListFlags(a, b, c) }
		)
				.observeOn(workerScheduler)
				.distinctUntilChanged()
				.map { LiveFlagsToMap(it) }

		// Built like liveMap: a once-a-second tick, with the map rebuilt only when the pairs
		// change.
		val upcomingMap = Observable.combineLatest(
				meetingDto.filterSome().map { UpcomingMeeting(it) },
				splitMeetingEvents.filterSome().map { UpcomingMeetingEvents(it) },
				Observable.interval(1, TimeUnit.SECONDS).map { UpcomingNow(it) },
				Function3 { a, b, c -> UpcomingStartListPairs(a, b, c) }
		)
				.observeOn(workerScheduler)
				.distinctUntilChanged()
				.map { UpcomingStartListMap(it) }

		// combineLatest waits until all seven inputs have a value, so the daily groups appear at
		// the earliest one second after the events and maps load, once both timed maps have
		// ticked.
		Observable.combineLatest(
				splitMeetingEvents.filterSome(),
				eventsMap.filterSome(),
				ageGroupsMap.filterSome(),
				combinedChildrenMap.filterSome(),
				this.filter.distinctUntilChanged(),
				liveMap,
				upcomingMap,
				Function7 { a, b, c, d, e, f, g ->
					ScheduleVMBuildDayGroups(a, b, c, d, e, f, g)
				}
		)
				.subscribe {
					meetingEventsDaily.onNext(it.toOptional())
				}
				.addTo(bag)

		// endregion


		//region --- sections
		val searchTextObs = searchText.map { SearchTextNormalizer(it) }
				.distinctUntilChanged()
				.debounce(500, TimeUnit.MILLISECONDS)
				.doOnNext {
					// This runs after the 500 ms debounce, so sections clear when typing pauses,
					// just before the recompute, and not on every keystroke.
					sections.onNext(None) // invalidate
				}

		// Sections need the meeting, daily groups, three maps and a search text; mapping runs on
		// the worker and the result is published on the main thread.
		Observable.combineLatest(
				meetingDto.filterSome().map { ScheduleVMMeetingOfDto(it) },
				meetingEventsDaily.filterSome(),
				eventsMap.filterSome(),
				implementsMap.filterSome(),
				ageGroupsMap.filterSome(),
				searchTextObs,
				Function6 { a, b, c, d, e, f ->
					ScheduleVMSixtuple(a, b, c, d, e, f)
				}
		)
				.observeOn(workerScheduler)
				.map { inputs ->
					SectionsMapper(
							 searchReferenceTextLambda)(inputs
					)
				}
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe {
					sections.onNext(it.toOptional())
				}
				.addTo(bag)

		//endregion
	}

	/**
	 * An equal filter is ignored. Sections are cleared before the new filter is pushed, so the
	 * screen shows them as invalid until the rebuilt result arrives.
	 */
	fun updateFilter(filter: EventFilter) {
		if (filter != this.filter.value) {
			sections.onNext(None)
			this.filter.onNext(filter)
		}
	}


	/**
	 * Schedulers.single() is one shared thread. Work scheduled here and in the handle methods runs
	 * one task at a time. The live change mappers run on the main thread, where load steps are
	 * published too.
	 */
	private inline val workerScheduler: Scheduler
		get() = Schedulers.single()


	/**
	 * Builds one load: meeting details are pushed to meetingDtoSteps as a side effect, and events
	 * wait for sport events, an age group step and details. scan gathers, from an empty set, every
	 * mode LoadModeSelector yields, and a new observeMeetingEvents stream opens only when the mode
	 * from that set changes.
	 */
	private fun loadObs(loadMode: LoadMode): Observable<RequestStep<List<MeetingEventDto>>> {
		val meetingDetailsObs = dataApi
				.loadMeetingDetails(loadMode, meetingId)
				.doOnNext {
					meetingDtoSteps.onNext(it.toOptional())
				}

		val meetingEventsObs = Observable.combineLatest(
				sportEventsDto,
				ageGroupSetDto.filterSome(),
				meetingDetailsObs,
				Function3 { a, b, c -> StepTriple(a, b, c) }
		)
				.map { LoadModeSelector(it) }
				.filterSome()
				.scan(emptySet<LoadMode>()) { a, b -> LoadModeAccumulator(a, b) }
				.map { LoadModeFromSet(it) }
				.distinctUntilChanged()
				.switchMap { mode ->
					dataApi
							.observeMeetingEvents(mode, meetingId)
							.switchMap { CachedEmptySkipper(loadMode)(it) }
							.map { HideGoneEvents(it) }
				}

		// takeUntil emits the step that satisfies ModeGate(loadMode) and then completes. An
		// unauthorized error calls onUnauthorized; any other sets loadError. Either error is
		// replaced by an empty remote list, which reaches doOnNext like any other step.
		return meetingEventsObs
				.takeUntil { ModeGate(loadMode)(it) }
				.observeOn(AndroidSchedulers.mainThread())
				.doOnError {
					if (it is HttpNotAuthorizedException)
						onUnauthorized()
					else
						loadError = it
				}
				.onErrorReturnItem(RequestStep.Remote(emptyList()))
				.doOnNext {
					val step = it.withValue(it.value)
					meetingEventSteps.onNext(step.toOptional())
					// The first remote step starts live observation; later remote steps return at
					// the guard in observeChanges.
					if (it.isRemote)
						observeChanges()
				}
	}

	private fun load(loadMode: LoadMode) {
		loadDisp?.dispose()
		// No error handler is needed because loadObs already turns errors into an item.
		loadDisp = loadObs(loadMode).subscribe()
	}

	/**
	 * takeLast(1) waits for loadObs to complete and pushes updates once, after the last step. If
	 * the load never completes, no push happens.
	 */
	private fun loadAndPushObs(loadMode: LoadMode): Observable<Unit> {
		return loadObs(loadMode)
				.takeLast(1)
				.flatMap {
					dataApi.pushUpdates(meetingId)
				}
	}

	fun loadAndPush(mode: LoadMode) {
		loadDisp?.dispose()
		// The live changes hold the events topic: released, the reload subscribes afresh and gets
		// the full list, and its first remote step starts them again.
		observeChangesDisp?.dispose()
		observeChangesDisp = null
		// Errors from pushUpdates are handled here, and those from the load are handled inside
		// loadObs.
		loadDisp = loadAndPushObs(mode).observeOn(AndroidSchedulers.mainThread()).subscribe(
				{
					UnitConsumer(it)
				},
				{
					if (it is HttpNotAuthorizedException)
						onUnauthorized()
					else
						loadError = it
				}
		)
	}


	// region --- filters
	var filtersVM: FiltersVM? by mutableStateOf(null)
		private set

	fun showFilters(filter: EventFilter) {
		// Destroys the previous FiltersVM first, so two never exist at once.
		filtersVM?.destroy()

		val ageGroupsMapObs = ageGroupSetDto.filterSome()
				.map {
					ShowFiltersAgeGroupsObs(it)
				}
				.filterSome()
				.map {
					ShowFiltersAgeGroupsMap(it)
				}

		filtersVM = FiltersVM(
				meetingId,
				filter,
				meetingDto.filterSome().map { ShowFiltersMeeting(it) },
				splitMeetingEvents.filterSome(),
				sportEventsDto.map { ShowFiltersSportEvents(it) },
				ageGroupsMapObs
		)
	}

	fun hideFilters() {
		// Destroys before clearing, so the dropped FiltersVM does not keep its subscriptions.
		filtersVM?.destroy()
		filtersVM = null
	}
	// endregion


	// region --- changes observation
	private fun observeChanges() {
		// Change observation starts at most once per load; loadAndPush stops it before reloading.
		if (observeChangesDisp != null)
			// already subscribed
			return

		// Set before the subscriptions below so the guard holds and addTo has a target.
		observeChangesDisp = CompositeDisposable()

		// Emit complete change events
		dataApi.observeMeetingEvents(LoadMode.remote, meetingId)
				.map { ObserveChangesFilter(it) }
				.skip(1)
				.subscribe {
					meetingEventSteps.onNext(RequestStep.Remote(it).toOptional())
				}
				.addTo(observeChangesDisp!!)

		// Emit detailed change events
		dataApi.observeMeetingEventChanges(meetingId)
				.observeOn(AndroidSchedulers.mainThread())
				.map { changes ->
					val events = meetingEventSteps.value ?: return@map emptyList()
					val step = events.toNullable() ?: return@map emptyList()
					var updated = step.value ?: return@map emptyList()

					for (change in changes) {
						when (change.op) {
							WsChangeOp.Delete ->
								updated = updated.filter { it.meetingEvent.meetingEventIdPk != change.entityIdPk }
							// Appends without checking for an existing id.
							WsChangeOp.Create ->
								change.entityDto?.let { createDto ->
									updated = updated.plus(createDto)
								}
							// Replaces the whole entry with a matching id; an unknown id leaves
							// the list as it was.
							WsChangeOp.Update ->
								change.entityDto?.let { updateDto ->
									updated = updated.map { existingDto ->
										if (existingDto.meetingEvent.meetingEventIdPk == change.entityIdPk)
											updateDto
										else
											existingDto
									}
								}
							else -> {
								// |WsChangeOp.Nop| don't care
							}
						}
					}

					updated
				}
				.subscribe {
					meetingEventSteps.onNext(RequestStep.Remote(it).toOptional())
				}
				.addTo(observeChangesDisp!!)

		// Mutate meetingEvents based on schedule changes
		dataApi.observeMeetingEventScheduleChanges(meetingId)
				.observeOn(AndroidSchedulers.mainThread())
				.map { changes ->
					val events = meetingEventSteps.value ?: return@map emptyList()
					val step = events.toNullable() ?: return@map emptyList()
					var updated = step.value ?: return@map emptyList()

					for (change in changes) {
						when (change.op) {
							WsChangeOp.Delete ->
								updated = updated.filter { it.meetingEvent.meetingEventIdPk != change.entityIdPk }
							// A new scheduled event starts with no participants.
							WsChangeOp.Create ->
								change.entityDto?.let { createDto ->
									updated = updated.plus(
											MeetingEventDto(
													meetingEvent = createDto.meetingEvent,
													participants = emptyList()
											)
									)
								}
							// Only the meetingEvent part is replaced and existing participants are
							// kept; a null meetingEvent returns from the inner map and keeps the
							// old entry.
							WsChangeOp.Update ->
								change.entityDto?.let { updateDto ->
									updated = updated.map { existingDto ->
										if (existingDto.meetingEvent.meetingEventIdPk == change.entityIdPk)
											MeetingEventDto(
													meetingEvent = updateDto.meetingEvent ?: return@map existingDto,
													participants = existingDto.participants
											)
										else
											existingDto
									}
								}
							else -> {
								// |WsChangeOp.Nop| don't care
							}
						}
					}

					updated
				}
				.subscribe {
					meetingEventSteps.onNext(RequestStep.Remote(it).toOptional())
				}
				.addTo(observeChangesDisp!!)

		// Mutate meetingEvents based on participant changes
		dataApi.observeMeetingParticipantChanges(meetingId)
				.observeOn(AndroidSchedulers.mainThread())
				.map { changes ->
					val events = meetingEventSteps.value ?: return@map emptyList()
					val step = events.toNullable() ?: return@map emptyList()
					var updated = step.value ?: return@map emptyList()

					for (change in changes) {
						when (change.op) {
							// Create and Update pass the participant to withParticipant on every
							// event, and Delete passes the id to withoutParticipant on every
							// event.
							WsChangeOp.Create, WsChangeOp.Update ->
								change.entityDto?.let { meetingParticipantDto ->
									updated = updated.map { meetingEventDto ->
										meetingEventDto.withParticipant(meetingParticipantDto)
									}
								}
							WsChangeOp.Delete ->
								updated = updated.map { meetingEventDto ->
									meetingEventDto.withoutParticipant(change.entityIdPk)
								}
							else -> {
								// |WsChangeOp.Nop| don't care
							}
						}
					}

					updated
				}
				.subscribe { updated ->
					meetingEventSteps.onNext(RequestStep.Remote(updated).toOptional())
				}
				.addTo(observeChangesDisp!!)
	}
	// endregion

	fun handleParticipantsUpdates( updateDtos: List<MeetingParticipantsUpdateDto> ) {
		// Runs on the single thread from the meetingEvents snapshot and does nothing if no list
		// exists yet. Create and Nop are ignored; Delete and Update touch only the event whose id
		// equals meetingEventIdFk. Results are replaced only when updateResults is set, and a
		// participant not found stays as it is.
		Schedulers.single().scheduleDirect {
			val events = meetingEvents.value?.toNullable() ?: return@scheduleDirect
			var updated = events
			updateDtos.flatMap { it.participants }
					.forEach { updateDto ->
						when (updateDto.op) {
							WsChangeOp.Create, WsChangeOp.Nop -> {
								// don't care
							}
							WsChangeOp.Delete ->
								updated = updated.map { meetingEventDto ->
									if (meetingEventDto.meetingEvent.meetingEventIdPk == updateDto.meetingParticipant.meetingEventIdFk)
										meetingEventDto.withoutParticipant(updateDto.meetingParticipant.meetingParticipantIdPk)
									else
										meetingEventDto
								}
							WsChangeOp.Update ->
								updated = updated.map { meetingEventDto ->
									if (meetingEventDto.meetingEvent.meetingEventIdPk != updateDto.meetingParticipant.meetingEventIdFk)
										meetingEventDto
									else
										meetingEventDto.withParticipants(
												participants = meetingEventDto.participants.map { p ->
													if (p.meetingParticipant.meetingParticipantIdPk != updateDto.meetingParticipant.meetingParticipantIdPk)
														p
													else {
														val participantDto = p.withMeetingParticipant(updateDto.meetingParticipant)
														if (updateDto.updateResults)
															participantDto.withResults(updateDto.results)
														else
															participantDto
													}
												}
										)
								}
						}
					}

			AndroidSchedulers.mainThread().scheduleDirect {
				// Published on the main thread as a cached step, in the same way as load steps.
				meetingEventSteps.onNext(RequestStep.Cached(updated).toOptional())
			}
		}
	}

	fun handleResultsCompleted(meetingEventId: Long) {
		// The event with the given id gets results complete set to true; with an unknown id the
		// same list is published again.
		Schedulers.single().scheduleDirect {
			val events = meetingEvents.value?.toNullable() ?: return@scheduleDirect
			val updated = events.map { dto ->
				if (dto.meetingEvent.meetingEventIdPk != meetingEventId)
					dto
				else
					dto.withMeetingEvent(dto.meetingEvent.withResultsComplete(true))
			}
			AndroidSchedulers.mainThread().scheduleDirect {
				meetingEventSteps.onNext(RequestStep.Cached(updated).toOptional())
			}
		}
	}


	override fun onCleared() {
		super.onCleared()
		// Disposing all three ends every derived chain, the current load and live observation.
		bag.dispose()
		loadDisp?.dispose()
		observeChangesDisp?.dispose()
	}
}
