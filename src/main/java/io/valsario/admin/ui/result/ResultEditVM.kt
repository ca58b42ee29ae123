/*
 * Holds the editing state for one participant's result in a meeting event, together with the text
 * checks and parsers the result edit screens use. ResultEditVM keeps the start-status combo, the
 * results list and the current attempt in Compose state, and listens to the participant-name
 * stream. On onDone it passes the subclass's validated EventModel and the name to the
 * onEventModelUpdate callback. getPlacedQualifiedParticipantsResults puts this participant's
 * edited entry into the event's list, places the list and then qualifies it. The top-level
 * functions match typed text against regexes to build a styled ValidationResult, parse accepted
 * text into duration, distance, wind and reaction-time values, work out start-status combos, and
 * turn ParticipantResults lists into roster event models.
 */
package io.valsario.admin.ui.result

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.eventStageEnum
import io.valsario.admin.model.seasonEnum
import io.valsario.admin.model.withStartStatus
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.util.GetUnits
import io.valsario.admin.util.addTo
import io.valsario.roster.core.PlaceParticipants
import io.valsario.roster.core.QualifyParticipants
import io.valsario.roster.model.Scoring
import io.valsario.roster.model.Season
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.scoringEnum
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.valsario.admin.R
import io.valsario.admin.model.dto.BasicMeetingParticipantDto
import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto
import io.valsario.admin.model.dto.TeamCompetitionUpdates
import io.valsario.admin.ui.event.MeetingParticipantGendered
import io.valsario.admin.ui.event.toGenericResult
import io.valsario.admin.ui.event.toSprintDistanceResult
import io.valsario.admin.ui.event.toThrowJumpResult
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.util.DurationDecimalDigitsDefaultFormatting
import io.valsario.roster.core.GenericEventModel
import io.valsario.roster.core.GenericParticipant
import io.valsario.roster.core.GenericResultImpl
import io.valsario.roster.core.JumpAttemptsUtil
import io.valsario.roster.core.SprintDistanceResultImpl
import io.valsario.roster.core.SprintsDistancesEventModel
import io.valsario.roster.core.SprintsDistancesParticipant
import io.valsario.roster.core.ThrowJumpResultImpl
import io.valsario.roster.core.ThrowJumpResultStatus
import io.valsario.roster.core.ThrowJumpSnapshot
import io.valsario.roster.core.ThrowsJumpsEventModel
import io.valsario.roster.core.ThrowsJumpsParticipantSnapshot
import io.valsario.roster.core.ThrowsJumpsRules
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpSnapshot
import io.valsario.roster.core.VertJumpsEventModel
import io.valsario.roster.core.VertJumpsParticipantSnapshot
import io.valsario.roster.core.WindReading
import io.valsario.roster.core.reduceToAND
import io.valsario.roster.core.reduceToOR
import io.valsario.roster.core.hasResult
import io.valsario.roster.core.toVertJumpResult
import io.valsario.roster.core.targetHeightInUnits
import io.valsario.roster.model.Gender
import io.valsario.roster.model.ReactionTime
import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.TimingMode
import io.valsario.roster.util.DistanceResult
import io.valsario.roster.util.DurationResult
import io.valsario.roster.util.splitIgnoreEmpty

/**
 * Subclasses supply the participant, the event's results, the validation and the validated
 * EventModel, while this base class owns the editable state and the save flow. initialAttempt
 * seeds the attempt state. A numberOfStageGroups above 1 tells placing that the event is split
 * into stage groups.
 */
