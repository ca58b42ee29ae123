/*
 * Lets an operator edit one participant's vertical jump attempts and start status, using a stream
 * of whole event models as the source. Each model emission refreshes the stored full model and, if
 * the participant is present, this participant's snapshot, rebuilds the per-attempt results and
 * start status, and commits them through updateState on the main thread. Local edits rework the
 * same results in memory and do not touch the stored snapshot. On save, the edited results are
 * merged into a rebuilt event model and validated; if this participant has errors, an attempts
 * view model is exposed so they can be shown.
 */
package io.valsario.admin.ui.result

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.gojuno.koptional.rxjava2.filterSome
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.isCombinedChild
import io.valsario.admin.model.withStartStatus
import io.valsario.admin.model.withJumpAttempts
import io.valsario.admin.model.withRecords
import io.valsario.admin.model.withResult
import io.valsario.admin.model.withTargetHeight
import io.valsario.admin.model.withTargetHeightImperial
import io.valsario.admin.ui.event.AppendHeightIfNeeded
import io.valsario.admin.ui.event.EditHeightsVM
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.VertJumpsAttemptsVM
import io.valsario.admin.ui.event.toParticipantResults
import io.valsario.admin.ui.event.toResult
import io.valsario.admin.util.addTo
import io.valsario.roster.core.JumpAttemptsUtil
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpSnapshot
import io.valsario.roster.core.VertJumpsEventModel
import io.valsario.roster.core.VertJumpsParticipantSnapshot
import io.valsario.roster.core.targetHeightImperial
import io.valsario.roster.core.targetHeightMetric
import io.valsario.roster.core.toVertJumpResult
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.Record
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.startValueInUnits
import java.util.concurrent.atomic.AtomicInteger

