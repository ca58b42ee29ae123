/*
 * Backs a screen for editing the list of target heights in a vertical jump event and for
 * committing the edited results. The current event model sits in a BehaviorSubject, and the init
 * subscription turns every emission into rows stored highest first: an optional height below the
 * lowest, one row per existing height, and an optional height above the top. Edit handlers read
 * the subject's current value, build a changed model and push it back, which rebuilds the rows.
 * Edits to the Prepend and Append rows only change the row list. isValid checks a typed height
 * against the format rules and its neighbouring heights, tryAttemptEdit raises a warning alert
 * before a height that participants have used is changed, and handleDone turns the model into
 * placed and qualified results.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.ui.result.cmRegex
import io.valsario.admin.ui.result.FFinxxHalfRegex
import io.valsario.admin.ui.result.FFinxxQuarterRegex
import io.valsario.admin.ui.result.InxxHalfRegex
import io.valsario.admin.ui.result.InxxQuarterRegex
import io.valsario.admin.ui.result.MMcmRegex
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsParticipantSnapshot
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.Units
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.valsario.admin.R
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.eventStageEnum
import io.valsario.admin.model.withStartHeight
import io.valsario.admin.model.withStartStatus
import io.valsario.admin.ui.result.DistanceResultFromString
import io.valsario.admin.ui.result.ParticipantResults
import io.valsario.admin.ui.result.ParticipantResults2AdminVertJumpsEventModel
import io.valsario.admin.ui.result.calcForcedVertJumpStatus
import io.valsario.admin.util.addTo
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.core.JumpAttemptsUtil
import io.valsario.roster.core.PlaceParticipants
import io.valsario.roster.core.QualifyParticipants
import io.valsario.roster.core.VertJumpSnapshot
import io.valsario.roster.core.VertJumpsEventModel
import io.valsario.roster.core.reduceToAND
import io.valsario.roster.model.Record
import io.valsario.roster.model.Scoring
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.isImperial
import io.valsario.roster.model.scoringEnum
import io.valsario.roster.model.startIncrementInUnits
import io.valsario.roster.model.startValueInUnits
import io.valsario.roster.util.DistanceResult

// Filters participants who have taken the selected attempt
fun FilterAttemptedVerticalJumpParticipants(participantSnapshots: List<VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>>, attemptNo: Int) =
    participantSnapshots.filter { p ->
        p.vertJumps.expanded
            .firstOrNull { it.attemptNo == attemptNo }?.let { it.jumpAttempt != null && it.jumpAttempt != JumpAttempts.s }
            ?: false
    }
// Filters participants whose start height equals the target height of the given attempt, provided that attempt is the first one at that height
fun FilterStartingVerticalJumpParticipants(participantSnapshots: List<VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>>, attemptNo: Int) =
    (participantSnapshots.firstOrNull()?.vertJumps?.attempts?.getOrNull(attemptNo)?.targetHeightInUnits?.let { targetHeightInUnits ->
        if (participantSnapshots.first().vertJumps?.expanded?.filter { it.targetHeightInUnits == targetHeightInUnits }?.map { it.attemptNo }?.firstOrNull() == attemptNo)
            // Start heights are compared with the encoded target height, so a participant counts
            // only on an exact match in units.
            participantSnapshots.filter { p -> p.participant.startHeight == targetHeightInUnits }
        else
            emptyList()
    } ?: emptyList()) // empty unless the given attempt is the first one at its target height

/**
 * Accepts the text if either of the two patterns for the given units matches. Because the when is
 * used as an expression without an else branch, these three branches cover every Units value.
 */
internal fun validateHeightText(heightText: String, units: Units) =
    when (units) {
        Units.Metric -> MMcmRegex.matches(heightText) || cmRegex.matches(heightText)
        Units.ImperialQuarter -> FFinxxQuarterRegex.matches(heightText) || InxxQuarterRegex.matches(heightText)
        Units.ImperialHalf -> FFinxxHalfRegex.matches(heightText) || InxxHalfRegex.matches(heightText)
    }

/**
 * Created from a starting event model. The class owns a subscription that has to be ended with
 * destroy once the screen goes away.
 */