sealed class ResultEditVM(
    val participantId: Long,
    initialAttempt: Int,
    val meeting: Meeting,
    val meetingEvent: MeetingEvent,
    participantNameObs: Observable<Optional<String>>,
    val bibObs: Observable<Optional<String>>,
    val sportEvent: SportEvent,
    val combinedSportEvent: SportEvent?,
    val numberOfStageGroups: Int,
    val eventDeletedObs: Observable<Boolean>,
    val onEventModelUpdate: (EventModel, String) -> Unit,

    ) : ViewModel() {

    /**
     * Falls back to Metric when GetUnits yields null. This single value is used by placing and
     * qualifying for every participant.
     */
    val units: Units = GetUnits(meeting, meetingEvent) ?: Units.Metric

    /**
     * Starts as None, so onDone returns false until the name stream has emitted a present value.
     */
    val participantName = BehaviorSubject.createDefault<Optional<String>>(None)
    /**
     * Holds the name subscription and is disposed through destroy when the ViewModel is cleared.
     */
    val bag = CompositeDisposable()

    /**
     * Backed by Compose state so reads in composition recompose on change. Writes go through the
     * protected setter of startStatusCombo.
     */
    private var _startStatusCombo by
    mutableStateOf(StartStatusCombo.default)

    private var _results by
    mutableStateOf(emptyList<RosterResult>())

    private var _attempt by
    mutableStateOf(initialAttempt)

    /**
     * A PublishSubject does not replay, so only subscribers attached before the name turns None
     * see the deletion signal.
     */
    val participantDeletedObs = PublishSubject.create<Boolean>()

    init {
        // A None name is treated as the participant being deleted. The deletion signal is sent
        // before participantName is updated, so its listeners fire while the old name is still the
        // current value.
        participantNameObs.subscribe {
            if (it == None) {
                participantDeletedObs.onNext(true)
            }
            participantName.onNext(it)
        }.addTo(bag)
    }

    abstract fun updateStartStatus(startStatus: StartStatus)

    /**
     * When null, getUpdatedParticipantResults returns null and
     * getPlacedQualifiedParticipantsResults returns an empty list.
     */
    abstract val participant: MeetingParticipant?
    abstract val eventParticipantsResults: List<ParticipantResults>?

    var startStatusCombo: StartStatusCombo
        get() = _startStatusCombo
        /**
         * Only subclasses may replace the combo, typically after recomputing it from the results.
         */
        protected set(value) {
            _startStatusCombo = value
        }

    var results: kotlin.collections.List<io.valsario.admin.model.RosterResult>
        get() = _results
        protected set(value) {
            _results = value
        }

    var attempt: kotlin.Int
        get() = _attempt
        protected set(value) {
            _attempt = value
        }

    /**
     * Computed once at construction: it is true only for an outdoor meeting with a wind-relevant,
     * non-combined event.
     */
    val isWindVisible: Boolean =
        meeting.seasonEnum == Season.Outdoor
                && sportEvent.windRelevant
                && sportEvent.eventTypeEnum != SportEventType.Combined

    /**
     * Results can be typed only while Ok or NoMark is selected. Combined events are never editable
     * here. Subclasses may narrow this further.
     */
    open fun isResultEditable(): Boolean =
        (startStatusCombo.selected == StartStatus.Ok || startStatusCombo.selected == StartStatus.NoMark) &&
                sportEvent.eventTypeEnum != SportEventType.Combined

    /**
     * Reading this getter can throw, and onDone catches that and reports it through
     * handleOnDoneError.
     */
    @get:Throws(ResultError.ThrowsJumpsError::class, ResultError.VertJumpError::class)
    abstract val validatedEventModel: EventModel

    abstract val resultValidation: ValidationResult

    /**
     * Defaults to the validation state. Subclasses can add their own conditions.
     */
    open val isSaveEnabled: Boolean
        get() = resultValidation.isValid

    override fun onCleared() {
        super.onCleared()
        // Disposing the bag ends the name subscription. A CompositeDisposable that has already
        // been disposed also disposes anything added to it later.
        destroy()
    }

    fun destroy() {
        bag.dispose()
    }

    private fun getUpdatedMeetingParticipant(): MeetingParticipant? {

        // Copies the participant with the currently selected start status so the stored
        // participant is left untouched.
        return participant?.withStartStatus(startStatusCombo.selected)

    }


    /**
     * Pairs the updated participant with the current results list. It returns null when there is
     * no participant.
     */
    open fun getUpdatedParticipantResults(): ParticipantResults? {

        val updatedMeetingParticipant = getUpdatedMeetingParticipant() ?: return null

        return ParticipantResults(
            participant = updatedMeetingParticipant,
            results = results
        )

    }

    /**
     * Returns null when either the edited entry or the event list is missing. If no entry matches
     * participantId, the list is returned without the edited entry.
     */
    private fun getUpdatedParticipantsResults(): List<ParticipantResults>? {

        val updatedParticipantResults = getUpdatedParticipantResults() ?: return null

        val participants = eventParticipantsResults ?: return null

        // Only the entry with this participantId is replaced. For example, with entries A, B and C
        // where B is being edited, the result is A, edited B, C in the same order.
        return participants.map { participantResults ->
            if (participantResults.participant.participantId == participantId)
                updatedParticipantResults
            else
                participantResults
        }

    }

    /**
     * Defaults to Jump, Highest scoring and the Final stage when the event's enums are null. It
     * returns an empty list when there is nothing to place.
     */
    fun getPlacedQualifiedParticipantsResults(): List<ParticipantResults> {

        val updatedParticipantsResults = getUpdatedParticipantsResults() ?: return listOf()

        val placeParticipants = PlaceParticipants<ParticipantResults>(
            sportEvent.eventTypeEnum ?: SportEventType.Jump,
            sportEvent.verticalJump,
            sportEvent.scoringEnum ?: Scoring.Highest,
            sportEvent.handOffset,
            meetingEvent.stageGroup,
            numberOfStageGroups > 1,
            units
        )

        // Qualifying below receives this placed list, not the raw one, so placing has to run
        // first.
        val sorted = placeParticipants(updatedParticipantsResults)

        val qualifyMeetParticipants = QualifyParticipants<ParticipantResults>(
            sportEvent.eventTypeEnum ?: SportEventType.Jump,
            sportEvent.scoringEnum ?: Scoring.Highest,
            meetingEvent.eventStageEnum ?: SportEventStage.Final,
            meetingEvent.stageGroup,
            meetingEvent.seedingPrimaryRule,
            sportEvent.handOffset,
            units
        )

        return qualifyMeetParticipants(sorted)

    }

    /**
     * The default only logs. Subclasses can override this to surface ValidatedEventModel errors to
     * the user.
     */
    open fun handleOnDoneError(ex: Throwable) {
        Log.d("ResultsVM", ex.localizedMessage ?: "")
    }

    /**
     * Short-circuits: validatedEventModel is not evaluated when validation fails or no name is
     * present. Both the getter and the callback run inside the try, so a throw from either yields
     * false.
     */
    fun onDone(): Boolean =
        resultValidation.isValid && participantName.value?.toNullable()?.let {
            try {

                onEventModelUpdate(validatedEventModel, it)
                true

            } catch (ex: Throwable) {
                handleOnDoneError(ex)
                false
            }

        } ?: false

}

