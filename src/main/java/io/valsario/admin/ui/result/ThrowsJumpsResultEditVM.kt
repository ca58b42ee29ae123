/*
 * Edits one participant's result in a throws or jumps event. The incoming event model is mirrored
 * into a BehaviorSubject, and this participant's snapshot is derived from it. The first snapshot
 * seeds the edit state once; later snapshots are merged back in while the attempt being edited is
 * kept. Attempt status changes rewrite the result list and recompute the start-status choices.
 * validatedEventModel folds the edited results back into a full event model, and when it reports
 * an error for this participant, handleOnDoneError opens an attempts view model.
 */
package io.valsario.admin.ui.result

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import io.reactivex.subjects.BehaviorSubject
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.withResult
import io.valsario.admin.model.withResultStatus
import io.valsario.admin.model.withWindReading
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.AppendRoundIfNeeded
import io.valsario.admin.ui.event.MeetingParticipantGendered
import io.valsario.admin.ui.event.ThrowsJumpsAttemptsVM
import io.valsario.admin.ui.event.toParticipantResults
import io.valsario.admin.ui.event.toResult
import io.valsario.admin.util.addTo
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.core.ThrowJumpResultImpl
import io.valsario.roster.core.ThrowsJumpsEventModel
import io.valsario.roster.core.ThrowsJumpsParticipantSnapshot
import io.valsario.roster.core.hasResult
import io.valsario.roster.core.resultInUnits
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.isImperial
import io.reactivex.Observable

