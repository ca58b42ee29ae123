/*
 * Backs the editor for one participant's sprint or distance result. Incoming event models are
 * cached in eventModel, and the participant whose id matches is pushed into participantSnapshot.
 * The first non-empty snapshot seeds the edit state once: formatted text, decimal digits, timing
 * mode, the result list and the start status. After that, edits and the decimal-digit toggle go
 * through updateState. Validation picks a duration or a distance validator by result type, and
 * validatedEventModel rebuilds the event model from the base class's placed and qualified results.
 */
package io.valsario.admin.ui.result

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.timingModeEnum
import io.valsario.admin.model.withDecimalDigits
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.toParticipantResults
import io.valsario.admin.ui.event.toResult
import io.valsario.admin.util.addTo
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.core.FormatDurationResult
import io.valsario.roster.core.ResultMode
import io.valsario.roster.core.SprintDistanceResultImpl
import io.valsario.roster.core.SprintsDistancesEventModel
import io.valsario.roster.core.SprintsDistancesParticipant
import io.valsario.roster.model.DurationResultDefaultDecimalDigits
import io.valsario.roster.model.DurationResultMaxDecimalDigits
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.resultPrecisionEnum
import io.valsario.roster.model.resultTypeEnum
import io.valsario.roster.model.isImperial