// region ▸ input validation regexes
val SSRegex = Regex("^\\d{1,2}$", RegexOption.IGNORE_CASE)
/**
 * Minutes take one or two digits and seconds 00 to 59. For example, "3:07" matches but "3:7" and
 * "3:60" do not.
 */
val MMSSRegex = Regex("^\\d{1,2}:[0-5]\\d$", RegexOption.IGNORE_CASE)
val HHMMSSRegex = Regex("^\\d{1,2}:[0-5]\\d:[0-5]\\d$", RegexOption.IGNORE_CASE)
/**
 * Accepts one or two digits, which DistanceResultFromString reads as centimetres alone.
 */
val cmRegex = Regex("^\\d{1,2}$", RegexOption.IGNORE_CASE)
/**
 * Any number of metres with exactly two centimetre digits: "6.45" matches, "6.4" does not.
 */
val MMcmRegex = Regex("^\\d+\\.\\d{2}$", RegexOption.IGNORE_CASE)
/**
 * Inches 0 to 11 with an optional leading zero and a quarter fraction. "7.25" and "07.75" match,
 * "12.00" does not.
 */
val InxxQuarterRegex = Regex("^(0?\\d|1[01])\\.(00|25|50|75)$", RegexOption.IGNORE_CASE)
/**
 * Feet, a dash, then inches written with two digits: "20-03.50" matches but "20-3.50" does not.
 */
val FFinxxQuarterRegex = Regex("^\\d+-(0\\d|1[01])\\.(00|25|50|75)$", RegexOption.IGNORE_CASE)
/**
 * Like the quarter patterns, but only .00 and .50 are accepted.
 */
val InxxHalfRegex = Regex("^(0?\\d|1[01])\\.(00|50)$", RegexOption.IGNORE_CASE)
val FFinxxHalfRegex = Regex("^\\d+-(0\\d|1[01])\\.(00|50)$", RegexOption.IGNORE_CASE)

/**
 * Digits only, so empty text does not match.
 */
val numberRegex = Regex("^\\d+$", RegexOption.IGNORE_CASE)

/**
 * A single signed or unsigned digit such as "+2" or "-3". windMMcmRegex accepts one or two whole
 * digits with one decimal, such as "-1.5".
 */
val windCmRegex = Regex("^[-+]?\\d$", RegexOption.IGNORE_CASE)
val windMMcmRegex = Regex("^[-+]?\\d{1,2}\\.\\d$", RegexOption.IGNORE_CASE)

/**
 * Up to three digits with an optional minus, such as "145". reactionTimeSsssRegex takes seconds
 * with exactly three decimals, such as "0.145".
 */
val reactionTimesssRegex = Regex("^-?\\d{1,3}$", RegexOption.IGNORE_CASE)
val reactionTimeSsssRegex = Regex("^-?\\d\\.\\d{3}$", RegexOption.IGNORE_CASE)

/**
 * Style for placeholder text the input has not yet filled. highlightedResultStyle marks the part
 * the input matches.
 */
val defaultResultStyle = SpanStyle(
    color = RosterColors.stopwatchTextLight,
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily.Monospace,
)

val highlightedResultStyle = SpanStyle(
    color = RosterColors.darkIndigo,
    fontSize = 20.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFamily.Monospace,
)

/**
 * Stopwatch styles are smaller than the result styles and differ only in weight.
 */
val defaultStopwatchStyle = SpanStyle(
    color = RosterColors.stopwatchTextLight,
    fontSize = 15.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily.Monospace,
)

val highlightedStopwatchStyle = SpanStyle(
    color = RosterColors.stopwatchTextLight,
    fontSize = 15.sp,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFamily.Monospace,
)