class EditHeightsVM(
    eventModel: VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>,
    val event: SportEvent,
    val meetingEvent: MeetingEvent,
    val implement: SeImplement,
    val numberOfStageGroups: Int,
    val units: Units
) {
    /**
     * Deliberately shadows the constructor parameter. Every handler reads the model synchronously
     * through value, and every onNext rebuilds rows through the init subscription.
     */
    val eventModel = BehaviorSubject.createDefault(eventModel)

    //---Rows
    //--misc
    sealed class Rows {
        // A proposed height one step below the lowest existing height. It is not part of the model
        // until it is prepended.
        data class Prepend(val height : DistanceResult) : Rows()
        // A proposed height one step above the top height, or the starting height when no heights
        // exist yet.
        data class Append(val height : DistanceResult) : Rows()
        // attemptNo is the row's index in the first participant's attempt list, and that same
        // index is used to look up attempts in the model's expanded list.
        data class Height(
            val attemptNo : Int,
            val height : DistanceResult,
            val tieBreak: Boolean,
            val editable: Boolean,
            val deletable: Boolean
        ) : Rows()
    }
    /**
     * Replaced on every model emission, so any edit made to a Prepend or Append row is lost on the
     * next emission.
     */
    var rows by mutableStateOf<List<Rows>>(emptyList())

    //--editing
    var focused by mutableStateOf<Rows?>(null)
    /**
     * Holds the raw text for the focused row. handleDoneEditing and a successful handleDelete
     * reset it to an empty string.
     */
    var editedValue by mutableStateOf("")

    /**
     * No check is done here; isEditedValueValid reports whether the text is acceptable.
     */
    fun handleEditedValue(value : String) {
        editedValue = value
    }

    /**
     * If withAttemptDeleted returns null, nothing changes, including focus. After a deletion the
     * focused row may no longer exist, so the focus and the edit text are cleared.
     */
    fun handleDelete(attemptNo : Int) {
        eventModel.value?.withAttemptDeleted(attemptNo)?.let{
            eventModel.onNext(it)
            focused = null
            editedValue = ""
        }
    }

    /**
     * Text that does not parse is ignored. The new height carries no jump result and no record.
     * The order of heights is not checked here.
     */
    fun handleAppend(textValue: String) {
        DistanceResultFromString(textValue, units)?.let { heightRslt ->
            eventModel.value?.withAttemptAppended(
                VertJumpResultImpl(
                    targetHeightInUnits = heightRslt.encoded(units),
                    jumpAttemptsEnum = null,
                    record = Record.None,
                    records = emptyList(),
                    units = units)
            )?.let{ eventModel.onNext(it) }
        }
    }

    /**
     * Works the same way as handleAppend, but adds the new height in front of the existing ones.
     */
    fun handlePrepend(textValue: String) {
        DistanceResultFromString(textValue, units)?.let { heightRslt ->
            eventModel.value?.withAttemptPrepended(
                VertJumpResultImpl(
                    targetHeightInUnits = heightRslt.encoded(units),
                    jumpAttemptsEnum = null,
                    record = Record.None,
                    records = emptyList(),
                    units = units)
            )?.let{ eventModel.onNext(it) }
        }
    }

    /**
     * Commits editedValue to the focused row. If nothing is focused or the text does not parse,
     * nothing is committed, but the focus and the text are still cleared.
     */
    fun handleDoneEditing() {
        // The finally block clears the editing state even when parsing or building the model
        // throws.
        try {
            focused?.let { editingFocus ->
                DistanceResultFromString(editedValue, units)?.let { heightRslt ->
                    when (editingFocus) {
                        is Rows.Prepend -> {
                            // Rows are matched by data class equality, so the focused row is found
                            // by its value, not by its identity.
                            rows = rows.map{ row ->
                                if (row == editingFocus)
                                    Rows.Prepend(height = heightRslt)
                                else
                                    row
                            }
                        }
                        is Rows.Append -> {
                            rows = rows.map{ row ->
                                if (row == editingFocus)
                                    Rows.Append(height = heightRslt)
                                else
                                    row
                            }
                        }
                        is Rows.Height -> {
                            // If the height has not changed, no new model is emitted and the rows
                            // are not rebuilt.
                            if (editingFocus.height != heightRslt) {
                                eventModel.value?.let { current ->
                                    val updHeightLong = heightRslt.encoded(units)
                                    // The height is rewritten at the same attempt number for every
                                    // participant, so all participants keep a shared height at
                                    // each position.
                                    val updParticipants = current.participants.map { snapshot ->

                                        val updAttempts = snapshot.vertJumps.expanded.map{ attemptSnapshot ->
                                            if (attemptSnapshot.attemptNo == editingFocus.attemptNo) {
                                                // Only the target height changes; the jump result,
                                                // the record and the records list are carried over
                                                // from the old attempt.
                                                VertJumpResultImpl(
                                                    targetHeightInUnits = updHeightLong,
                                                    jumpAttemptsEnum = attemptSnapshot.jumpAttempt,
                                                    record = attemptSnapshot.attempt.record,
                                                    records = attemptSnapshot.attempt.records,
                                                    units = units)
                                            } else {
                                                attemptSnapshot.attempt
                                            }
                                        }

                                        // withResults takes the last attempt on its own and the
                                        // earlier attempts as a list, so the rebuilt attempt list
                                        // is split that way.
                                        snapshot.withResults(
                                            updAttempts.last(),
                                            updAttempts.dropLast(1)
                                        )
                                    }
                                    // Keeps the tieBreaksAllowed setting. Emitting the new model
                                    // rebuilds the rows.
                                    eventModel.onNext(VertJumpsEventModel(updParticipants, current.tieBreaksAllowed))
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            focused = null
            editedValue = ""
        }
    }

    /**
     * Returns true while no row is focused, so an empty editor never shows as invalid.
     */
    val isEditedValueValid : Boolean
    get() {
        return focused?.let { isValid(it, editedValue) } ?: true
    }

    /**
     * The row's height as it is typed: 1.80 in metric units, 6-0.00 in imperial units.
     */
    fun displayValue(row: Rows): String = when (row) {
        is Rows.Prepend -> row.height
        is Rows.Append -> row.height
        is Rows.Height -> row.height
    }.let { FormatDistanceResult(it.encoded(units), false, units.isImperial) }

    /**
     * Whether heightText may stand as the height of the row editingFocus. By default a row is
     * checked with its own height, so a row out of order shows as invalid.
     */
    fun isValid(editingFocus: Rows, heightText: String = displayValue(editingFocus)): Boolean {
        // Returns false when the text fails the format check for the units or does not parse.
        return run {
            if (!validateHeightText(heightText, units))
                false
            else {
                DistanceResultFromString(heightText, units)?.let { heightRslt ->
                    when (editingFocus) {
                        is Rows.Prepend -> {
                            // A prepended height must be above zero and strictly below the lowest
                            // existing height. With heights 1.70 and 1.75, a value of 1.65 passes,
                            // while 1.70 and 0 fail. With no Height rows the result is false.
                            val lowest = rows.filterIsInstance<Rows.Height>().map { it.height }.minOrNull()
                            lowest?.let {
                                !(heightRslt <= DistanceResult.Zero || heightRslt >= it)
                            } ?: false
                        }
                        is Rows.Append -> {
                            // An appended height must be positive and strictly above every
                            // existing height.
                            val heights = rows.filterIsInstance<Rows.Height>().map { it.height }
                            // With heights 1.70 and 1.75, a value of 1.80 passes and 1.75 fails.
                            !(heightRslt <= DistanceResult.Zero || heights.any { heightRslt <= it })
                        }
                        is Rows.Height -> {
                            // The neighbours of the edited height are found by attempt number plus
                            // or minus one in the model's expanded list. If there is no model the
                            // result is false.
                            eventModel.value?.let { eventModel ->
                                val updHeightLong = heightRslt.encoded(units)
                                val prevAttempt = eventModel.expanded.firstOrNull{ it.attemptNo == editingFocus.attemptNo - 1}
                                val nextAttempt = eventModel.expanded.firstOrNull{ it.attemptNo == editingFocus.attemptNo + 1}

                                // An attempt number that is not in the expanded list cannot be
                                // validated, so the result is false.
                                val updAttemptEnum = eventModel.expanded.firstOrNull{ it.attemptNo == editingFocus.attemptNo }

                                if (updAttemptEnum != null) {
                                    // For a tie-break attempt, the allowed direction of change
                                    // depends on whether every participant's latest jump at the
                                    // previous attempt, and at this one, was a success.
                                    if (updAttemptEnum.state.tieBreak != null) {
                                        if (prevAttempt != null) {
                                            // If the previous attempt has no height, the result is
                                            // false.
                                            prevAttempt.targetHeightInUnits?.let { prevHeight ->

                                                val prevSuccess = prevAttempt.participants.mapNotNull { p ->
                                                    p.vertJumps.attempts.lastOrNull()?.jumpAttemptsEnum
                                                }.map { JumpAttemptsUtil.isSuccess(it) }.reduceToAND()

                                                // These are computed in the same way as prevSuccess,
                                                // but from the participants' state at the edited
                                                // attempt.
                                                val thisSuccess = updAttemptEnum.participants.mapNotNull {
                                                    it.vertJumps.attempts.lastOrNull()?.jumpAttemptsEnum
                                                }.map { JumpAttemptsUtil.isSuccess(it) }.reduceToAND()

                                                //if prev success && curr success
                                                if (prevSuccess && thisSuccess) {
                                                    // The height must rise above the previous one and
                                                    // stay below the next one; a missing next attempt
                                                    // means there is no upper bound. With a previous
                                                    // height of 1.90 and a next height of 1.95, a value
                                                    // of 1.92 passes.
                                                    if (prevHeight < updHeightLong) {
                                                        val nextHeight = nextAttempt?.targetHeightInUnits ?: Long.MAX_VALUE
                                                        updHeightLong < nextHeight
                                                    }
                                                    else
                                                        false
                                                }
                                                // if prev success && curr not
                                                else if(prevSuccess && !thisSuccess) {
                                                    // The height must be above the previous one and also
                                                    // above the next one. A missing next attempt is
                                                    // treated as 0, so then any height above the
                                                    // previous one passes.
                                                    if (prevHeight < updHeightLong) {
                                                        val nextHeight = nextAttempt?.targetHeightInUnits ?: 0L
                                                        updHeightLong > nextHeight
                                                    }
                                                    else
                                                        false
                                                }
                                                else if(!prevSuccess && thisSuccess) {
                                                    // The height must be below the previous one and
                                                    // below the next one; a missing next attempt means
                                                    // there is no upper bound. With a previous height of
                                                    // 1.90 and a next height of 1.95, a value of 1.88
                                                    // passes.
                                                    if (prevHeight > updHeightLong) {
                                                        val nextHeight = nextAttempt?.targetHeightInUnits ?: Long.MAX_VALUE
                                                        updHeightLong < nextHeight
                                                    }
                                                    else
                                                        false
                                                } else { // curr not
                                                    // The height must be below the previous one and
                                                    // above the next one. With a previous height of 1.90
                                                    // and a next height of 1.85, a value of 1.88 passes.
                                                    // A missing next attempt is treated as 0.
                                                    if (prevHeight > updHeightLong) {
                                                        val nextHeight = nextAttempt?.targetHeightInUnits ?: 0L
                                                        updHeightLong > nextHeight
                                                    }
                                                    else
                                                        false
                                                }
                                            } ?: false
                                        }
                                        // if no prev, no new height
                                        else {
                                            // A tie-break attempt with no previous attempt gives
                                            // no reference height, so no value is accepted.
                                            false
                                        }
                                    } else {

                                        // For an ordinary attempt, the height must lie strictly
                                        // between its neighbours. A missing previous attempt
                                        // counts as zero, so the lowest height only has to be
                                        // positive.
                                        val prevHeight = prevAttempt?.targetHeightInUnits?.let {
                                            DistanceResult.Create(it, units)
                                        } ?: DistanceResult.Zero

                                        val nextHeight = nextAttempt?.targetHeightInUnits?.let {
                                            DistanceResult.Create(it, units)
                                        }

                                        // With neighbours of 1.70 and 1.80, a value of 1.75 passes
                                        // and 1.80 fails. When there is no next height, any value
                                        // above the previous one passes.
                                        if (nextHeight != null)
                                            !(heightRslt <= prevHeight || heightRslt >= nextHeight)
                                        else
                                            !(heightRslt <= prevHeight)
                                    }
                                }
                                else
                                    false
                            } ?: false
                        }
                    }
                } ?: false
            }
        }
    }

    //---Additional Alert
    var showDeleteAlert by mutableStateOf<EditAlertConfig?>(null)
        /**
         * Only the callbacks built in tryAttemptEdit clear this state, and they do so before
         * running the caller's callback.
         */
        private set

    /**
     * Runs onConfirm straight away when no participant has attempted the height or starts at it.
     * Otherwise it raises an alert whose buttons lead to onConfirm or onCancel. If there is no
     * model, neither callback runs.
     */
    fun tryAttemptEdit(
        attemptNo : Int,
        confirmButtonTitle : String,
        localize: (stringRef : Int) -> String,
        onCancel: (() -> Unit)? = null,
        onConfirm: (() -> Unit)
    ) {
        eventModel.value?.participants?.let { participants ->

            val attempted = FilterAttemptedVerticalJumpParticipants(participants, attemptNo)
            val starting = FilterStartingVerticalJumpParticipants(participants, attemptNo)

            // Attempted participants take precedence over starting ones. For example, with two
            // attempted and three starting participants, the plural attempted message with a count
            // of 2 is shown.
            val message =
                if (attempted.isNotEmpty()) {
                    if (attempted.size > 1)
                        // The localized plural text must hold a format placeholder for the count;
                        // String.format uses the default locale.
                        String.format(
                            localize(R.string.height_attempted_warning_message_plural),
                            attempted.size)
                    else {
                        localize(R.string.height_attempted_warning_message)
                    }
                } else if (starting.isNotEmpty()) {
                    if (starting.size > 1)
                        String.format(
                            localize(R.string.height_starting_warning_message_plural),
                            starting.size)
                    else {
                        localize(R.string.height_starting_warning_message)
                    }
                } else {
                    null
                }

            if (message != null) {
                // Each callback clears the alert before it runs the caller's code, so the alert
                // closes whichever button is pressed.
                showDeleteAlert = EditAlertConfig(
                    message = message,
                    confirmButtonTitle = confirmButtonTitle,
                    onConfirm = { showDeleteAlert = null; onConfirm() },
                    onCancel = { showDeleteAlert = null; onCancel?.invoke() }
                )
            } else {
                onConfirm()
            }
        }
    }

    /**
     * Holds the row subscription that destroy disposes.
     */
    private val bag = CompositeDisposable()
    init {
        // Builds the rows from lowest to highest, using the heights of the first participant only.
        fun mkRows(
            snapshot : VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>
        ) : List<Rows> {
            // With no participants the height list is empty, and the result is a single Append row
            // at the starting height.
            val participant1 = snapshot.participants.firstOrNull()
            val flat = participant1?.vertJumps?.attempts?.map{
                DistanceResult.Create(it.targetHeightInUnits, units) } ?: emptyList()

            // Despite its name, this holds the whole row list, or null when there are no heights.
            val l_increment = flat.lastOrNull()?.let { top ->

                val r_increment = implement.startIncrementInUnits(units)?.let {
                    // The step falls back to the implement's start increment, and then to the
                    // default of 5 cm or 2 inches.
                    DistanceResult.Create(it, units)
                } ?: defaultIncrementInUnits(units)

                // The second-highest height, used to carry the current step forward.
                val top2 = flat.dropLast(1).lastOrNull()

                // With top heights of 1.75 and 1.80 the step is 0.05, so the Append row proposes
                // 1.85.
                val increment = if (top2 != null)
                    top.minus(top2)
                else
                    r_increment

                // one step below the first height, falling back to the default increment
                val firstHeight =
                    flat.first().minus(flat.drop(1).firstOrNull()?.minus(flat.first()) ?: r_increment).let {
                        // If stepping down by the gap between the two lowest heights reaches zero
                        // or below, the fallback step is used instead. For example, heights 0.10
                        // and 0.30 give -0.10, so 0.10 - 0.05 = 0.05 is used.
                        if (it <= DistanceResult.Zero)
                            flat.first().minus(r_increment)
                        else
                            it
                    }

                // No height can be prepended during a tie-break, or when even the fallback step
                // leaves nothing above zero.
                val prepend = if (snapshot.state.isTieBreak || firstHeight <= DistanceResult.Zero)
                    null
                else
                    firstHeight

                (prepend?.let{
                    listOf<Rows>(Rows.Prepend(it))
                } ?: emptyList<Rows>()) + flat.mapIndexed { index, height ->
                    val prev = snapshot.expanded[index].prev
                    // The lowest height has no previous attempt and counts as not tie-break.
                    val prevTieBreak = prev?.state?.isTieBreak ?: false

                    val currTieBreak = snapshot.expanded[index].state.isTieBreak

                    // During a tie-break, only heights where both this attempt and the previous
                    // one are tie-break attempts can be edited; outside a tie-break every height
                    // can be edited.
                    val editable = if (snapshot.state.isTieBreak) prevTieBreak && currTieBreak else true
                    // Only the lowest or the highest height can be deleted, and only while more
                    // than one height remains.
                    val deletable = flat.size > 1 && (index == 0 || index == flat.size - 1)

                    Rows.Height(
                        height = height,
                        attemptNo = index,
                        tieBreak = currTieBreak,
                        editable = editable,
                        deletable = deletable
                    )
                } +
                if (snapshot.state.isTieBreak) emptyList<Rows>() else listOf(Rows.Append(top + increment))

            } ?: (implement.startValueInUnits(units)?.let {
                // With no heights yet, the only row offered is an Append row at the implement's
                // start value, or otherwise the default of 1.80 m or 6 ft.
                DistanceResult.Create(it, units)
            } ?: defaultStartingHeightInUnits(units)).let { pHeight ->
                listOf(Rows.Append(pHeight))
            }

            // The list is returned in ascending order; the subscriber reverses it.
            return l_increment
        }

        // A BehaviorSubject replays its current value on subscription, so the rows are filled
        // during construction. After that, every later onNext replaces them, highest first.
        this.eventModel
            .map{ state -> mkRows(state).reversed() }
            .subscribe{
                rows = it
            }
            .addTo(bag)
    }

    /**
     * After this call, changes to the model no longer update the rows.
     */
    fun destroy() {
        bag.dispose()
    }

    //----HandleDone
    fun handleDone(
        onDone: (
        snapshot: VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>
        ) -> Unit
    ) {
        // Fills skipped attempts, settles start heights and statuses, then places and qualifies
        // the participants before handing the result to onDone. If there is no model, onDone is
        // not called.
        eventModel.value?.let { snapshot ->

            val validTargetHeightsInUnits = snapshot.expanded.mapNotNull { it.targetHeightInUnits }

            // Snaps a start height onto an existing target height. An exact match is kept;
            // otherwise the last listed height below it is used, or failing that the first listed
            // height. With heights 1.70, 1.75, 1.80, a start of 1.77 becomes 1.75 and a start of
            // 1.60 becomes 1.70. Null stays null.
            val startHeightFilter = { height : Long? ->
                height?.let {
                    if (validTargetHeightsInUnits.contains(it)) {
                        it
                    } else {
                        // If the list of heights is empty, a non-null start height becomes null.
                        validTargetHeightsInUnits.lastOrNull{ corrected -> corrected < it} ?: validTargetHeightsInUnits.firstOrNull()
                    }
                }
            }

            // Turns one participant snapshot into results that use the corrected start height and
            // start status.
            fun toParticipantResults(participant: VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>) : ParticipantResults {
                // A missing start status is treated as Ok.
                val startStatusOrOk = participant.participant.startStatusEnum ?: StartStatus.Ok
                val startHeight = startHeightFilter(participant.participant.startHeight)

                val attempts = participant.vertJumps.attempts

                // The index of the last attempt that has a result entered, or null if no result
                // has been entered at all.
                val enteredEndIndex = attempts.indexOfLast{ it.jumpAttemptsEnum != null }.let{
                    if (it == -1) null else it
                }

                // Because && binds tighter than ||, an empty attempt is set to JumpAttempts.s if
                // it lies before the last entered attempt, or below the start height. For example,
                // with heights 1.70, 1.75, 1.80 and 1.85, a result entered only at 1.80 and a
                // start height of 1.75, indexes 0 and 1 become s and index 3 stays empty.
                val multipleFiltered = attempts.mapIndexed{ index, attempt ->
                    if (attempt.jumpAttemptsEnum == null && (enteredEndIndex != null && index < enteredEndIndex || (startHeight != null && attempt.targetHeightInUnits < startHeight)))
                        attempt.withJumpAttempts(JumpAttempts.s)
                    else
                        attempt
                }

                // The forced status is worked out from the filled attempts, not from the raw ones.
                val forcedStartStatus = calcForcedVertJumpStatus(
                    startHeight = startHeight,
                    snapshot = VertJumpSnapshot(attempts = multipleFiltered),
                    units = units)

                // The stored status is kept, except that Ok becomes NoMark when the forced status
                // is NoMark, and NoMark becomes Ok when the forced status is Ok.
                val startStatus = if (startStatusOrOk == StartStatus.Ok && forcedStartStatus == StartStatus.NoMark)
                    StartStatus.NoMark
                else if (startStatusOrOk == StartStatus.NoMark && forcedStartStatus == StartStatus.Ok)
                    StartStatus.Ok
                else
                    startStatusOrOk

                // The corrected start height and status are copied onto the participant, and each
                // result is built against that copy.
                val accountForEntered = participant.participant
                    .withStartHeight(startHeight)
                    .withStartStatus(startStatus)

                return ParticipantResults(
                    participant = accountForEntered,
                    results = multipleFiltered.mapIndexed { index, attempt ->
                        attempt.toResult(accountForEntered, index)
                    }
                )
            }

            val converted = snapshot.participants.map { snapshot_participant ->
                toParticipantResults(snapshot_participant)
            }

            // These defaults are used when the event has no type or no scoring set.
            val defaultEventType = SportEventType.Jump
            val defaultScoringEnum = Scoring.Highest
            // PlaceParticipants is configured first and then invoked on the converted list. The
            // boolean argument is true only when the event has more than one stage group.
            val placed = PlaceParticipants<ParticipantResults>(
                event.eventTypeEnum ?: defaultEventType,
                event.verticalJump,
                event.scoringEnum ?: defaultScoringEnum,
                event.handOffset,
                meetingEvent.stageGroup,
                numberOfStageGroups > 1,
                units
            )(converted)

            // Qualification runs on the placed list. The stage defaults to Final when the meeting
            // event has none.
            val qualified = QualifyParticipants<ParticipantResults>(
                event.eventTypeEnum ?: defaultEventType,
                event.scoringEnum ?: defaultScoringEnum,
                meetingEvent.eventStageEnum ?: SportEventStage.Final,
                meetingEvent.stageGroup,
                meetingEvent.seedingPrimaryRule,
                event.handOffset,
                units
            )(
                placed
            )

            // The starting height passed on is the implement's start value, or the encoded default
            // when there is none.
            onDone(
                ParticipantResults2AdminVertJumpsEventModel(
                    qualified,
                    snapshot.tieBreaksAllowed,
                    implement.startValueInUnits(units) ?: defaultStartingHeightInUnits(units).encoded(units),
                    units
                )
            )
        }
    }

    companion object {
        /**
         * 6 ft 0 in for imperial units, otherwise 1 m 80 cm.
         */
        fun defaultStartingHeightInUnits(units: Units) : DistanceResult {
            return if (units.isImperial)
                DistanceResult.initFtInch(6, 0.0)
            else
                DistanceResult.initMcm(1, 80)
        }

        /**
         * 2 inches for imperial units, otherwise 5 cm.
         */
        fun defaultIncrementInUnits(units: Units) : DistanceResult {
            return if (units.isImperial)
                DistanceResult.initFtInch(0, 2.0)
            else
                DistanceResult.initMcm(0, 5)
        }
    }
}
