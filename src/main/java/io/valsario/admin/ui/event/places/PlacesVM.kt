/*
 * Turns the event's participants into a ranked list, filters it by search for display, and
 * rebuilds an event model from it when the user is done. The constructor's observables feed the
 * subscriptions in init. Meeting data and the stage-group count are converted to
 * ParticipantResults and passed through CalculatePlacesPromotions on the computation scheduler.
 * The sorted output lands in placedParticipants, which is combined with the debounced search text
 * and the info map to fill filteredParticipants. handleDone reads the latest placedParticipants
 * and builds an EventModel of the same variant as eventModel. destroy must be called to end the
 * subscriptions.
 */
package io.valsario.admin.ui.event.places

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.AclPermission
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.timingModeEnum
import io.valsario.admin.model.isCombinedChild
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.MeetingParticipantGendered
import io.valsario.admin.ui.event.ParticipantInfo
import io.valsario.admin.ui.event.toGenericResult
import io.valsario.admin.ui.event.toParticipantResults
import io.valsario.admin.ui.event.toSprintDistanceResult
import io.valsario.admin.ui.event.toThrowJumpResult
import io.valsario.admin.ui.result.ParticipantResults
import io.valsario.admin.util.GetUnits
import io.valsario.admin.util.addTo
import io.valsario.roster.core.GenericEventModel
import io.valsario.roster.core.GenericParticipant
import io.valsario.roster.core.GenericResultImpl
import io.valsario.roster.core.SprintDistanceResultImpl
import io.valsario.roster.core.SprintsDistancesEventModel
import io.valsario.roster.core.SprintsDistancesParticipant
import io.valsario.roster.core.ThrowJumpSnapshot
import io.valsario.roster.core.ThrowsJumpsEventModel
import io.valsario.roster.core.ThrowsJumpsParticipantSnapshot
import io.valsario.roster.core.VertJumpSnapshot
import io.valsario.roster.core.VertJumpsEventModel
import io.valsario.roster.core.VertJumpsParticipantSnapshot
import io.valsario.roster.core.toVertJumpResult
import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units
import io.valsario.roster.model.priority
import io.valsario.roster.model.resultTypeEnum
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Places view model
 */