/**
 * Returns a new string with a highlighted segment appended after the receiver's text.
 */
private fun AnnotatedString.appendingHighlightedResult(text: String) =
    this + AnnotatedString(text, highlightedResultStyle)

private fun AnnotatedString.appendingHighlightedStopwatch(text: String) =
    this + AnnotatedString(text, highlightedStopwatchStyle)
//endregion input validation regexes

//region visual transformation regexes
fun msRegex(decimalDigits: Int) = Regex("^\\d{1,$decimalDigits}$", RegexOption.IGNORE_CASE)
/**
 * decimalDigits is placed into the quantifier. With 2, "12.3" and "12.34" match but "12.345" does
 * not.
 */
fun SSmsRegex(decimalDigits: Int) = Regex("^\\d{1,2}\\.\\d{1,$decimalDigits}$", RegexOption.IGNORE_CASE)
fun MMSSmsRegex(decimalDigits: Int) = Regex("^\\d{1,2}:[0-5]\\d\\.\\d{1,$decimalDigits}$", RegexOption.IGNORE_CASE)
fun HHMMSSmsRegex(decimalDigits: Int) = Regex("^\\d{1,2}:[0-5]\\d:[0-5]\\d\\.\\d{1,$decimalDigits}$", RegexOption.IGNORE_CASE)
//endregion visual transformation regexes

fun ValidateDurationResult(
    text: String,
    timingMode: TimingMode,
    decimalDigits: Int?,
): ValidationResult {
    // Counts as input only if at least one digit is present. For example, "::" has no input, and
    // because it is not empty its default result is invalid.
    val hasInput = !text.replace(Regex("[^0-9]"), "").isEmpty()
    // A non-null decimalDigits means fractional timing, so the accepted forms end in a decimal
    // part.
    if (decimalDigits != null) {
        val placeholder = DurationDecimalDigitsDefaultFormatting(timingMode, decimalDigits)
        // Valid only for empty text. This same result is returned for any text that matches no
        // pattern.
        val defaultResult = ValidationResult(
            valid = text.isEmpty(),
            formatted = AnnotatedString("$placeholder", defaultResultStyle),
        )
        if (!hasInput) {
            return defaultResult
        } else if (msRegex(decimalDigits).matches(text)) {
            return ValidationResult(
                valid = true,
                formatted = AnnotatedString("", defaultResultStyle)
                    .appendingHighlightedResult(placeholder),
            )
        } else if (SSmsRegex(decimalDigits).matches(text)) {
            return ValidationResult(
                valid = true,
                formatted = AnnotatedString("", defaultResultStyle)
                    .appendingHighlightedResult("SS$placeholder"),
            )
        } else if (MMSSmsRegex(decimalDigits).matches(text)) {
            return ValidationResult(
                valid = true,
                formatted = AnnotatedString("", defaultResultStyle)
                    .appendingHighlightedResult("$placeholder"),
            )
        } else if (HHMMSSmsRegex(decimalDigits).matches(text)) {
            return ValidationResult(
                valid = true,
                formatted = AnnotatedString("$placeholder", highlightedResultStyle),
            )
        } // else invalid
        // Reached when text has digits but fits no form. The result is invalid because the text is
        // not empty.
        return defaultResult
    } else {
        // Without fractions only whole-second forms are accepted: "45", "1:45" or "1:02:45".
        val defaultResult = ValidationResult(
            valid = text.isEmpty(),
            formatted = AnnotatedString("", defaultResultStyle),
        )
        if (!hasInput) return defaultResult
        return if (SSRegex.matches(text)) {
            ValidationResult(
                valid = true,
                formatted = AnnotatedString("", defaultResultStyle)
                    .appendingHighlightedResult("SS"),
            )
        } else if (MMSSRegex.matches(text)) {
            ValidationResult(
                valid = true,
                formatted = AnnotatedString("", defaultResultStyle)
                    .appendingHighlightedResult(""),
            )
        } else if (HHMMSSRegex.matches(text)) {
            ValidationResult(
                valid = true,
                formatted = AnnotatedString("", highlightedResultStyle),
            )
        } // else invalid
        else defaultResult
    }
}

