/*
 * Edits one participant's sprint result, adding reaction-time and wind text fields to the shared
 * sprint and distance result editing. The first participant snapshot fills both text fields once.
 * After that, each edit parses the text, writes the encoded value into the current attempt's
 * result, and passes every field through updateState, so the base result text, attempt and start
 * status stay in step. Saving needs both texts to validate. On save, the wind parsed from windText
 * is set on every result of every participant result set that the base class returns.
 */
package io.valsario.admin.ui.result

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional

import io.reactivex.Observable
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.withReactionTime
import io.valsario.admin.model.withWindReading
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.util.addTo
import io.valsario.roster.core.FormatReactionTime
import io.valsario.roster.core.FormatWind
import io.valsario.roster.core.SprintsDistancesEventModel
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.StartStatus

class SprintsResultEditVM(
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
    onDone: (EventModel, String) -> Unit,
    localize: (id: Int) -> String,
) : SprintsDistancesResultEditVM(
    eventModelObs,
    participantId,
    meeting,
    meetingEvent,
    participantNameObs,
    bibObs,
    sportEvent,
    combinedSportEvent,
    numberOfStageGroups,
    eventDeletedObs,
    onDone,
    localize,
), WindEditable {

    /**
     * Compose state, so the UI recomposes when it changes; only this class can write it.
     */
    var reactionTimeText by mutableStateOf("")
        private set

    override var windText by mutableStateOf("")
        private set

    /**
     * Only Ok and DidNotFinish allow reaction-time entry; DidNotStart and Disqualified lock the
     * field.
     */
    val reactionTimeEditable: Boolean
        get() = startStatusCombo.selected == StartStatus.Ok
                || startStatusCombo.selected == StartStatus.DidNotFinish

    /**
     * Recomputed from the current text on every read, so validation always follows the latest edit
     * without any stored state.
     */
    val reactionTimeValidation: ValidationResult
        get() = ValidateReactionTime(reactionTimeText)

    override val windValidation: ValidationResult
        get() = ValidateWind(windText)

    /**
     * Sprint events always offer wind entry.
     */
    override val isWindEditable: Boolean = true

    init {
        // take(1) means only the first available snapshot fills the text fields, so later
        // emissions never overwrite what the user has typed.
        val participant = participantSnapshot
            .filterSome()
            .take(1)

        // A null stored reaction time is dropped by filterSome, so the field stays empty rather
        // than showing a formatted null.
        participant
            .map { it.result.reactionTime.toOptional() }
            .filterSome()
            .map { FormatReactionTime(it) }
            .subscribe { reactionTimeText = it }
            .addTo(bag)

        // The same seeding for wind; both subscriptions go into bag and end with it.
        participant
            .map { it.result.windReading.toOptional() }
            .filterSome()
            .map { (FormatWind(it)) }
            .subscribe { windText = it }
            .addTo(bag)
    }

    /**
     * Passes the shared fields to the base updateState first and then sets the two sprint texts,
     * so one call updates all editor state together.
     */
    private fun updateState(
        windText: String,
        reactionTimeText: String,
        resultText: String,
        attempt: Int,
        results: List<RosterResult>,
        startStatusCombo: StartStatusCombo,
    ) {
        super.updateState(resultText, attempt, results, startStatusCombo)
        this.windText = windText
        this.reactionTimeText = reactionTimeText
    }

    /**
     * Any other status leaves the reaction text as it is after the base handling.
     */
    public override fun updateStartStatus(startStatus: StartStatus) {
        super.updateStartStatus(startStatus)

        when (startStatus) {
            StartStatus.DidNotStart -> reactionTimeText = ""
            else -> Unit
        }
    }

    fun onReactionTimeTextChange(text: String) {
        // Text that can't be parsed gives null, which clears the attempt's reaction time while the
        // raw text is kept for display and validation.
        val t = ReactionTimeFromString(text)

        val results = results.map {
            when (it.attempt) {
                // Only the result whose attempt matches the current one changes; the others pass
                // through unchanged.
                attempt -> it.withReactionTime(t?.encoded)
                else -> it
            }
        }

        updateState(
            windText,
            text,
            resultText,
            attempt,
            results,
            startStatusCombo,
        )
    }

    override fun onWindTextChange(text: String) {
        // As with reaction time, unparseable wind text stores null but keeps the typed text.
        val w = WindReadingFromString(text)?.encoded

        val results = results.map {
            when (it.attempt) {
                attempt -> it.withWindReading(w)
                else -> it
            }
        }

        updateState(
            text,
            reactionTimeText,
            resultText,
            attempt,
            results,
            startStatusCombo,
        )
    }

    /**
     * The base rules plus both sprint fields; an invalid reaction time or wind blocks saving even
     * if the result itself is valid.
     */
    override val isSaveEnabled: Boolean
        get() = super.isSaveEnabled && reactionTimeValidation.isValid && windValidation.isValid

    /**
     * Wind comes from the text field, not the per-attempt results, so every result gets the same
     * reading.
     */
    override val eventParticipantsResults: List<ParticipantResults>?
        get() {
            // Parsed once per read; unparseable text sets a null wind reading on every result.
            val wr = WindReadingFromString(windText)?.encoded

            return super.eventParticipantsResults?.map { pr ->
                pr.withResults(
                    pr.results.map {
                        it.withWindReading(wr)
                    }
                )
            }
        }
}