class PlacesVM(
    val meetingDto: Observable<MeetingDto>,
    val meetingEvent: MeetingEvent,
    val eventModel: EventModel,
    val participantInfoMapObs: Observable<Map<Long, ParticipantInfo>>,
    val sportEvent: SportEvent,
    val numberOfStageGroupsObs: Observable<Int>
) {
    /**
     * Holds the latest placed and sorted list. It starts empty so the search combineLatest can
     * emit before the first calculation finishes, and handleDone reads its current value.
     */
    private val placedParticipants =
            BehaviorSubject.createDefault<List<ParticipantResults>>(emptyList())
    /**
     * Latest info map from participantInfoMapObs; handleDone looks up each participant's gender
     * here for the throws and jumps variants.
     */
    var participantInfoMap by mutableStateOf<Map<Long, ParticipantInfo>>(emptyMap())
        private set
    /**
     * Only placed participants that have an info entry and match the current search, paired with
     * that info, in the sorted order of placedParticipants.
     */
    var filteredParticipants by mutableStateOf<List<Pair<ParticipantResults, ParticipantInfo>>>(
            emptyList()
    )
        private set
    /**
     * True only when the most recent meeting's permissions include Update; false until meetingDto
     * first emits.
     */
    var saveEnabled by mutableStateOf(false)
        private set
    /**
     * Null until meetingDto first emits; while null, handleDone returns without calling onDone.
     */
    var units by mutableStateOf<Units?>(null)
        private set
    /**
     * Raw search text pushed by the UI; it is trimmed, lowercased and debounced before it reaches
     * the filter.
     */
    val searchText = BehaviorSubject.createDefault("")

    /**
     * Owns every subscription made in init so destroy can dispose them together.
     */
    private val bag = CompositeDisposable()

    init {
        // No scheduler is applied, so this runs on whatever thread meetingDto emits on.
        meetingDto.subscribe {
            saveEnabled = it.permissions.contains(AclPermission.Update)
        }.addTo(bag)

        // Units falls back to Metric when GetUnits returns null, so after the first meeting
        // emission it is never null.
        meetingDto
            .map { GetUnits(it.meeting, meetingEvent) ?: Units.Metric }
            .subscribe { units = it }
            .addTo(bag)

        // Subscribed separately from the search combine below, so the map is available to
        // handleDone on its own.
        participantInfoMapObs
            .subscribe { participantInfoMap = it }
            .addTo(bag)

        // Recalculate places and promotions whenever the meeting or the number of stage groups changes
        Observable
            .combineLatest(meetingDto, numberOfStageGroupsObs) { dto, stageGroups -> Pair(dto, stageGroups) }
            .observeOn(Schedulers.computation())
            .map { (dto, numberOfStageGroups) ->
                // Falls back to Metric, like the units state, when the meeting and event give no
                // units.
                val units = GetUnits(dto.meeting, meetingEvent) ?: Units.Metric
                // Every variant flattens to one list. Single-model variants take one model's
                // participants; summary variants concatenate the participants of all their models
                // in model order.
                val participantResults: List<ParticipantResults> = when (val eventModel = eventModel) {
                    is EventModel.Generic -> {
                        eventModel.model.participants.map {
                            it.toParticipantResults()
                        }
                    }
                    is EventModel.GenericSummary -> {
                        eventModel.models.flatMap { it.participants }
                            .map { it.toParticipantResults() }
                    }
                    is EventModel.SprintsDistances -> {
                        // mapNotNull drops sprint participants whose conversion yields null, so
                        // they get no place at all.
                        eventModel.model.participants.mapNotNull {
                            it.toParticipantResults()
                        }
                    }
                    is EventModel.SprintsDistancesSummary -> {
                        eventModel.models.flatMap { it.participants }
                            .mapNotNull { it.toParticipantResults() }
                    }
                    is EventModel.VertJumps -> {
                        eventModel.model.participants.map {
                            it.toParticipantResults()
                        }
                    }
                    is EventModel.VertJumpsSummary -> {
                        eventModel.models.flatMap { it.participants }
                            .map { it.toParticipantResults() }
                    }
                    is EventModel.ThrowsJumps -> {
                        eventModel.model.participants.map {
                            it.toParticipantResults()
                        }
                    }
                    is EventModel.ThrowsJumpsSummary -> {
                        eventModel.models.flatMap { it.participants }
                            .map { it.toParticipantResults() }
                    }
                }

                // The result is sorted by place when stageGroup is 0, otherwise by groupPlace. A
                // missing position counts as 999999, so unplaced participants go last, and ties
                // fall back to start-status priority, also 999999 when absent. Example: A has
                // place 2 and B has none, so 2 < 999999 and A comes first. If both have place 3, A
                // has priority 1 and B has none, A again comes first. sortedWith is stable, so
                // full ties keep the calculation's order.
                CalculatePlacesPromotions(
                        sportEvent,
                        meetingEvent,
                        numberOfStageGroups,
                        participantResults,
                        units
                ).sortedWith(Comparator<ParticipantResults> { a, b ->
                    val positionA: Int = if (meetingEvent.stageGroup == 0) {
                        a.participant.place
                    } else {
                        a.participant.groupPlace
                    } ?: 999999

                    val positionB: Int = if (meetingEvent.stageGroup == 0) {
                        b.participant.place
                    } else {
                        b.participant.groupPlace
                    } ?: 999999

                    positionA.compareTo(positionB).let {
                        // Return as soon as positions differ; start status only breaks ties.
                        if (it != 0) return@Comparator it
                    }

                    val startPositionA = a.participant.startStatusEnum?.priority ?: 999999
                    val startPositionB = b.participant.startStatusEnum?.priority ?: 999999

                    startPositionA.compareTo(startPositionB)
                })
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { placedParticipants.onNext(it) }
            .addTo(bag)

        // Normalizing before distinctUntilChanged treats "Ann " and "ann" as the same query. The
        // 500 ms debounce waits for typing to pause, which also delays the initial empty query, so
        // filteredParticipants stays empty for at least that long after start.
        val debouncedSearch = searchText
            .map {
                it.trim().lowercase()
            }
            .distinctUntilChanged()
            .debounce(500, TimeUnit.MILLISECONDS)

        // combineLatest emits only after all three sources have emitted once, then on every change
        // to any of them.
        Observable.combineLatest(
                placedParticipants,
                debouncedSearch,
                participantInfoMapObs
        ) { participants, search, infoMap ->
            participants.mapNotNull {
                // Participants without an info entry for their meeting participant id are dropped
                // from the display list.
                val info = infoMap[it.participant.meetingParticipantIdPk]
                if (info != null) Pair(it, info)
                else null
            }.filter {
                // A name matches if it contains the query anywhere; a bib must start with it. For
                // example, query "12" matches bib "123" but not bib "A12" unless the name contains
                // "12". An empty query matches everyone.
                it.second.fullName.orEmpty()
                        .lowercase().contains(search) ||
                        it.second.bib.orEmpty().lowercase().startsWith(search)
            }
        }.subscribe { filteredParticipants = it }
            .addTo(bag)
    }

    /**
     * Builds an EventModel of the same variant as eventModel from the current placed list and
     * hands it to onDone. It does nothing until units is known.
     */
    fun handleDone(onDone: (EventModel) -> Unit) {
        val units = units ?: return
        val timingMode = meetingEvent.timingModeEnum
        // Uses the subject's current value without subscribing; if no calculation has emitted yet,
        // this is the initial empty list.
        val participantResults = placedParticipants.value ?: emptyList()
        val model: EventModel = when (val eventModel = eventModel) {
            is EventModel.Generic -> {
                // Result type defaults to Duration when the sport event gives none.
                val resultType = sportEvent.resultTypeEnum ?: ResultType.Duration
                // Only the first result of each participant is used. With no results, a
                // placeholder with a null result is built, using 2 decimal digits for automatic
                // timing and 1 otherwise.
                val participants = participantResults.map { pr ->
                    val result = pr.results.map {
                        it.toGenericResult(resultType, units)
                    }.firstOrNull() ?: GenericResultImpl(
                            resultInUnits = null,
                            record = Record.None,
                            records = emptyList(),
                            decimalDigits = if (timingMode == TimingMode.Automatic) 2 else 1,
                            resultType = resultType,
                            units = units
                    )
                    GenericParticipant(
                            participant = pr.participant,
                            result
                    )
                }
                EventModel.Generic(GenericEventModel(participants))
            }
            is EventModel.GenericSummary -> {
                val resultType = sportEvent.resultTypeEnum ?: ResultType.Duration
                // Summary variants regroup by groupMeetingEventIdFk. groupBy keeps keys in
                // first-appearance order and keeps the sorted order inside each group, so each
                // group's model is in placed order.
                val groups = participantResults.groupBy { it.participant.groupMeetingEventIdFk }
                val genericEvents = groups.values.map { participantResults ->
                    GenericEventModel(
                            participantResults.map {
                                val result = it.results.map {
                                    it.toGenericResult(resultType, units)
                                }.firstOrNull() ?: GenericResultImpl(
                                        resultInUnits = null,
                                        record = Record.None,
                                        records = emptyList(),
                                        decimalDigits = if (timingMode == TimingMode.Automatic) 2 else 1,
                                        resultType = resultType,
                                        units = units
                                )
                                GenericParticipant(it.participant, result)
                            }
                    )
                }
                EventModel.GenericSummary(genericEvents)
            }
            is EventModel.SprintsDistances -> {
                val resultType = sportEvent.resultTypeEnum ?: ResultType.Duration
                val participants = participantResults.map { pr ->
                    val result = pr.results.map {
                        it.toSprintDistanceResult(resultType, units)
                    }.firstOrNull() ?: SprintDistanceResultImpl(
                            resultInUnits = null,
                            record = Record.None,
                            records = emptyList(),
                            reactionTime = null,
                            windReading = null,
                            decimalDigits = if (timingMode == TimingMode.Automatic) 2 else 1,
                            timingMode = timingMode,
                            resultType = resultType,
                            units = units
                    )
                    // manualTimingUpdate is always null here; only the converted result and
                    // participant are carried over.
                    SprintsDistancesParticipant.Regular(
                            participant = pr.participant,
                            result = result,
                            manualTimingUpdate = null
                    )
                }
                EventModel.SprintsDistances(
                        SprintsDistancesEventModel.Create(participants)
                )
            }
            is EventModel.SprintsDistancesSummary -> {
                val resultType = sportEvent.resultTypeEnum ?: ResultType.Duration
                val groups = participantResults.groupBy { it.participant.groupMeetingEventIdFk }
                val genericEvents = groups.values.map { participantResults ->
                    SprintsDistancesEventModel.Create(
                            participantResults.map {
                                val result = it.results.map {
                                    it.toSprintDistanceResult(resultType, units)
                                }.firstOrNull() ?: SprintDistanceResultImpl(
                                        resultInUnits = null,
                                        record = Record.None,
                                        records = emptyList(),
                                        reactionTime = null,
                                        windReading = null,
                                        decimalDigits = if (timingMode == TimingMode.Automatic) 2 else 1,
                                        timingMode = timingMode,
                                        resultType = resultType,
                                        units = units
                                )
                                SprintsDistancesParticipant.Regular(
                                        participant = it.participant,
                                        result = result,
                                        manualTimingUpdate = null
                                )
                            }
                    )
                }
                EventModel.SprintsDistancesSummary(genericEvents)
            }
            is EventModel.VertJumps -> {
                // Results that cannot be converted are dropped. The last remaining one becomes the
                // current attempt and the earlier ones become prevAttempts. Example: three
                // convertible results give attempt = third and prevAttempts = first two. A
                // participant with none is left out.
                val participants = participantResults.mapNotNull {
                    val results = it.results.mapNotNull { r ->
                        r.toVertJumpResult(units)
                    }
                    val result = results.lastOrNull() ?: return@mapNotNull null
                    VertJumpsParticipantSnapshot(
                            participant = it.participant,
                            vertJumps = VertJumpSnapshot(
                                    attempt = result,
                                    prevAttempts = results.dropLast(1)
                            )
                    )
                }
                // Tie-breaks are disabled when the meeting event is a combined child.
                EventModel.VertJumps(
                        VertJumpsEventModel(
                                participants,
                                tieBreaksAllowed = !meetingEvent.isCombinedChild
                        )
                )
            }
            is EventModel.VertJumpsSummary -> {
                val groups = participantResults.groupBy { it.participant.groupMeetingEventIdFk }
                val genericEvents = groups.values.map { group ->
                    VertJumpsEventModel(
                            group.mapNotNull {
                                val results = it.results.mapNotNull { r ->
                                    r.toVertJumpResult(units)
                                }
                                val result = results.lastOrNull() ?: return@mapNotNull null
                                VertJumpsParticipantSnapshot(
                                        participant = it.participant,
                                        vertJumps = VertJumpSnapshot(
                                                attempt = result,
                                                prevAttempts = results.dropLast(1)
                                        )
                                )
                            },
                            tieBreaksAllowed = !meetingEvent.isCombinedChild
                    )
                }
                EventModel.VertJumpsSummary(genericEvents)
            }
            is EventModel.ThrowsJumps -> {
                // A participant is kept only if the info map gives a gender under its
                // participantId and at least one result exists. Otherwise it is silently dropped
                // from the returned model.
                val participants = participantResults.mapNotNull {
                    val results = it.results.map { r ->
                        r.toThrowJumpResult(units)
                    }
                    val participantInfo = participantInfoMap[it.participantId]
                    val gender = participantInfo?.gender
                    val result = results.lastOrNull()
                    if (gender == null || result == null) return@mapNotNull null
                    ThrowsJumpsParticipantSnapshot(
                            participant = MeetingParticipantGendered(
                                    participant = it.participant,
                                    gender = gender
                            ),
                            throwsJumps = ThrowJumpSnapshot(
                                    attempt = result,
                                    prevAttempts = results.dropLast(1)
                            )
                    )
                }
                // Rules are copied unchanged from the existing model rather than recalculated.
                EventModel.ThrowsJumps(
                        ThrowsJumpsEventModel(
                                participants,
                                rules = eventModel.model.rules
                        )
                )
            }
            is EventModel.ThrowsJumpsSummary -> {
                // Every group reuses the first model's rules; if there are no models, rules is
                // null and the summary gets an empty list of events.
                val rules = eventModel.models.firstOrNull()?.rules
                val groups = participantResults.groupBy { it.participant.groupMeetingEventIdFk }
                val genericEvents = rules?.let {
                    groups.values.map { group ->
                        ThrowsJumpsEventModel(
                                group.mapNotNull {
                                    val results = it.results.map { r ->
                                        r.toThrowJumpResult(units)
                                    }
                                    val participantInfo = participantInfoMap[it.participantId]
                                    val gender = participantInfo?.gender
                                    val result = results.lastOrNull()
                                    if (gender == null || result == null) return@mapNotNull null
                                    ThrowsJumpsParticipantSnapshot(
                                            participant = MeetingParticipantGendered(
                                                    participant = it.participant,
                                                    gender = gender
                                            ),
                                            throwsJumps = ThrowJumpSnapshot(
                                                    attempt = result,
                                                    prevAttempts = results.dropLast(1)
                                            )
                                    )
                                },
                                rules = rules
                        )
                    }
                } ?: listOf()

                EventModel.ThrowsJumpsSummary(genericEvents)
            }
        }
        // onDone is invoked synchronously on the caller's thread.
        onDone(model)
    }

    /**
     * Disposes every init subscription; after this, no state field is updated again.
     */
    fun destroy() {
        bag.dispose()
    }
}