internal fun ValidateDistanceResult(
    text: String,
    units: Units,
    localize: (Int) -> String,
): ValidationResult {
    // As in the duration check, text with no digits keeps the default result. That result is valid
    // only when the text is empty.
    val hasInput = !text.replace(Regex("[^0-9]"), "").isEmpty()
    return when (units) {
        Units.Metric -> {
            ValidationResult(
                valid = text.isEmpty(),
                formatted = AnnotatedString(
                    text = DistanceDefaultFormatting(units, localize),
                    spanStyle = defaultResultStyle,
                ),
            ).run {
                // Returning the receiver keeps the default, so non-empty text without digits stays
                // invalid.
                if (!hasInput) return@run this
                // For example, "45" is accepted as centimetres alone, and "6.45" as metres and
                // centimetres.
                if (cmRegex.matches(text))
                    ValidationResult(
                        valid = true,
                        formatted = AnnotatedString(localize(R.string.units_meters), defaultResultStyle)
                            .appendingHighlightedResult(".")
                            .appendingHighlightedResult(localize(R.string.units_centimeters)),
                    )
                else if (MMcmRegex.matches(text))
                    ValidationResult(
                        valid = true,
                        formatted = AnnotatedString(
                            text = "" +
                                localize(R.string.units_meters) + "." +
                                localize(R.string.units_centimeters),
                            spanStyle = highlightedResultStyle,
                        ),
                    )
                else this // invalid
            }
        }

        // For example, "7.25" is accepted as inches alone and "20-03.25" as feet and inches. "7.3"
        // is rejected because only quarters are allowed.
        Units.ImperialQuarter -> {
            ValidationResult(
                valid = text.isEmpty(),
                formatted = AnnotatedString(
                    text = DistanceDefaultFormatting(units, localize),
                    spanStyle = defaultResultStyle,
                ),
            ).run {
                if (!hasInput) return@run this
                if (InxxQuarterRegex.matches(text))
                    ValidationResult(
                        valid = true,
                        formatted = AnnotatedString("", defaultResultStyle)
                            .appendingHighlightedResult(""),
                    )
                else if (FFinxxQuarterRegex.matches(text))
                    ValidationResult(
                        valid = true,
                        formatted = AnnotatedString("", highlightedResultStyle),
                    )
                else this // invalid
            }
        }

        // Same structure as the quarter case, but "7.25" is rejected and "7.50" accepted.
        Units.ImperialHalf -> {
            ValidationResult(
                valid = text.isEmpty(),
                formatted = AnnotatedString(
                    text = DistanceDefaultFormatting(units, localize),
                    spanStyle = defaultResultStyle,
                ),
            ).run {
                if (!hasInput) return@run this
                if (InxxHalfRegex.matches(text))
                    ValidationResult(
                        valid = true,
                        formatted = AnnotatedString("", defaultResultStyle)
                            .appendingHighlightedResult(""),
                    )
                else if (FFinxxHalfRegex.matches(text))
                    ValidationResult(
                        valid = true,
                        formatted = AnnotatedString("", highlightedResultStyle),
                    )
                else this // invalid
            }
        }
    }
}

/**
 * Digits-only text is valid and highlighted. Empty text is valid but keeps the default style, and
 * anything else is invalid.
 */
internal fun ValidateNumericResult(text: String, localize: (Int) -> String): ValidationResult {
    if (numberRegex.matches(text))
        return ValidationResult(
            valid = true,
            formatted = AnnotatedString(
                text = localize(R.string.numeric_formatting_placeholder),
                spanStyle = highlightedResultStyle,
            ),
        )
    return ValidationResult(
        valid = text.isEmpty(),
        formatted = AnnotatedString(
            text = localize(R.string.numeric_formatting_placeholder),
            spanStyle = defaultResultStyle,
        ),
    )
}

/**
 * Groups updates by their participant's meeting event id, with the groups in order of first
 * appearance. For example, updates for events 5, 7, 5 give two entries: event 5 with two updates
 * and event 7 with one. Each entry carries empty team-competition updates.
 */
fun PartitionUpdatesPerEvent(updates: List<BasicMeetingParticipantDto>): List<MeetingParticipantsUpdateDto> =
    updates
        .groupBy { dto -> dto.meetingParticipant.meetingEventIdFk }
        .map { (key, value) ->
            MeetingParticipantsUpdateDto(
                key,
                value,
                TeamCompetitionUpdates.Empty,
            )
        }

/**
 * Track events keep the default list of valid statuses and only change the selection.
 */
internal fun trackEventsStartStatusCombo(startStatus: StartStatus): StartStatusCombo =
    StartStatusCombo.default.withSelected(startStatus)

/**
 * Ok and NoMark never appear together: NoMark takes Ok's place in the valid list only while it is
 * selected, followed by DidNotStart and Disqualified.
 */
internal fun fieldEventsStartStatusCombo(startStatus: StartStatus): StartStatusCombo =
    StartStatusCombo(
        selected = startStatus,
        valid = listOf(
            if (startStatus == StartStatus.NoMark) {
                StartStatus.NoMark
            } else StartStatus.Ok,
            StartStatus.DidNotStart,
            StartStatus.Disqualified,
        ),
    )

/**
 * True when no attempt has a mark and at least one attempt is fouled or retired.
 */
private fun throwsJumpsResultsNoMark(results: List<RosterResult>): Boolean =
    results.map { !it.hasResult }.reduceToAND() &&
        results.map { (it.resultStatusEnum == ResultStatus.Fouled) || (it.resultStatusEnum == ResultStatus.Retired) }.reduceToOR()

