/*
 * Base for result editors where the result is typed as text. It holds that text as Compose state
 * and sends every change through updateState, which sets the text, attempt, results and start
 * status together. updateResultText parses the text by the sport event's result type, stores a
 * pair of encoded values on the current attempt's result and clears its records. For non-track
 * events it then derives the start status from the results. Choosing a start status other than Ok
 * or NoMark wipes the result of every attempt.
 */
package io.valsario.admin.ui.result

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.gojuno.koptional.Optional

import io.reactivex.Observable
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.withRecords
import io.valsario.admin.model.withReactionTime
import io.valsario.admin.model.withResult
import io.valsario.admin.model.withResultStatus
import io.valsario.admin.ui.event.EventModel
import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultStatus
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.resultTypeEnum

sealed class TextResultEditVM(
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
    onDone,
) {
    var resultText by mutableStateOf("")
        private set

    /**
     * Open so subclasses can add their own fields; they call this first and then set theirs.
     */
    open fun updateState(
        resultText: String,
        attempt: Int,
        results: List<RosterResult>,
        startStatusCombo: StartStatusCombo,
    ) {
        this.resultText = resultText
        this.attempt = attempt
        this.results = results
        this.startStatusCombo = startStatusCombo
    }

    override fun updateStartStatus(startStatus: StartStatus) {
        // For any status other than Ok or NoMark, every attempt loses its result, its result
        // status returns to Ok and the result text is cleared. Reaction time is dropped for
        // Disqualified and DidNotStart but kept for DidNotFinish.
        if (startStatus != StartStatus.Ok && startStatus != StartStatus.NoMark) {
            val results = results.map { r ->
                r.withResult(null, null)
                    .withResultStatus(ResultStatus.Ok)
                    .withReactionTime(
                        if (startStatus in listOf(StartStatus.Disqualified, StartStatus.DidNotStart)) {
                            null
                        } else {
                            r.reactionTime
                        }
                    )
            }

            updateState(
                "",
                attempt,
                results,
                startStatusCombo = startStatusCombo.withSelected(startStatus),
            )
        } else {
            // Ok and NoMark keep the existing text and results; only the selection changes.
            updateState(
                resultText,
                attempt,
                results,
                startStatusCombo = startStatusCombo.withSelected(startStatus),
            )
        }
    }

    fun updateResultText(text: String) {
        // If the result type is unknown, the input is ignored entirely, and even the text is not
        // stored.
        val rt = sportEvent.resultTypeEnum ?: return
        // Convert string to result

        val r = when (rt) {
            // A duration uses the same encoding for both values of the pair.
            ResultType.Duration -> DurationResultFromString(text, true)?.run {
                encoded to encoded
            }
            // A distance is parsed in the editor's units and then encoded once as metric and once
            // as ImperialQuarter.
            ResultType.Distance -> DistanceResultFromString(text, units)?.run {
                encoded(Units.Metric) to encoded(Units.ImperialQuarter)
            }
            // Numeric text must be a whole Long; for example, "12a" gives null, which clears the
            // attempt's result.
            ResultType.Numeric -> text.toLongOrNull()?.run {
                this to this
            }
        }

        // Update the result of the current attempt

        val results = results.map {
            // Records are reset because an edited result can no longer be assumed to hold them.
            when (it.attempt) {
                attempt -> it
                    .withResult(r?.first, r?.second)
                    .withRecords(Record.None, listOf())
                else -> it
            }
        }

        // Update start status combo if necessary

        val sg = when (sportEvent.eventTypeEnum in SportEventType.trackEvents) {
            // For non-track events the status is derived from the updated results; track events
            // keep the current combo.
            false -> calcThrowsJumpsStartStatusCombo(startStatusCombo.selected, results)
            else -> startStatusCombo
        }

        updateState(
            text,
            attempt,
            results,
            startStatusCombo = sg,
        )
    }
}
