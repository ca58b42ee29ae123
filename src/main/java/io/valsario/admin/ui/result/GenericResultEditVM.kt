/*
 * Edits one participant's result in a generic event, where the result can be a distance, a
 * duration or a plain number. Incoming event models are kept in a BehaviorSubject, and the
 * participant matching participantId is picked out into a second one, so later code can read the
 * latest values synchronously. The first time that participant appears, its stored result is
 * formatted into editable text and seeds the editor state. Formatting, validation and rebuilding
 * all branch on the result type, falling back to Duration when it is missing.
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
import io.valsario.roster.core.FormatNumericResult
import io.valsario.roster.core.GenericEventModel
import io.valsario.roster.core.GenericParticipant
import io.valsario.roster.core.GenericResultImpl
import io.valsario.roster.core.ResultMode.Admin
import io.valsario.roster.model.DurationResultDefaultDecimalDigits
import io.valsario.roster.model.DurationResultMaxDecimalDigits
import io.valsario.roster.model.ResultPrecision.Low
import io.valsario.roster.model.ResultPrecision.Normal
import io.valsario.roster.model.ResultType.Distance
import io.valsario.roster.model.ResultType.Duration
import io.valsario.roster.model.ResultType.Numeric
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.resultPrecisionEnum
import io.valsario.roster.model.resultTypeEnum
import io.valsario.roster.model.TimingMode.Automatic
import io.valsario.roster.model.StartStatus.Ok
import io.valsario.roster.model.isImperial
import kotlin.math.min

class GenericResultEditVM(
    eventModelObs: Observable<GenericEventModel<MeetingParticipant, GenericResultImpl>>,
    participantId: Long,
    meeting: Meeting,
    meetingEvent: MeetingEvent,
    participantNameObs: Observable<Optional<String>>,
    bibObs: Observable<Optional<String>>,
    sportEvent: SportEvent,
    combinedSportEvent: SportEvent?,
    numberOfStageGroups: Int,
    eventDeletedObs: Observable<Boolean>,
    onDone: (EventModel, String) -> Unit,
    val localize: (resId: Int) -> String,
) : TextResultEditVM(
    participantId, 0, meeting, meetingEvent, participantNameObs, bibObs, sportEvent, combinedSportEvent,
    numberOfStageGroups, eventDeletedObs, onDone
) {
    /**
     * Null until an event model containing this participantId has arrived, and again if the latest
     * model no longer contains it.
     */
    override val participant: MeetingParticipant? get() = participantSnapshot.value?.toNullable()?.participant

    /**
     * Starts as None, so eventParticipantsResults returns null until the first model is pushed.
     */
    private val eventModel = BehaviorSubject.createDefault<Optional<GenericEventModel<MeetingParticipant, GenericResultImpl>>>(None)
    private val participantSnapshot =
        BehaviorSubject.createDefault<Optional<GenericParticipant<MeetingParticipant, GenericResultImpl>>>(None)

    var decimalDigits by mutableStateOf(DurationResultDefaultDecimalDigits)
        private set
    val decimalDigitsOn get() = decimalDigits > 2
    /**
     * The decimal-digits toggle applies only to duration results that are timed automatically, and
     * not when the precision is Low.
     */
    val showDecimalDigitsButton = sportEvent.resultTypeEnum == Duration &&
            sportEvent.resultPrecisionEnum != Low &&
            meetingEvent.timingModeEnum == Automatic

    init {
        eventModelObs
            .subscribe { eventModel.onNext(it.toOptional()) }
            .addTo(bag)

        // distinctUntilChanged stops a re-emission when the found participant compares equal to
        // the previous one.
        eventModel.filterSome()
            .map { em ->
                // first participant with the given participantId, or None
                em.participants.find { it.participant.participantId == participantId }.toOptional()
            }
            .distinctUntilChanged().subscribe(participantSnapshot)

        // Because of take(1), the editor is seeded from the stored result only once, and later
        // changes to the participant leave the text being edited alone.
        participantSnapshot.filterSome()
            .take(1)
            .subscribe { participant ->
                val resultType = sportEvent.resultTypeEnum ?: Duration
                val precision = sportEvent.resultPrecisionEnum ?: Normal
                // A participant with no stored value starts with empty text; a duration is
                // rendered with the participant's own decimal digits and the meeting event's
                // timing mode.
                val resultText = participant.result.resultInUnits?.let { value ->
                    when (resultType) {
                        Distance -> FormatDistanceResult(value, true, units.isImperial)
                        Duration ->
                            FormatDurationResult(
                                value, precision, participant.result.decimalDigits, null,
                                meetingEvent.timingModeEnum, false, Admin
                            )
                        Numeric -> FormatNumericResult(value)
                    }
                } ?: ""
                updateState(
                    decimalDigits = min(participant.result.decimalDigits, DurationResultMaxDecimalDigits),
                    resultText = resultText, attempt = 0,
                    results = listOf(participant.result.toResult(participant.participant)),
                    startStatusCombo = trackEventsStartStatusCombo(participant.participant.startStatusEnum ?: Ok)
                )
            }
            .addTo(bag)
    }

    /**
     * Recomputed on each read from the current text; duration checks also depend on the selected
     * decimal digits.
     */
    override val resultValidation: ValidationResult get() =
        when (sportEvent.resultTypeEnum ?: Duration) {
            Duration -> ValidateDurationResult(resultText, meetingEvent.timingModeEnum, decimalDigits)
            Distance -> ValidateDistanceResult(resultText, units, localize)
            Numeric -> ValidateNumericResult(resultText, localize)
        }

    fun updateState(
        decimalDigits: Int, resultText: String, attempt: Int, results: List<RosterResult>, startStatusCombo: StartStatusCombo,
    ) {
        // The base overload has no decimal-digits parameter, so the digits are stored separately
        // after the shared state.
        updateState(
            resultText = resultText, attempt = attempt, results = results, startStatusCombo = startStatusCombo
        )
        this.decimalDigits = decimalDigits
    }

    fun onToggleDecimalDigits() {
        // Any value at or below the default jumps to the maximum, and anything above the default
        // falls back to the default.
        val nextDigits = if (decimalDigits <= DurationResultDefaultDecimalDigits) DurationResultMaxDecimalDigits else DurationResultDefaultDecimalDigits
        // Only the result of the attempt being edited gets the new digits; results of other
        // attempts are kept unchanged.
        val nextResult = results.map { if (it.attempt == attempt) it.withDecimalDigits(nextDigits) else it }
        val nextState = nextDigits to nextResult

        updateState(nextState.first, resultText = resultText, attempt, nextState.second, startStatusCombo)
    }

    /**
     * Rebuilt on every read from getPlacedQualifiedParticipantsResults, using the same result-type
     * fallback as formatting and validation.
     */
    private val updatedEventModel: GenericEventModel<MeetingParticipant, GenericResultImpl>
        get() = ParticipantResults2GenericEventModel(
            getPlacedQualifiedParticipantsResults(),
            meetingEvent.timingModeEnum,
            sportEvent.resultTypeEnum ?: Duration, units
        )

    /**
     * Wraps the rebuilt model as the Generic variant of EventModel, the type that onDone accepts.
     */
    override val validatedEventModel: EventModel get() = EventModel.Generic(updatedEventModel)

    /**
     * Reports results from the last event model received, not from the edits in progress.
     */
    override val eventParticipantsResults: List<ParticipantResults>? get() =
        eventModel.value?.toNullable()?.participants?.map { it.toParticipantResults() }
}