@Suppress("UNCHECKED_CAST")
class VertJumpResultEditVM(
    eventModelObs: Observable<Pair<Class<*>?, VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>>>,
    participantId: Long,
    initialAttempt: Int,
    meeting: Meeting,
    meetingEvent: MeetingEvent,
    participantNameObs: Observable<Optional<String>>,
    bibObs: Observable<Optional<String>>,
    sportEvent: SportEvent,
    combinedSportEvent: SportEvent?,
    val implement: SeImplement,
    numberOfStageGroups: Int,
    eventDeletedObs: Observable<Boolean>,
    onDone: (EventModel, assetId: String?) -> Unit,
) : ResultEditVM(
    participantId,
    initialAttempt,
    meeting,
    meetingEvent,
    participantNameObs,
    bibObs,
    sportEvent,
    combinedSportEvent,
    numberOfStageGroups,
    eventDeletedObs,
    onDone
) {

    /**
     * True only when a model is present, the current attempt indexes into its expanded states,
     * that state is a tie break, and this participant is in the tie break's participating set;
     * otherwise false.
     */
    val isTieBreak: Boolean
        get() = eventModel.value?.toNullable()?.let {
            it.expanded?.getOrNull(attempt)?.state?.takeIf { state ->
                state.isTieBreak && state.tieBreak.takeIf { tb -> tb != null }?.participating?.contains(participantId) == true
            }
        } != null

    /**
     * Only Ok and NoMark allow editing; DidNotStart and Disqualified lock the attempts.
     */
    override fun isResultEditable(): Boolean =
        listOf(StartStatus.Ok, StartStatus.NoMark).contains(startStatusCombo.selected)

    val isHeightSelectable: Boolean
        get() = isResultEditable()

    /**
     * Compose-observable copy of the selected attempt's jumpAttemptsEnum; it is null when the
     * attempt has no index in results.
     */
    var jumpAttempts: JumpAttempts? by mutableStateOf(null)

    /**
     * Latest full event model, None until the first emission; isParticipating returns false while
     * it is empty, and eventParticipantsResults throws.
     */
    private val eventModel =
        BehaviorSubject.createDefault<Optional<VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>>>(
            None
        )

    /**
     * This participant's latest snapshot from the stream. Edit methods do nothing while it is
     * None, and getUpdatedParticipantResults throws.
     */
    private val participantSnapshot =
        BehaviorSubject.createDefault<Optional<VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>>>(
            None
        )

    /**
     * Set only by handleOnDoneError and cleared by hideAttempts.
     */
    var vjAttemptsVM: VertJumpsAttemptsVM? by mutableStateOf(null)
        private set

    override val resultValidation: ValidationResult
        get() = ValidationResult.Default


    init {

        // Every emission is stored here, even one that lacks this participant and is dropped
        // further down.
        eventModelObs.subscribe {
            eventModel.onNext(it.second.toOptional())
        }.addTo(bag)

        // Remote updates (no editing class) and local updates are numbered separately
        val remoteIndexes = AtomicInteger(0)
        // The first remote emission gets ordinal 0, so the check further down can tell it apart
        // from later remote pushes.
        val remoteUpdatesIndexed =
            eventModelObs.filter { it.first == null }.map { it to remoteIndexes.getAndIncrement() }
        val localIndexes = AtomicInteger(0)
        val localUpdatesIndexed = eventModelObs.filter { it.first != null }
            .map { it to localIndexes.getAndIncrement() }

        // Emissions without this participant become None and are removed by filterSome, but they
        // have already used up an ordinal.
        remoteUpdatesIndexed.mergeWith(localUpdatesIndexed).map { (eventModelPair, updateOrdinal) ->
            val edited = eventModelPair.first
            val eventModel = eventModelPair.second
            eventModel.participants.find { it.participant.participantId == participantId }?.let {
                Triple(edited, it, updateOrdinal)
            }.toOptional()
        }.filterSome().observeOn(AndroidSchedulers.mainThread()).subscribe {
            val edited = it.first
            val snapshot = it.second
            val rawResults: List<RosterResult> =
                if (edited == null && it.third > 0) {
                    snapshot.vertJumps.attempts.mapIndexed { index, item ->
                        if (index == attempt) {
                            val rosterResult = results[attempt]
                            rosterResult.withTargetHeight(item.targetHeightMetric)
                                .withTargetHeightImperial(item.targetHeightImperial)
                        } else {
                            item.toResult(snapshot.participant, index)
                        }
                    }
                } else {
                    // The first remote emission and every local one replace all results with the
                    // snapshot's attempts.
                    snapshot.vertJumps.attempts.mapIndexed { index, item ->
                        item.toResult(snapshot.participant, index)
                    }
                }

            // Clamps the selection to the last result: attempt 5 with four results becomes 3. With
            // no results it becomes -1, and jumpAttempts then ends up null.
            val attemptNo = if (this.attempt <= rawResults.lastIndex) {
                this.attempt
            } else {
                rawResults.lastIndex
            }
            val startHeight = snapshot.participant.startHeight
            val rawVertJumpResults =
                rawResults.mapNotNull { result -> result.toVertJumpResult(units) }
            val vertJumps = VertJumpSnapshot(rawVertJumpResults, attemptNo)
            // The start status is recomputed from the start height and jumps, so remote changes
            // can force it away from a manual choice.
            val startStatus = calcForcedVertJumpStatus(startHeight, vertJumps, units)
            val startStatusCombo = fieldEventsStartStatusCombo(startStatus)

            // Published before updateState, so edit methods called afterwards see the snapshot
            // that matches the new results.
            participantSnapshot.onNext(snapshot.toOptional())
            updateState(attemptNo, rawResults, startStatusCombo)
        }.addTo(bag)
    }

    fun isParticipating(attemptNo: Int): Boolean {
        val model = eventModel.value?.toNullable() ?: return false
        return model.isParticipating(participantId, attemptNo)
    }

    fun hideAttempts() {
        vjAttemptsVM = null
    }

    /**
     * Moves the selection only; results and start status stay as they are.
     */
    fun selectAttemptNo(attemptNo: Int) {
        updateState(attemptNo, results, startStatusCombo)
    }

    /**
     * Sets the attempt, selected jump attempts, results and status combo together, which keeps
     * jumpAttempts in step with results[attempt].
     */
    private fun updateState(
        attempt: Int,
        results: List<RosterResult>,
        startStatusCombo: StartStatusCombo,
    ) {
        // When the attempt is not a valid index into results, no jump attempts are selected.
        this.attempt = attempt
        this.jumpAttempts = results.getOrNull(attempt)?.jumpAttemptsEnum
        this.results = results
        this.startStatusCombo = startStatusCombo
    }

    override fun updateStartStatus(startStatus: StartStatus) {
        // Does nothing before any snapshot exists or when the status is already selected.
        val snapshot = participantSnapshot.value?.toNullable() ?: return
        if (startStatus == startStatusCombo.selected) return

        fun updatedResults(): List<RosterResult> {
            // Compared against the snapshot's stored status, not the current combo. Going from
            // non-Ok to Ok marks every earlier attempt that has no jump attempts with
            // JumpAttempts.s and clears its result and records; the current and later attempts
            // stay as they are.
            return if (snapshot.participant.startStatusEnum != StartStatus.Ok && startStatus == StartStatus.Ok) {
                this.results.map {
                    if (it.jumpAttemptsEnum == null && it.attempt < attempt) {
                        it.withJumpAttempts(JumpAttempts.s)
                            .withResult(null, null)
                            .withRecords(Record.None, listOf())
                    } else {
                        it
                    }
                }
            } else if (snapshot.participant.startStatusEnum == StartStatus.Ok && (startStatus == StartStatus.DidNotStart || startStatus == StartStatus.Disqualified)) {
                this.results.map {
                    it.withJumpAttempts(null).withResult(null, null)
                }
            } else {
                this.results
            }
        }

        // NoMark takes Ok's place in the valid list whenever NoMark is selected, so the two never
        // appear together.
        fun updatedStartStatusCombo(): StartStatusCombo {
            return StartStatusCombo(
                selected = startStatus,
                valid = if (startStatus == StartStatus.NoMark) {
                    listOf(StartStatus.NoMark, StartStatus.DidNotStart, StartStatus.Disqualified)
                } else {
                    listOf(StartStatus.Ok, StartStatus.DidNotStart, StartStatus.Disqualified)
                }
            )
        }

        updateState(attempt, updatedResults(), updatedStartStatusCombo())
    }

    fun updateJumpAttempts(jumpAttempts: JumpAttempts?) {
        // Does nothing when the value is unchanged or no snapshot exists yet.
        if (jumpAttempts == this.jumpAttempts) return
        val snapshot = participantSnapshot.value?.toNullable() ?: return

        fun updatedResults(): List<RosterResult> {
            return this.results.map { result ->
                if (result.attempt == this.attempt) {
                    // A null or unsuccessful value clears the attempt's result height. Records are
                    // reset in both cases.
                    val succeeded = jumpAttempts?.let { JumpAttemptsUtil.isSuccess(it) } ?: false
                    val targetHeight = if (succeeded) result.targetHeight else null
                    val targetHeightImperial = if (succeeded) result.targetHeightImperial else null
                    result.withJumpAttempts(jumpAttempts)
                        .withResult(targetHeight, targetHeightImperial)
                        .withRecords(Record.None, listOf())
                } else {
                    result
                }
            }
        }

        // Builds a snapshot from the edited results only to work out the forced start status;
        // participantSnapshot itself is left unchanged.
        fun updatedVJSnapshot(): VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl> {
            val participant = snapshot.participant
            val results = updatedResults().mapNotNull { it.toVertJumpResult(units) }
            val vertJumps = VertJumpSnapshot(results, attempt)
            return VertJumpsParticipantSnapshot(participant, vertJumps)
        }

        fun updatedStartStatus(): StartStatus {
            // Only Ok and NoMark are recalculated from the jumps; DidNotStart and Disqualified
            // keep the manual choice.
            return if (startStatusCombo.selected == StartStatus.NoMark || startStatusCombo.selected == StartStatus.Ok) {
                val updatedVJSnapshot = updatedVJSnapshot()
                val startHeight = updatedVJSnapshot.participant.startHeight
                val vertJumps = updatedVJSnapshot.vertJumps
                calcForcedVertJumpStatus(
                    startHeight,
                    vertJumps,
                    units
                )
            } else {
                startStatusCombo.selected
            }
        }

        fun updatedStartStatusCombo(): StartStatusCombo {
            val selectedStartStatus = updatedStartStatus()
            return StartStatusCombo(
                selected = updatedStartStatus(),
                valid = if (selectedStartStatus == StartStatus.NoMark) {
                    listOf(StartStatus.NoMark, StartStatus.DidNotStart, StartStatus.Disqualified)
                } else {
                    listOf(StartStatus.Ok, StartStatus.DidNotStart, StartStatus.Disqualified)
                }
            )
        }

        updateState(attempt, updatedResults(), updatedStartStatusCombo())
    }

    /**
     * Follows the same two status transitions as updateStartStatus, measured against the stored
     * participant, except that records are not reset here. Throws if no snapshot has arrived yet.
     */
    override fun getUpdatedParticipantResults(): ParticipantResults {
        val snapshot = participantSnapshot.value?.toNullable() ?: throw Exception("Invalid state")

        fun updated(): MeetingParticipant {
            return snapshot.participant.withStartStatus(startStatusCombo.selected)
        }

        return if (snapshot.participant.startStatusEnum != StartStatus.Ok && updated().startStatusEnum == StartStatus.Ok) {
            ParticipantResults(
                updated(),
                this.results.map {
                    if (it.jumpAttemptsEnum == null && it.attempt < attempt) {
                        it.withJumpAttempts(JumpAttempts.s)
                            .withResult(null, null)
                    } else {
                        it
                    }
                }
            )
        } else if (snapshot.participant.startStatusEnum == StartStatus.Ok && (updated().startStatusEnum == StartStatus.DidNotStart || updated().startStatusEnum == StartStatus.Disqualified)) {
            ParticipantResults(
                updated(),
                this.results.map {
                    it.withJumpAttempts(null).withResult(null, null)
                }
            )
        } else {
            ParticipantResults(
                updated(),
                this.results
            )
        }
    }

    /**
     * Built from the latest model as received, so local edits are not included.
     */
    override val eventParticipantsResults: List<ParticipantResults> get() {
        val model = eventModel.value?.toNullable() ?: throw Exception("Invalid state")
        return model.participants
            .map { it.toParticipantResults() }
    }

    /**
     * The start height comes from the implement, or else from the encoded default for the current
     * units. The model is built from the placed and qualified results, with the flag set for
     * events that are not combined children, and AppendHeightIfNeeded is applied last.
     */
    private fun getUpdatedEventModel(): VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl> {
        val startHeight = implement.startValueInUnits(units)
            ?: EditHeightsVM.defaultStartingHeightInUnits(units)
                .encoded(units)
        val model = ParticipantResults2AdminVertJumpsEventModel(
            getPlacedQualifiedParticipantsResults(),
            !meetingEvent.isCombinedChild,
            startHeight,
            units
        )
        return AppendHeightIfNeeded(model, implement, units)
    }

    @get:Throws(ResultError.VertJumpError::class)
    override val validatedEventModel: EventModel get() {
        val model = getUpdatedEventModel()
        // Only errors keyed by this participant fail validation; errors for other participants are
        // ignored.
        return if (model.errors.keys.contains(participantId)) {
            throw ResultError.VertJumpError
        } else {
            EventModel.VertJumps(model)
        }
    }

    override val participant: MeetingParticipant? get() =
        participantSnapshot.value?.toNullable()?.participant

    /**
     * For VertJumpError, recomputes the event model and opens the attempts view over it; every
     * other error is ignored here.
     */
    override fun handleOnDoneError(ex: Throwable) {
        when (ex) {
            is ResultError.VertJumpError -> {
                vjAttemptsVM = VertJumpsAttemptsVM(getUpdatedEventModel(), participantId, units)
            }

            else -> {}
        }
    }

}