/**
 * For example, Ok with three fouls becomes NoMark, and NoMark with a later measured mark goes back
 * to Ok. Other statuses such as DidNotStart pass through unchanged.
 */
internal fun calcThrowsJumpsStartStatusCombo(
    currentStartStatus: StartStatus,
    results: List<RosterResult>,
): StartStatusCombo {
    val noMark = throwsJumpsResultsNoMark(results)
    return fieldEventsStartStatusCombo(
        when {
            (currentStartStatus == StartStatus.Ok) && noMark -> StartStatus.NoMark
            (currentStartStatus == StartStatus.NoMark) && !noMark -> StartStatus.Ok
            else -> currentStartStatus
        },
    )
}

fun calcForcedVertJumpStatus(
    startHeight: Long?,
    snapshot: VertJumpSnapshot<VertJumpResultImpl>,
    units: Units,
): StartStatus {
    var heightIndicator = false
    val highestAttempt = snapshot.allAttempts.filter { result ->
        if (!heightIndicator) {
            if (startHeight != null) result.targetHeightInUnits(units)
            heightIndicator = true
        }
        true
    }
    // True when any attempt in the snapshot has an outcome recorded.
    val attempted = highestAttempt.map { it.jumpAttemptsEnum != null }.reduceToOR()
    // Counts only recorded outcomes that JumpAttemptsUtil treats as a success. Attempts without an
    // outcome count as false here.
    val succeeded = snapshot.allAttempts
        .map { result -> result.jumpAttemptsEnum?.let { JumpAttemptsUtil.isSuccess(it) } ?: false }
        .reduceToOR()
    // Unlike succeeded, an attempt with no outcome yet counts as true. For example, attempts
    // [failed, pending] keep this true, so the first NoMark condition does not apply.
    val succeededSometime = snapshot.allAttempts
        .map { result -> result.jumpAttemptsEnum?.let { JumpAttemptsUtil.isSuccess(it) } ?: true }
        .reduceToOR()
    // NoMark when attempts were made and succeededSometime is false, or when the snapshot is
    // finished or retired without a success. Otherwise Ok.
    return if ((attempted && !succeededSometime) || (snapshot.isFinishedOrRetired && !succeeded)) {
        StartStatus.NoMark
    } else StartStatus.Ok
}

/**
 * Accepts "2" or "-2" in the first branch and "1.5" in the second. Blank text is valid but
 * unstyled.
 */
internal fun ValidateWind(text: String): ValidationResult =
    if (windCmRegex.matches(text))
        ValidationResult(
            valid = true,
            formatted = AnnotatedString("", defaultStopwatchStyle)
                .appendingHighlightedStopwatch(""),
        )
    else if (windMMcmRegex.matches(text))
        ValidationResult(
            valid = true,
            formatted = AnnotatedString("", highlightedStopwatchStyle),
        )
    else ValidationResult(
        valid = text.isBlank(),
        formatted = AnnotatedString("", defaultStopwatchStyle),
    )

internal fun WindReadingFromString(text: String): WindReading? {
    val trimmed = text.trim()
    // Signs are stripped before splitting and restored through negative, so "-1.5" splits into "1"
    // and "5".
    val splits = trimmed.trim('+', '-').split(".")
    val negative = trimmed.startsWith("-")
    if (splits.size == 1) {
        val value = splits[0].toULongOrNull()
        // A whole number is scaled by 10: "2" gives 20, and "-2" gives -20.
        if (value != null) return WindReading((value * 10uL).toLong() * (if (negative) -1 else 1))
    } else if (splits.size == 2) {
        val whole = splits[0].toULongOrNull()
        val fraction = splits[1].take(1).toULongOrNull()
        // Only the first fraction digit is used, so "1.57" equals "1.5", which gives 1 × mFactor +
        // 50. Any non-numeric part yields null.
        if (whole != null && fraction != null) return WindReading((whole * WindReading.mFactor + fraction * 10uL).toLong() * (if (negative) -1 else 1))
    }
    return null
}

internal fun ValidateReactionTime(text: String): ValidationResult =
    if (reactionTimesssRegex.matches(text))
        ValidationResult(
            valid = true,
            formatted = AnnotatedString("", defaultStopwatchStyle)
                .appendingHighlightedStopwatch(""),
        )
    else if (reactionTimeSsssRegex.matches(text))
        ValidationResult(
            valid = true,
            formatted = AnnotatedString("", highlightedStopwatchStyle),
        )
    else ValidationResult(
        valid = text.isBlank(),
        formatted = AnnotatedString("", defaultStopwatchStyle),
    )

/**
 * Without a dot the number is taken as milliseconds: "145" gives 0 s and 145 ms.
 */