open class SprintsDistancesResultEditVM(
    eventModelObs: Observable<SprintsDistancesEventModel>,
    participantId: Long,
    meeting: Meeting,
    meetingEvent: MeetingEvent,
    participantNameObs: Observable<Optional<String>>,
    bibObs: Observable<Optional<String>>,
    sportEvent: SportEvent,
    combinedSportEvent: SportEvent?,
    numberOfStageGroups: Int,
    eventDeletedObs: Observable<Boolean>,
    onDone: (eventModel: EventModel, resultText: String) -> Unit,
    val localize: (res: Int) -> String
) : TextResultEditVM(
    participantId,
    0,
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
     * Starts as None, so eventParticipantsResults returns null until the first event model
     * arrives.
     */
    private val eventModel: BehaviorSubject<Optional<SprintsDistancesEventModel>> =
        BehaviorSubject.createDefault(None)
    val participantSnapshot: BehaviorSubject<Optional<SprintsDistancesParticipant.Regular<MeetingParticipant, SprintDistanceResultImpl>>> =
        BehaviorSubject.createDefault(None)

    var timingMode by mutableStateOf<TimingMode>(TimingMode.Automatic)
        private set

    var decimalDigits by mutableStateOf(DurationResultDefaultDecimalDigits)
        private set

    /**
     * True only when more than two fraction digits are in use.
     */
    val decimalDigitsOn
        get() = decimalDigits > 2

    /**
     * Evaluated once at construction. A null precision differs from Low, so the button still shows
     * when the meeting event's timing mode is Automatic.
     */
    val showDecimalDigitsButton =
        sportEvent.resultPrecisionEnum != ResultPrecision.Low && meetingEvent.timingModeEnum == TimingMode.Automatic

    init {
        eventModelObs.subscribe {
            eventModel.onNext(it.toOptional())
        }.addTo(bag)

        // Only Regular participants with a matching participantId are picked. If none matches,
        // None is emitted and the snapshot is cleared. distinctUntilChanged drops repeated equal
        // snapshots so subscribers are not re-notified for unchanged data.
        eventModel.filterSome()
            .map {
                (it.participants.find { p -> p is SprintsDistancesParticipant.Regular<*, *> && p.participant.participantId == participantId } as SprintsDistancesParticipant.Regular<MeetingParticipant, SprintDistanceResultImpl>?).toOptional()
            }
            .distinctUntilChanged()
            .subscribe {
                participantSnapshot.onNext(it.toNullable().toOptional())
            }.addTo(bag)

        // take(1) seeds the form from the first snapshot only, so later event model updates never
        // overwrite text the user is editing.
        participantSnapshot.filterSome().take(1).subscribe {
            // A missing result type defaults to Duration, the same default used in
            // resultValidation and updatedEventModel.
            val resultType = sportEvent.resultTypeEnum ?: ResultType.Duration
            val resultPrecision =
                sportEvent.resultPrecisionEnum ?: ResultPrecision.Normal

            // A null resultInUnits leaves the text empty, meaning there is no result yet.
            val resultText = it.result.resultInUnits?.let { resultInUnits ->
                if (resultType == ResultType.Distance) {
                    FormatDistanceResult(
                        resultInUnits,
                        zeroInch = true,
                        useImperialUnits = units.isImperial,
                    )
                } else {
                    // When a manual timing update exists, exactly two fraction digits are forced
                    // regardless of the stored decimalDigits.
                    FormatDurationResult(
                        resultInUnits,
                        resultPrecision = resultPrecision,
                        decimalDigits = it.result.decimalDigits,
                        forcedFractionDigits = if (it.manualTimingUpdate != null) 2 else null,
                        timingMode = it.result.timingMode,
                        showTimingMode = false,
                        mode = ResultMode.Admin,
                    )
                }
            } ?: ""
            // Stored digits above the maximum are capped. The form always edits attempt 0, with a
            // single result built from the snapshot.
            updateState(
                decimalDigits = it.result.decimalDigits.coerceAtMost(DurationResultMaxDecimalDigits),
                timingMode = it.result.timingMode,
                resultText = resultText,
                attempt = 0,
                results = listOf(it.result.toResult(it.participant)),
                startStatusCombo = trackEventsStartStatusCombo(it.participant.startStatusEnum ?: StartStatus.Ok)
            )
        }.addTo(bag)
    }

    /**
     * Recomputed on every read from the current resultText, timingMode and decimalDigits, so
     * toggling digits changes how the same text is validated.
     */
    override val resultValidation: ValidationResult get() =
        if ((sportEvent.resultTypeEnum ?: ResultType.Duration) == ResultType.Duration) {
            ValidateDurationResult(
                resultText,
                timingMode = timingMode,
                decimalDigits = decimalDigits
            )
        } else {
            ValidateDistanceResult(resultText, units = units, localize = localize)
        }

    /**
     * Base state is updated first. Then the two Compose-observed properties are set, which
     * triggers recomposition for readers of decimalDigits and timingMode.
     */
    private fun updateState(
        decimalDigits: Int,
        timingMode: TimingMode,
        resultText: String,
        attempt: Int,
        results: List<RosterResult>,
        startStatusCombo: StartStatusCombo
    ) {
        super.updateState(
            resultText = resultText,
            attempt = attempt,
            results = results,
            startStatusCombo = startStatusCombo
        )
        this.decimalDigits = decimalDigits
        this.timingMode = timingMode
    }

    fun onToggleDecimalDigits() {
        // Two-way toggle: any value at or below the default jumps to the maximum, and any value
        // above the default drops back to the default.
        val newDecimalDigits = if (decimalDigits <= DurationResultDefaultDecimalDigits) DurationResultMaxDecimalDigits else DurationResultDefaultDecimalDigits
        updateState(
            decimalDigits = newDecimalDigits,
            timingMode = timingMode,
            resultText = resultText,
            attempt = attempt,
            results = results.map {
                // Only the result for the attempt being edited is rewritten with the new digit
                // count. Results for other attempts are kept unchanged.
                if (it.attempt == attempt) {
                    it.withDecimalDigits(newDecimalDigits)
                } else {
                    it
                }
            },
            startStatusCombo = startStatusCombo
        )
    }

    /**
     * Rebuilt on every read from the placed and qualified results, using the meeting event's
     * timing mode rather than the edited timingMode.
     */
    private val updatedEventModel: SprintsDistancesEventModel
        get() = ParticipantResults2SprintsDistancesEventModel(
            participantResults = getPlacedQualifiedParticipantsResults(),
            timingMode = meetingEvent.timingModeEnum,
            resultType = sportEvent.resultTypeEnum ?: ResultType.Duration,
            units = units
        )

    /**
     * Null until a matching participant snapshot has been received.
     */
    override val participant: MeetingParticipant? get() = participantSnapshot.value?.toNullable()?.participant

    override val eventParticipantsResults: List<ParticipantResults>? get() = eventModel.value?.toNullable()?.participants?.mapNotNull { it.toParticipantResults() }

    /**
     * Each access builds a fresh model through updatedEventModel.
     */
    override val validatedEventModel: EventModel
        get() = EventModel.SprintsDistances(updatedEventModel)
}
