/*
 * Extends the throws/jumps result editor with a wind reading for the selected attempt of a
 * horizontal jump. The wind text is held in Compose state, and windText, windValidation,
 * isSaveEnabled and isWindEditable are recomputed from it on each read. The text is prefilled once
 * from the participant snapshot at construction. Typing parses the text into the current attempt's
 * result, and selecting an attempt reloads both text fields from that attempt's stored result.
 */
package io.valsario.admin.ui.result

import androidx.compose.runtime.mutableStateOf
import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.withWindReading
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.MeetingParticipantGendered
import io.valsario.admin.util.addTo
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.core.FormatWind
import io.valsario.roster.core.ThrowJumpResultImpl
import io.valsario.roster.core.ThrowsJumpsEventModel
import io.valsario.roster.core.resultInUnits
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.isImperial

class HorizJumpResultEditVM(
    eventModelObs: Observable<ThrowsJumpsEventModel<MeetingParticipantGendered, ThrowJumpResultImpl>>,
    participantId: Long,
    initialAttempt: Int, meeting: Meeting, meetingEvent: MeetingEvent,
    participantNameObs: Observable<Optional<String>>,
    bibObs: Observable<Optional<String>>,
    sportEvent: SportEvent,
    combinedSportEvent: SportEvent?,
    numberOfStageGroups: Int,
    eventDeletedObs: Observable<Boolean>,
    onDone: (eventModel: EventModel, departmentText: String) -> Unit,
    localize: (Int) -> String
) :
    ThrowsJumpsResultEditVM(
        eventModelObs,
        participantId,
        initialAttempt,
        meeting,
        meetingEvent,
        participantNameObs = participantNameObs,
        bibObs = bibObs,
        sportEvent = sportEvent,
        combinedSportEvent = combinedSportEvent,
        numberOfStageGroups = numberOfStageGroups,
        eventDeletedObs = eventDeletedObs,
        onDone = onDone,
        localize = localize
    ),
    WindEditable {
    /**
     * Held in Compose mutable state, so UI that reads windText recomposes when setWindText changes
     * it. It starts empty until the init prefill or the user supplies a value.
     */
    private val windTextState = mutableStateOf("")
    override val windText: String
        get() = windTextState.value

    private fun setWindText(windText: String) {
        windTextState.value = windText
    }

    /**
     * Recomputed from the current text on every read, so it always matches what the field shows.
     */
    override val windValidation: ValidationResult
        get() = ValidateWind(windText)

    /**
     * Saving needs both the base checks and a valid wind text, so an invalid wind blocks saving
     * even when the distance is fine.
     */
    override val isSaveEnabled: Boolean
        get() = super.isSaveEnabled && windValidation.isValid

    /**
     * True only when the start status is Ok or NoMark and the current attempt is Ok or Fouled. For
     * example, Ok with Fouled gives true, while Ok with Skipped gives false.
     */
    override val isWindEditable
        get() = (startStatusCombo.selected == StartStatus.Ok || startStatusCombo.selected == StartStatus.NoMark) &&
                (attemptStatus == ResultStatus.Ok || attemptStatus == ResultStatus.Fouled)

    init {
        // Prefill the wind text from the initial attempt's stored wind reading, if any
        val windObs = participantSnapshot
            .filterSome()
            .take(1)
            .map { it.throwsJumps.attempts[initialAttempt].windReading.toOptional() }
            .filterSome()
            .map { FormatWind(it) }
        // Because of take(1), only the first non-empty snapshot prefills the text, and later
        // snapshots never overwrite what the user typed. The subscription is added to bag so it is
        // disposed with it.
        windObs.subscribe { setWindText(it) }.addTo(bag)
    }

    override fun onWindTextChange(text: String) {
        // For text that does not parse this can be null, and the current attempt's result then
        // receives a null encoded reading.
        val windReading = WindReadingFromString(text)
        // Only the result whose attempt equals the current attempt is replaced. Result text,
        // attempt and start status are passed through unchanged, so the base state keeps them.
        updateState(text,
            resultText = resultText,
            attempt = attempt,
            results = results.map { if (it.attempt == attempt) it.withWindReading(windReading?.encoded) else it },
            startStatusCombo = startStatusCombo
        )
    }

    override fun updateStartStatus(startStatus: StartStatus) {
        // The base class applies the new status first. For DidNotStart or Disqualified, the wind
        // text is cleared afterwards, and other statuses leave it as typed.
        super.updateStartStatus(startStatus)
        if (listOf(
                StartStatus.DidNotStart,
                StartStatus.Disqualified
            ).contains(startStatus)
        ) {
            setWindText("")
        }
    }

    override fun updateAttemptStatus(resultStatus: ResultStatus) {
        super.updateAttemptStatus(resultStatus)
        // For Skipped or Retired, the wind text is blanked after the base update, and any other
        // attempt status leaves it untouched.
        if (listOf(
                ResultStatus.Skipped,
                ResultStatus.Retired
            ).contains(resultStatus)
        ) {
            setWindText("")
        }
    }

    private fun updateState(
        windText: String,
        resultText: String,
        attempt: Int,
        results: List<RosterResult>,
        startStatusCombo: StartStatusCombo
    ) {
        // The base state is updated before the wind text, so both fields change within the same
        // call.
        super.updateState(resultText, attempt, results, startStatusCombo)
        setWindText(windText)
    }

    override fun selectAttempt(attempt: Int) {
        // first throws if no result has that attempt number, so callers must pass an attempt that
        // is present in results.
        val existingResult = results.first { it.attempt == attempt }
        // A missing wind reading or distance becomes an empty string. The distance is formatted in
        // the current units, with zeroInch set and the imperial flag taken from those units.
        updateState(windText = existingResult.windReading?.let { FormatWind(it) } ?: "",
            resultText = existingResult.resultInUnits(units)
                ?.let { FormatDistanceResult(it, zeroInch = true, useImperialUnits = units.isImperial) }
                ?: "",
            attempt = attempt,
            results = results,
            startStatusCombo = startStatusCombo)
    }
}