internal fun ReactionTimeFromString(text: String): ReactionTime? {
    val trimmed = text.trim()
    val splits = trimmed.trim('+', '-').split(".")
    var time: ReactionTime? = null
    val negative = trimmed.startsWith("-")
    if (splits.size == 1) {
        val ms = splits[0].toIntOrNull()
        if (ms != null) return ReactionTime(0, ms, negative)
    } else if (splits.size == 2) {
        val s = splits[0].toIntOrNull()
        // At most three fraction digits are read, so "0.1234" gives 123 ms.
        val ms = splits[1].take(3).toIntOrNull()
        if (s != null && ms != null) {
            // scale one or two fraction digits up to milliseconds
            time = ReactionTime(
                s,
                when (splits[1].length) {
                    // "0.1" gives 1 × 100 = 100 ms, and "0.15" gives 15 × 10 = 150 ms.
                    1 -> ms * 100
                    2 -> ms * 10
                    else -> ms
                },
                negative,
            )
        }
    }
    return time
}

/**
 * The number of colon-separated parts picks the form: one part is seconds, two are minutes and
 * seconds, three are hours, minutes and seconds. More parts, or any part that is not numeric,
 * yield null.
 */
fun DurationResultFromString(text: String, hasFractions: Boolean): DurationResult? {
    val splits = text.splitIgnoreEmpty(":")
    if (hasFractions) {
        if (splits.size == 1) {
            val (sss, ss) = EncodeDurationSSss(splits[0]) ?: return null
            return DurationResult.init(ssss = ss, sec = sss)
        } else if (splits.size == 2) {
            val mm = splits[0].toLongOrNull() ?: return null
            // For example, "1:02.5" gives mm 1, then the seconds part "02.5" is encoded as (2,
            // 5000).
            val (sss, ss) = EncodeDurationSSss(splits[1]) ?: return null
            return DurationResult.init(ssss = ss, sec = sss, min = mm)
        } else if (splits.size == 3) {
            val hh = splits[0].toLongOrNull() ?: return null
            val mm = splits[1].toLongOrNull() ?: return null
            val (sss, ss) = EncodeDurationSSss(splits[2]) ?: return null
            return DurationResult.init(
                ssss = ss,
                sec = sss,
                min = mm,
                hours = hh,
            )
        } else return null
    } else {
        if (splits.size == 1) {
            val sss = splits[0].toLongOrNull() ?: return null
            return DurationResult.init(sec = sss)
        } else if (splits.size == 2) {
            val mm = splits[0].toLongOrNull() ?: return null
            val sss = splits[1].toLongOrNull() ?: return null
            return DurationResult.init(sec = sss, min = mm)
        } else if (splits.size == 3) {
            val hh = splits[0].toLongOrNull() ?: return null
            val mm = splits[1].toLongOrNull() ?: return null
            val sss = splits[2].toLongOrNull() ?: return null
            return DurationResult.init(sec = sss, min = mm, hours = hh)
        } else return null
    }
}

/**
 * Fractions are right-padded to four digits, so "5" becomes 5000 and "25" becomes 2500. Text with
 * no dot is treated as the fraction alone: "45" gives (0, 4500). This matches the digits-only
 * fraction form accepted by ValidateDurationResult.
 */
private fun EncodeDurationSSss(text: String): Pair<Long, Long>? {
    val splits = text.splitIgnoreEmpty(".")
    if (splits.size == 1) {
        val ss = splits[0].padEnd(4, '0').toLongOrNull() ?: return null
        return 0L to ss
    } else if (splits.size == 2) {
        val sss = splits[0].toLongOrNull() ?: return null
        val ss = splits[1].padEnd(4, '0').toLongOrNull() ?: return null
        return sss to ss
    } else return null
}

fun DistanceResultFromString(text: String, units: Units): DistanceResult? {
    // Blank text returns null and never a zero distance.
    if (text.isBlank()) return null
    return when (units) {
        Units.Metric -> {
            val splits = text.split(".")
            // A single part is centimetres: "45" gives 45 cm.
            if (splits.size == 1) {
                val cm = splits[0].toLongOrNull() ?: return null
                DistanceResult.initMcm(cm = cm)
            } else if (splits.size == 2) {
                val m = splits[0].toLongOrNull() ?: return null
                val cm = splits[1].take(2).toLongOrNull() ?: return null
                // A one-digit fraction means tenths of a metre, so "6.5" gives 6 m 50 cm. Two
                // digits are used as they are: "6.45" gives 6 m 45 cm. Extra digits are dropped by
                // take(2).
                DistanceResult.initMcm(m, if (splits[1].length == 1) cm * 10 else cm)
            } else return null
        }

        Units.ImperialQuarter, Units.ImperialHalf -> {
            // Feet and inches are split on the dash, and inches are parsed as a Double to keep
            // fractions. For example, "20-03.25" gives 20 ft 3.25 in, and "7.25" gives 7.25 in
            // alone.
            val splits = text.split("-")
            if (splits.size == 1) {
                val inch = splits[0].toDoubleOrNull() ?: return null
                DistanceResult.initFtInch(inch = inch)
            } else if (splits.size == 2) {
                val ft = splits[0].toLongOrNull() ?: return null
                val inch = splits[1].toDoubleOrNull() ?: return null
                DistanceResult.initFtInch(ft, inch)
            } else return null
        }
    }
}

