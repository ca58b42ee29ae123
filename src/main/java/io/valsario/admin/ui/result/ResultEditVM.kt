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

/**
 * Sealed base for editing one participant's results in a meeting event. Subclasses supply the
 * participant, the event's other results and the validation.
 */
sealed class ResultEditVM(
    val participantId: Long,
    initialAttempt: Int,
    val meeting: Meeting,
    val meetingEvent: MeetingEvent,
    participantNameObs: Observable<Optional<String>>,
    val bibObs: Observable<Optional<String>>,
    val sportEvent: SportEvent,
    val combinedSportEvent: SportEvent,
    val numberOfStageGroups: Int,
    val eventDeletedObs: Observable<Boolean>,
    val onEventModelUpdate: (EventModel, String) -> Unit,

    ) : ViewModel() {

    /**
     * Falls back to metric units when the meeting gives no units for this event.
     */
    val units: Units = meeting.GetUnits(meetingEvent) ?: Units.Metric

    val participantName = BehaviorSubject.createDefault<Optional<String>>(None)
    val bag = CompositeDisposable()

    private var _startStatusCombo by
    mutableStateOf(StartStatusCombo.default)

    private var _results by
    mutableStateOf(emptyList<RosterResult>())

    private var _attempt by
    mutableStateOf(initialAttempt)

    val participantDeletedObs = PublishSubject.create<Boolean>()

    init {
        // None on the name stream means the participant is gone. It is still forwarded, so
        // participantName becomes None and onDone returns false from then on.
        participantNameObs.subscribe {
            if (it == None) {
                participantDeletedObs.onNext(true)
            }
            participantName.onNext(it)
        }.addTo(bag)
    }

    abstract fun updateStartStatus(startStatus: StartStatus)

    abstract val participant: MeetingParticipant?
    abstract val eventParticipantsResults: List<ParticipantResults>?

    var startStatusCombo: StartStatusCombo
        get() = _startStatusCombo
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

    val isWindVisible: Boolean =
        meeting.seasonEnum == Season.Outdoor
                && sportEvent.windRelevant
                && sportEvent.eventTypeEnum != SportEventType.Combined

    /**
     * Results can be edited only with an Ok or NoMark start status, and never for a combined
     * event.
     */
    open fun isResultEditable(): Boolean =
        (startStatusCombo.selected == StartStatus.Ok || startStatusCombo.selected == StartStatus.NoMark) &&
                sportEvent.eventTypeEnum != SportEventType.Combined

    /**
     * The getter may throw these ResultError objects; onDone catches them and reports false.
     */
    @get:Throws(ResultError.ThrowsJumpsError::class, ResultError.VertJumpError::class)
    abstract val validatedEventModel: EventModel

    abstract val resultValidation: ValidationResult

    open val isSaveEnabled: Boolean
        get() = resultValidation.isValid()

    /**
     * After the bag is disposed, later additions are disposed at once, so no subscription outlives
     * the view model.
     */
    override fun onCleared() {
        super.onCleared()
        destroy()
    }

    fun destroy() {
        bag.dispose()
    }

    private fun getUpdatedMeetingParticipant(): MeetingParticipant? {

        return participant?.withStartStatus(startStatusCombo.selected)

    }


    open fun getUpdatedParticipantResults(): ParticipantResults? {

        val updatedMeetingParticipant = getUpdatedMeetingParticipant() ?: return null

        return ParticipantResults(
            participant = updatedMeetingParticipant,
            results = results
        )

    }

    /**
     * Swaps only the entry matching participantId and keeps the list order. Returns null if either
     * the edited participant or the event list is missing.
     */
    private fun getUpdatedParticipantsResults(): List<ParticipantResults>? {

        val updatedParticipantResults = getUpdatedParticipantResults() ?: return null

        val participants = eventParticipantsResults ?: return null

        return participants.map { participantResults ->
            if (participantResults.participant.participantId == participantId)
                updatedParticipantResults
            else
                participantResults
        }

    }

    /**
     * Places first, then qualifies, because qualification works on the placed order. Unknown enums
     * default to Jump, Highest and Final. Returns an empty list when there is nothing to place.
     */
    fun getPlacedQualifiedParticipantsResults(): List<ParticipantResults> {

        val updatedParticipantsResults = getUpdatedParticipantsResults() ?: return listOf()

        val placeParticipants = PlaceParticipants(
            sportEvent.eventTypeEnum ?: SportEventType.Jump,
            sportEvent.verticalJump,
            sportEvent.scoringEnum ?: Scoring.Highest,
            sportEvent.handOffset,
            meetingEvent.stageGroup,
            numberOfStageGroups > 1,
            units
        )

        val sorted = placeParticipants(updatedParticipantsResults)

        val qualifyMeetParticipants = QualifyParticipants(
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

    open fun handleOnDoneError(ex: Throwable) {
        Log.d("ResultsVM", ex.localizedMessage ?: "")
    }

    /**
     * Returns false if validation fails, the name is None, or the update throws. Errors go to
     * handleOnDoneError, which by default only logs them.
     */
    fun onDone(): Boolean =
        resultValidation.isValid() && participantName.value?.toNullable()?.let {
            try {

                onEventModelUpdate(validatedEventModel, it)
                true

            } catch (ex: Throwable) {
                handleOnDoneError(ex)
                false
            }

        } ?: false

}