open class ThrowsJumpsResultEditVM(
    eventModelObs: Observable<ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl>>,
    participantId: Long,
    initialAttempt: Int,
    meeting: Meeting,
    meetingEvent: MeetingEvent,
    participantNameObs: Observable<Optional<String>>,
    bibObs: Observable<Optional<String>>,
    sportEvent: SportEvent,
    combinedSportEvent: SportEvent?,
    numberOfStageGroups: Int,
    eventDeletedObs: Observable<Boolean>,
    onDone: (EventModel, String) -> Unit,
    val localize: (Int) -> String
) : TextResultEditVM(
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
     * Status of the selected attempt, held as Compose state. It is set only through updateState,
     * and isResultEditable reads it, so a non-Ok attempt locks the result text.
     */
    var attemptStatus: ResultStatus by mutableStateOf(
        ResultStatus.Ok
    )
        private set

    /**
     * Starts as None, so the getters below yield null before the first emission, and
     * getUpdatedEventModel throws while it is still None.
     */
    val eventModel =
        BehaviorSubject.createDefault<Optional<ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl>>>(
            None
        )
    /**
     * This participant's entry in the latest event model; it stays None until the participant is
     * found in a model.
     */
    val participantSnapshot =
        BehaviorSubject.createDefault<Optional<ThrowsJumpsParticipantSnapshot<MeetingParticipantGendered, ThrowJumpResultImpl>>>(
            None
        )

    /**
     * Non-null only after handleOnDoneError has seen a ThrowsJumpsError; hideAttempts clears it
     * again.
     */
    var tjAttemptsVM: ThrowsJumpsAttemptsVM? by mutableStateOf(null)
        private set

    init {
        // The start status can initially be chosen only from Ok, DidNotStart and Disqualified.
        startStatusCombo =
            StartStatusCombo(
                StartStatus.Ok, listOf(
                    StartStatus.Ok,
                    StartStatus.DidNotStart,
                    StartStatus.Disqualified
                )
            )

        eventModelObs.subscribe {
            eventModel.onNext(it.toOptional())
        }.addTo(bag)

        // distinctUntilChanged drops snapshots equal to the previous one, so event changes that do
        // not touch this participant do not reach the merging subscriber below.
        eventModel.filterSome()
            .map { it.participants.find { it.participant.participantId == participantId }.toOptional() }
            .distinctUntilChanged()
            .subscribe(this.participantSnapshot)

        // take(1) seeds the edit state only from the first snapshot; later snapshots are handled
        // by the next subscription.
        this.participantSnapshot
            .filterSome()
            .take(1)
            .subscribe {
                val results = it.throwsJumps.attempts.mapIndexed { idx, res ->
                    res.toResult(it.participant.participant, idx)
                }
                // Clamps the requested attempt to the last one present. For example,
                // initialAttempt 5 with three attempts selects index 2.
                val attempt = if (initialAttempt <= results.lastIndex) initialAttempt
                else results.lastIndex
                // An attempt without a measured value gives empty text.
                val resultText = results[attempt]
                    .resultInUnits(units)
                    ?.let { FormatDistanceResult(it, true, units.isImperial) } ?: ""
                updateState(
                    resultText,
                    attempt,
                    results,
                    calcThrowsJumpsStartStatusCombo(it.participant.startStatusEnum ?: StartStatus.Ok, results)
                )
            }
            .addTo(bag)

        // For every snapshot, the locally edited result at the current attempt index is kept, and
        // the other attempts are taken from the snapshot.
        this.participantSnapshot
            .filterSome()
            .map { participantSnapshot ->
                participantSnapshot.throwsJumps.attempts
                    .mapIndexed { idx, attempt ->
                        if (idx == this.attempt) this.results[this.attempt]
                        else attempt.toResult(participantSnapshot.participant.participant, idx)
                    }
            }.subscribe {
                // The start-status choices are rebuilt from the current selection.
                val startStatusCombo = fieldEventsStartStatusCombo(this.startStatusCombo.selected)
                // If the current attempt still exists, the typed text is kept. Otherwise the
                // selection falls back to the last attempt and shows its stored value, so editing
                // attempt 4 against a snapshot with three attempts moves to index 2.
                val attempt = if (this.attempt <= it.lastIndex) this.attempt
                else it.lastIndex
                val resultText =
                    if (this.attempt <= it.lastIndex) this.resultText
                    else it[attempt]
                        .resultInUnits(units)
                        ?.let { FormatDistanceResult(it, true, units.isImperial) } ?: ""
                updateState(resultText, attempt, it, startStatusCombo)
            }.addTo(bag)
    }

    /**
     * Attempt status can be edited only while the start status is Ok or NoMark; isRoundSelectable
     * uses the same rule.
     */
    fun isAttemptStatusEditable(): Boolean {
        return startStatusCombo.selected == StartStatus.Ok || startStatusCombo.selected == StartStatus.NoMark
    }

    fun isRoundSelectable(): Boolean {
        return isAttemptStatusEditable()
    }

    /**
     * In addition to the base rule, text is editable only when the selected attempt's status is
     * Ok.
     */
    override fun isResultEditable(): Boolean {
        return super.isResultEditable() && attemptStatus == ResultStatus.Ok
    }

    /**
     * Validation is recomputed on every read from the current text and units.
     */
    override val resultValidation: ValidationResult
        get() = ValidateDistanceResult(resultText, units, localize)

    /**
     * Looks up the result by attempt number rather than list position, and throws if no result has
     * that number. The text is replaced with the chosen attempt's stored value, formatted.
     */
    open fun selectAttempt(attempt: Int) {
        val r = results.first { it.attempt == attempt }
        val resText = r.resultInUnits(units)?.let { FormatDistanceResult(it, true, units.isImperial) } ?: ""
        updateState(resText, attempt, results, startStatusCombo)
    }

    override fun updateState(
        resultText: String,
        attempt: Int,
        results: List<RosterResult>,
        startStatusCombo: StartStatusCombo
    ) {
        super.updateState(resultText, attempt, results, startStatusCombo)
        // Keeps attemptStatus in step with the selected attempt; a null status is read as Ok.
        val result = results.first { it.attempt == attempt }
        attemptStatus = result.resultStatusEnum ?: ResultStatus.Ok
    }

    open fun updateAttemptStatus(resultStatus: ResultStatus) {
        // Choosing the status already set changes nothing.
        if (attemptStatus == resultStatus) return
        // These statuses clear the measured value of the attempt.
        val newResults = listOf(
            ResultStatus.Fouled,
            ResultStatus.Skipped,
            ResultStatus.Retired
        )
        // For Fouled, Skipped or Retired, the text is emptied and the result is cleared, and wind
        // is kept only for Fouled. Any other status keeps the text and changes only the status.
        val (resultText, newResults2) =
            if (newResults.contains(resultStatus)) Pair(
                "",
                results.map { if (it.attempt == attempt) it.withResult(null, null).withResultStatus(resultStatus).withWindReading(
                    if (listOf(
                        ResultStatus.Skipped,
                        ResultStatus.Retired
                        ).contains(resultStatus)) null else it.windReading
                ) else it }
            )
            else Pair(
                this.resultText,
                results.map { if (it.attempt == attempt) it.withResultStatus(resultStatus) else it }
            )
        // Attempt statuses can change which start statuses are offered, so the combo is
        // recalculated from the new results.
        val sc = calcThrowsJumpsStartStatusCombo(startStatusCombo.selected, newResults2)
        updateState(resultText, attempt, newResults2, sc)
    }

    /**
     * Rebuilds the whole event model from the placed and qualified participant results, using the
     * current model's genders and rules, then applies AppendRoundIfNeeded. It throws when no event
     * model has arrived yet.
     */
    private fun getUpdatedEventModel(): ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl> {
        val eventModel = this@ThrowsJumpsResultEditVM.eventModel.value?.toNullable()
            ?: throw Exception("")
        // Genders are keyed by participantId; with associate, a duplicate id keeps the last entry.
        val genders =
            eventModel.participants.associate { Pair(it.participant.participantId, it.participant.gender) }
        return AppendRoundIfNeeded(
            ParticipantResults2ThrowsJumpsEventModel(
                getPlacedQualifiedParticipantsResults(),
                genders,
                eventModel.rules,
                units
            ),
            units
        )
    }

    /**
     * Compares the stored start status with the edited one to decide how the attempts change.
     */
    override fun getUpdatedParticipantResults(): ParticipantResults {
            val ps = eventModel.value?.toNullable()?.participants
                ?.find { it.participant.participantId == participantId }
                ?: throw Exception()
            val r = super.getUpdatedParticipantResults()
                ?: throw Exception()
            // Participant now starting: empty attempts before the current one count as skipped
            return if (ps.participant.startStatusEnum != StartStatus.Ok
                && r.participant.startStatusEnum == StartStatus.Ok) {
                // Example: the participant was DidNotStart, is now Ok, and attempt 3 is selected.
                // Attempts 0 to 2 that have no result and an Ok status become Skipped, and attempt
                // 3 onward stays as it is.
                r.withResults(
                    r.results.map { if (!it.hasResult && it.resultStatusEnum == ResultStatus.Ok && it.attempt < attempt)
                        it.withResultStatus(ResultStatus.Skipped)
                    else it }
                )
            // Participant no longer competing: all attempts are cleared
            } else if (ps.participant.startStatusEnum == StartStatus.Ok
                && (r.participant.startStatusEnum == StartStatus.DidNotStart
                        || r.participant.startStatusEnum == StartStatus.Disqualified)) {
                // On a change from Ok to DidNotStart or Disqualified, every attempt is reset to Ok
                // status with no wind and no result.
                r.withResults(
                    r.results.map { it.withResultStatus(ResultStatus.Ok).withWindReading(null as Long?).withResult(null as Long?, null as Long?)}
                )
            } else r
        }

    /**
     * Taken from the latest snapshot, so it is null until the participant appears in an event
     * model.
     */
    override val participant: MeetingParticipant?
        get() = participantSnapshot.value?.toNullable()?.participant?.participant

    override val eventParticipantsResults: List<ParticipantResults>?
        get() = eventModel.value?.toNullable()?.participants?.map { it.toParticipantResults() }

    /**
     * Throws ThrowsJumpsError when the rebuilt model lists errors for this participant; otherwise
     * it returns the model wrapped for the caller.
     */
    override val validatedEventModel: EventModel
        @Throws(ResultError.ThrowsJumpsError::class)
        get() {
            val em = getUpdatedEventModel()
            if (em.errors.keys.contains(participantId)) throw ResultError.ThrowsJumpsError
            else return EventModel.ThrowsJumps(em)
        }

    fun hideAttempts() {
        tjAttemptsVM = null
    }

    /**
     * Only ThrowsJumpsError is handled: it builds an attempts view model from a freshly rebuilt
     * event model. Other errors leave the state unchanged here.
     */
    override fun handleOnDoneError(ex: Throwable) {
        if (ex is ResultError.ThrowsJumpsError) {
            tjAttemptsVM =
                ThrowsJumpsAttemptsVM(
                    getUpdatedEventModel(),
                    participantId,
                    units
                )
        }
    }
}