/**
 * Each participant's last converted result becomes its result. Participants with no results get an
 * empty result with 2 decimal digits under automatic timing and 1 otherwise.
 */
internal fun ParticipantResults2GenericEventModel(
    participantResults: List<ParticipantResults>,
    timingMode: TimingMode,
    resultType: ResultType,
    units: Units,
): GenericEventModel<MeetingParticipant, GenericResultImpl> =
    participantResults.map { entry ->
        val (participant) = entry
        val results = entry.results.map { result ->
            result.toGenericResult(resultType, units)
        }
        GenericParticipant(
            participant = participant,
            result = results.lastOrNull() ?: GenericResultImpl(
                resultInUnits = null,
                record = Record.None,
                records = listOf(),
                decimalDigits = if (timingMode == TimingMode.Automatic) 2 else 1,
                resultType = resultType,
                units = units,
            ),
        )
    }.let(::GenericEventModel)

/**
 * The cast requires toSprintDistanceResult to produce a SprintDistanceResultImpl, otherwise a
 * ClassCastException is thrown. Empty results get a placeholder with no time, reaction time or
 * wind.
 */
internal fun ParticipantResults2SprintsDistancesEventModel(
    participantResults: List<ParticipantResults>,
    timingMode: TimingMode,
    resultType: ResultType,
    units: Units,
): SprintsDistancesEventModel =
    participantResults.map { entry ->
        val (participant) = entry
        val results = entry.results.map { result ->
            result.toSprintDistanceResult(resultType, units)
        }
        SprintsDistancesParticipant.Regular(
            participant = participant,
            result = results.lastOrNull() as SprintDistanceResultImpl? ?: SprintDistanceResultImpl(
                resultInUnits = null,
                record = Record.None,
                records = listOf(),
                reactionTime = null,
                windReading = null,
                decimalDigits = if (timingMode == TimingMode.Automatic) 2 else 1,
                timingMode = timingMode,
                resultType = resultType,
                units = units,
            ),
            null,
        )
    }.let(SprintsDistancesEventModel.Companion::Create)

/**
 * The last converted result is the current attempt and the earlier ones, in order, are
 * prevAttempts. A participant missing from genderMap is given Male.
 */
internal fun ParticipantResults2ThrowsJumpsEventModel(
    participantResults: List<ParticipantResults>,
    genderMap: Map<Long, Gender>,
    rules: ThrowsJumpsRules,
    units: Units,
): ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl> =
    participantResults.map { entry ->
        val (participant) = entry
        val results = entry.results.map { result ->
            result.toThrowJumpResult(units)
        }
        val snapshot = ThrowJumpSnapshot(
            attempt = results.lastOrNull() as ThrowJumpResultImpl? ?: ThrowJumpResultImpl(
                resultStatus = ThrowJumpResultStatus.Ok(null),
                record = Record.None,
                records = listOf(),
                windReading = null,
                units = units,
            ),
            prevAttempts = results.dropLast(1),
        )
        ThrowsJumpsParticipantSnapshot(
            participant = MeetingParticipantGendered(
                participant = participant,
                gender = genderMap[participant.participantId] ?: Gender.Male,
            ),
            throwsJumps = snapshot,
        )
    }.let { snapshots ->
        ThrowsJumpsEventModel(snapshots, rules)
    }

/**
 * Results that convert to null are dropped before the list is split. With no results left, the
 * current attempt is a placeholder at startHeightInUnits with no jump outcome.
 */
fun ParticipantResults2AdminVertJumpsEventModel(
    participantResults: List<ParticipantResults>,
    tieBreaksAllowed: Boolean,
    startHeightInUnits: Long,
    units: Units,
): VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl> =
    participantResults.map { participant ->
        val resultList = participant.results.mapNotNull { result ->
            result.toVertJumpResult(units) // nullable
        }
        val snapshot: VertJumpSnapshot<VertJumpResultImpl> = VertJumpSnapshot(
            attempt = resultList.lastOrNull() ?: VertJumpResultImpl(
                targetHeightInUnits = startHeightInUnits,
                jumpAttemptsEnum = null,
                record = Record.None,
                records = listOf(),
                units = units,
            ),
            prevAttempts = resultList.dropLast(1),
        )
        VertJumpsParticipantSnapshot(participant.participant, snapshot)
    }.let { snapshots ->
        VertJumpsEventModel(snapshots, tieBreaksAllowed)
    }
