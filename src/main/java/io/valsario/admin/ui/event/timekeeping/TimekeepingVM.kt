/*
 * Drives a manual timekeeping screen for a sprint or distance event, turning a stream of event
 * models and participant info into editable Compose state and writing local edits back as a new
 * event model. The first combined emission seeds four collections: finish-ordered and unordered
 * items, and timed and untimed items. Later emissions only refresh lastEventModel and placedItems.
 * Stopwatch and edit actions mutate these collections and signal changePublisher, and
 * pushEventModel later snapshots them into state2model, which merges this device's values without
 * dropping other devices' entries. A separate timer state machine (Stopped, Started, Edited)
 * reports its parameters through onTimerParamsChange, and destroy must be called to stop the
 * ticker and subscriptions.
 */
package io.valsario.admin.ui.event.timekeeping

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.ui.event.ParticipantInfo
import io.valsario.admin.ui.result.DurationResultFromString
import io.valsario.admin.ui.result.ValidateDurationResult
import io.valsario.admin.ui.result.ValidationResult
import io.valsario.admin.ui.result.reformatDurationResultText
import io.valsario.admin.util.addTo
import io.valsario.roster.core.DurationUpdate
import io.valsario.roster.core.FinishOrderUpdate
import io.valsario.roster.core.ManualTimingUpdate
import io.valsario.roster.core.SprintsDistancesEventModel
import io.valsario.roster.core.SprintsDistancesParticipant
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.TimingMode
import io.valsario.roster.model.Units
import io.valsario.roster.util.DurationResult
import io.valsario.roster.util.Quadruple
import org.joda.time.DateTime
import org.joda.time.Instant
import org.joda.time.Period
import java.util.SortedMap
import java.util.concurrent.TimeUnit

/**
 * Receives the rebuilt event model through onEventModelChange and the current timer parameters
 * through onTimerParamsChange; both callbacks are invoked on the main thread.
 */
class TimekeepingVM(
    private val dataApi: DataAPIType,
    eventModelObs: Observable<SprintsDistancesEventModel>,
    participantInfoMapObs: Observable<Map<Long, ParticipantInfo>>,
    val onEventModelChange: (SprintsDistancesEventModel) -> Unit,
    initialTimerParams: TimerParams,
    val onTimerParamsChange: (TimerParams) -> Unit,
    val sportEvent: SportEvent,
    val units: Units,
    val onClose: () -> Unit,
) {
    /**
     * Holds the stream subscriptions created in init; destroy disposes it, while the ticker in
     * timerDisp is tracked and disposed separately.
     */
    private val bag = CompositeDisposable()

    /**
     * Kept in ascending localResult order by the seeding sort and by the insertion search in
     * timeItemForBib.
     */
    val timedItems = mutableStateListOf<TimekeepingItem>()
    /**
     * Keyed by bib, so a bib is meant to sit in either timedItems or this map.
     */
    val nonTimedItems = mutableStateMapOf<String, TimekeepingItem>()
    /**
     * Position here is the finish order: state2model writes index + 1 for each bib.
     */
    val orderedItems = mutableStateListOf<TimekeepingItem>()
    val nonOrderedItems = mutableStateMapOf<String, TimekeepingItem>()
    /**
     * Stays null until the first combined emission, then is replaced on every emission, unlike the
     * four collections above.
     */
    var placedItems: List<TimekeepingItem>? by mutableStateOf(null)

    var mode: TimekeepingMode by mutableStateOf(TimekeepingMode.Clock)
        private set

    var timerState: TimerState by mutableStateOf(TimerState.Stopped.default)
        private set

    /**
     * Key under which this device's entries are stored in the per-device update maps.
     */
    private val localDeviceId = dataApi.authApi.clientInfo.deviceId
    /**
     * Each local edit emits here; the subscription in init turns bursts of edits into one push.
     */
    private val changePublisher = PublishSubject.create<Unit /*Any change to model*/>()

    /**
     * Needed by pushEventModel as the base to merge into; while null, pushing does nothing.
     */
    private var lastEventModel: SprintsDistancesEventModel? = null

    /**
     * Per-second ticker that refreshes the Started state; each start disposes the previous ticker
     * first.
     */
    private var timerDisp: Disposable? = null

    init {
        // Records every distinct model, including those arriving after take(1) below, so pushes
        // always merge into the newest remote state.
        val modelObs = eventModelObs
            .distinctUntilChanged()
            .doOnNext {
                lastEventModel = it
                Log.d("TimekeepingVM", "${Instant.now()} Next event model")
            }

        val infoObs = participantInfoMapObs
            .distinctUntilChanged()
            .doOnNext {
                Log.d("TimekeepingVM", "${Instant.now()} Next info")
            }

        // Emits only after both streams have produced a value, then again whenever either changes.
        val latestObs = Observable.combineLatest(
            modelObs, infoObs,
            BiFunction { model: SprintsDistancesEventModel, infoMap: Map<Long, ParticipantInfo> -> Pair(model, infoMap) }
        )
            .observeOn(Schedulers.computation())

        // Builds one item per participant. A Regular participant is skipped unless it wraps a
        // MeetingParticipant with an info entry that has a bib. Other participant subtypes throw.
        val mappedItems = latestObs.map { (model, infoMap) ->
            val items = mutableListOf<TimekeepingItem>()

            model.participants.forEachIndexed { index, participant ->

                when (participant) {
                    is SprintsDistancesParticipant.Regular<*, *> -> {
                        val meetingParticipant = participant.participant as? MeetingParticipant ?: return@forEachIndexed
                        val participantInfo = infoMap[participant.participant.participantId] ?: return@forEachIndexed
                        val bib = participantInfo.bib ?: return@forEachIndexed

                        items.add(TimekeepingItem(
                            participant = meetingParticipant,
                            name = participantInfo.fullName,
                            bib = bib,
                            mergedResult = participant.result.resultInUnits,
                            manualTimeUpdate = participant.mtParams,
                            place = meetingParticipant.place ?: meetingParticipant.groupPlace,
                            misplaced = false,
                            localDeviceId = localDeviceId,
                        ))
                    }
                    is SprintsDistancesParticipant.BIB ->
                        items.add(TimekeepingItem(
                            participant = null,
                            name = null,
                            bib = participant.bib,
                            mergedResult = null,
                            manualTimeUpdate = participant.mtParams,
                            place = null,
                            misplaced = false,
                            localDeviceId = localDeviceId,
                        ))
                    else -> throw Exception("Unknown type")
                }
            }

            items
        }

        // Splits the items into finish-ordered and timed views. Only the first emission is
        // applied, so remote updates never overwrite local edits in progress.
        mappedItems
            .map { items ->
                val ordered = items
                    .filter { it.localFinishOrder != null }
                    .sortedBy { it.localFinishOrder }
                // Everything without a local finish order, keyed by bib. For example, items with
                // bibs 5, 7 and 9 where only 7 has a finish order give {5, 9}.
                val nonOrdered = items
                    .filter { it.bib !in ordered.map { it.bib } }
                    .associateBy { it.bib }

                val timed = items
                    .filter { it.localResult != null }
                    .sortedBy { it.localResult }
                val nonTimed = items
                    .filter { it.bib !in timed.map { it.bib } }
                    .associateBy { it.bib }

                Quadruple(ordered, nonOrdered, timed, nonTimed)
            }
            .take(1) // drop any following changes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (ordered, nonOrdered, timed, nonTimed) ->
                orderedItems.clear()
                orderedItems.addAll(ordered)
                // Flags ordered entries whose time is smaller than an earlier entry's time.
                orderedItems.markMisplaced()
                nonOrderedItems.clear()
                nonOrderedItems.putAll(nonOrdered)
                timedItems.clear()
                timedItems.addAll(timed)
                nonTimedItems.clear()
                nonTimedItems.putAll(nonTimed)
            }
            .addTo(bag)

        // Unlike the split lists, this view tracks every emission; participants without a place
        // sort last via Int.MAX_VALUE.
        mappedItems
            .map { items ->
                items.sortedBy { it.place ?: Int.MAX_VALUE }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                placedItems = it
            }
            .addTo(bag)

        // Restores the timer from saved parameters. A running timer ticks with zero initial delay
        // so the elapsed period updates immediately.
        timerState = TimerState.FromParams(initialTimerParams)
        // A local copy is needed because the delegated property cannot be smart cast.
        val timerState = timerState // local gain smart cast
        if (timerState is TimerState.Started) {
            val startTime = timerState.startTime
            timerDisp = Observable.interval(0, 1, TimeUnit.SECONDS).subscribe {
                this.timerState = TimerState.Started(Period(startTime, DateTime.now()), startTime)
            }
        }

        // Pushes either 10 seconds after the last edit in a burst, or when reachability reports
        // true. skip(1) drops the first true value from the reachability stream.
        changePublisher
            .debounce(10, TimeUnit.SECONDS)
            .mergeWith(
                dataApi.reachability.rxReachable
                    .filter { it }
                    .skip(1)
                    .map { }
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                pushEventModel()
            }
            .addTo(bag)

    }

    /**
     * Repeated selection of the current mode is ignored; entering Ranking pushes at once so the
     * ranking reflects the latest edits.
     */
    fun onModeChange(mode: TimekeepingMode) {
        if (this.mode == mode) {
            return
        }

        this.mode = mode

        if (mode == TimekeepingMode.Ranking) {
            // Auto save
            pushEventModel()
        }
    }

    /**
     * Starting from Stopped or Edited resumes from the shown elapsed time by backdating startTime.
     * For example, 1:30 shown at 10:00:00 gives a startTime of 09:58:30. Stopping freezes the last
     * ticked period.
     */
    fun toggleTimer() {
        timerDisp?.dispose()

        val timerState = timerState // local gain smart cast
        if (timerState is TimerState.Stopped || timerState is TimerState.Edited) {
            val now = DateTime.now()
            val startTime = now - timerState.time

            this.timerState = TimerState.Started(Period(startTime, now), startTime)
            // Initial delay is one second here because the state was already set just above.
            timerDisp = Observable.interval(1, 1, TimeUnit.SECONDS).subscribe {
                this.timerState = TimerState.Started(Period(startTime, DateTime.now()), startTime)
            }
        } else if (timerState is TimerState.Started) {
            this.timerState = TimerState.Stopped(timerState.time)
        }

        onTimerParamsChange(this.timerState.getParams())
    }

    /**
     * Enters edit mode only from Stopped, pre-filling the formatted elapsed time, or empty text
     * when it is zero.
     */
    fun onOffsetChangeSet() {
        if (timerState is TimerState.Stopped) {
            val text = if (timerState.time == Period.ZERO) ""
            else timerState.time.formatClockTimer()
            timerState = TimerState.Edited(text to validateClockOffset(text), timerState.time)
        }
    }

    /**
     * From Started this sets Stopped.default and then calls toggleTimer, so the clock restarts
     * from zero and keeps running. toggleTimer reports params too, so the callback fires twice on
     * that path.
     */
    fun resetTimer() {
        if (timerState is TimerState.Started) {
            // First turn off the timer...
            timerState = TimerState.Stopped.default
            toggleTimer()
        } else if (timerState is TimerState.Stopped) {
            timerState = TimerState.Stopped.default
        } else if (timerState is TimerState.Edited) {
            timerState = TimerState.Edited.default
        }
        onTimerParamsChange(timerState.getParams())
    }


    /**
     * Keeps the formatted text and its validation result even when parsing fails, in which case
     * the period falls back to zero. Only hours, minutes and seconds are carried into the period.
     */
    fun onOffsetChange(text: String) {
        val formattedText = reformatDurationResultText(text.trim(), TimingMode.Hand, null)
        val parsed = DurationResultFromString(formattedText, false)

        val newPeriod = parsed?.let { result ->
            Period.ZERO
                .withHours(result.hours.toInt())
                .withMinutes(result.min.toInt())
                .withSeconds(result.sec.toInt())
        } ?: Period.ZERO

        timerState = TimerState.Edited(formattedText to validateClockOffset(formattedText), newPeriod)
    }

    /**
     * Leaving edit mode turns the parsed period into a Stopped time, and it is then reported
     * through onTimerParamsChange.
     */
    fun onOffsetChangeDone() {
        // If user clicks do on keypad while editing a clock time, we need to exit edit mode AND apply changes
        if (timerState is TimerState.Edited) {
            timerState = TimerState.Stopped(timerState.time)
        }

        onTimerParamsChange(timerState.getParams())
    }

    /**
     * Keeps the ordered and unordered views consistent with a changed time by replacing the copy
     * in place. An ordered entry keeps its index, and its misplaced flags are recomputed.
     */
    private fun handleTimedItemUpdate(item: TimekeepingItem) {
        // Check if this update contained in orderedItems. If it is, update it on the ordered list, if not update the nonOrd list
        val idx = orderedItems.indexOfFirst { it.bib == item.bib }
        if (idx == -1) {
            nonOrderedItems[item.bib] = item
        } else {
            orderedItems.removeAt(idx)
            orderedItems.add(idx, item)
            orderedItems.markMisplaced()
        }
    }

    /**
     * Does nothing unless the timer is running; the elapsed time since startTime becomes the bib's
     * local result.
     */
    fun timeItemForBib(bib: String) {
        val timerState = (timerState as? TimerState.Started) ?: return
        val startTime = (timerState as? TimerState.Started)?.startTime ?: return

        val nowPeriod = Period(startTime, DateTime.now())

        // Truncate to whole 10 millis
        val ms = nowPeriod.millis
        // Truncates the milliseconds to a multiple of 10, for example 1234 becomes 1230.
        val ms10 = (ms / 10) * 10

        // Reuses the untimed item so participant details survive, or creates a bare bib item for
        // an unknown bib.
        val newResult = (nonTimedItems[bib] ?: TimekeepingItem(
            participant = null,
            name = null,
            bib = bib,
            mergedResult = null,
            manualTimeUpdate = null,
            place = null,
            misplaced = false,
            localDeviceId = localDeviceId
        )).withLocalResult(
            DurationResult.init(
                nowPeriod.hours.toLong(),
                nowPeriod.minutes.toLong(),
                nowPeriod.seconds.toLong(),
                10L * ms10
            ).encoded
        )

        // Finds the first entry with a larger result, keeping ascending order. For example,
        // results [10, 20, 30] and a new 25 give index 2.
        val timedIdx = timedItems.indexOfFirst { (it.localResult ?: 0) > newResult.localResult!! }
        if (timedIdx != -1) {
            timedItems.add(timedIdx, newResult)
        } else {
            timedItems.add(newResult)
        }

        // Moves the bib out of the untimed map, then mirrors the new time into the ordered or
        // unordered view.
        nonTimedItems.remove(newResult.bib)
        handleTimedItemUpdate(newResult)

        changePublisher.onNext(Unit)
    }

    /**
     * Clears the local result and returns the item to the untimed map; the cleared copy also
     * replaces its ordered or unordered entry.
     */
    fun deleteTimedItemAt(idx: Int) {
        val item = timedItems[idx].withLocalResult(null)
        timedItems.removeAt(idx)
        nonTimedItems[item.bib] = item
        handleTimedItemUpdate(item)
        changePublisher.onNext(Unit)
    }

    /**
     * Inserting at idx shifts the finish order of every later entry by one. An existing unordered
     * item is reused so its details and time survive.
     */
    fun orderItemForBib(idx: Int, bib: String) {
        val item = nonOrderedItems[bib] ?: TimekeepingItem(
            participant = null,
            name = null,
            bib = bib,
            mergedResult = null,
            manualTimeUpdate = null,
            place = null,
            misplaced = false,
            localDeviceId = localDeviceId
        )

        orderedItems.add(idx, item)
        orderedItems.markMisplaced()
        nonOrderedItems.remove(item.bib)
        changePublisher.onNext(Unit)
    }

    /**
     * A bare bib with neither a participant nor a local time is dropped entirely, so state2model
     * will no longer emit it as a new participant.
     */
    fun deleteOrderedItemAt(idx: Int) {
        val item = orderedItems[idx]
        orderedItems.removeAt(idx)
        orderedItems.markMisplaced()
        if (item.participant != null || item.localResult != null) {
            nonOrderedItems[item.bib] = item
        }
        changePublisher.onNext(Unit)
    }

     /**
      * Publishes a change even when the indexes are equal.
      */
     fun moveItem(fromIdx: Int, toIdx: Int) {
        if (fromIdx != toIdx) {
            val toMove = orderedItems[fromIdx]
            orderedItems.removeAt(fromIdx)
            orderedItems.add(toIdx, toMove)
            orderedItems.markMisplaced()
        }

        changePublisher.onNext(Unit)
    }

    /**
     * Swaps the bib at this finish position. The displaced item goes back to the unordered map
     * under the same keep rule as deleteOrderedItemAt.
     */
    fun changeBibAt(idx: Int, toBib: String) {
        val item = orderedItems[idx]

        val newItem = nonOrderedItems[toBib] ?: TimekeepingItem(
            participant = null,
            name = null,
            bib = toBib,
            mergedResult = null,
            manualTimeUpdate = null,
            place = null,
            misplaced = false,
            localDeviceId = localDeviceId
        )

        orderedItems.removeAt(idx)
        orderedItems.add(idx, newItem)
        orderedItems.markMisplaced()

        nonOrderedItems.remove(toBib)
        if (item.participant != null || item.localResult != null) {
            nonOrderedItems[item.bib] = item
        }

        changePublisher.onNext(Unit)
    }

    /**
     * Copies the lists on the calling thread before handing them to the single scheduler, so later
     * edits cannot change the data being converted. The untimed map is not passed because times
     * are looked up by bib in the timed list.
     */
    fun pushEventModel() {
        val lastEventModel = lastEventModel ?: return
        val timedSnapshot = timedItems.toList()
        val orderedSnapshot = orderedItems.toList()
        val nonOrderedSnapshot = nonOrderedItems.values.toList()
        Schedulers.single().scheduleDirect {
            val model = state2model(
                lastEventModel = lastEventModel,
                timedItems = timedSnapshot,
                orderedItems = orderedSnapshot,
                nonOrderedItems = nonOrderedSnapshot,
                deviceId = localDeviceId,
            )

            AndroidSchedulers.mainThread().scheduleDirect {
                onEventModelChange(model)
            }
        }
    }

    /**
     * The push completes asynchronously, so onClose runs before onEventModelChange receives the
     * model.
     */
    fun handleClose() {
        // Auto-save...
        pushEventModel()
        onClose()
    }

    /**
     * Stops the ticker and all init subscriptions; no further pushes from debounced edits follow.
     */
    fun destroy() {
        timerDisp?.dispose()
        bag.dispose()
    }
}

/**
 * Clock offsets are validated with hand-timing rules, the same mode used to reformat the text in
 * onOffsetChange.
 */
internal fun validateClockOffset(text: String): ValidationResult {
    return ValidateDurationResult(text, TimingMode.Hand, null)
}

/**
 * A running timer stores only its startTime so elapsed time can be recomputed after a restore; the
 * other states store the elapsed period.
 */
internal fun TimerState.getParams(): TimerParams =
    when (this) {
        is TimerState.Started -> TimerParams(startTime, null)
        is TimerState.Stopped -> TimerParams(null, time)
        is TimerState.Edited -> TimerParams(null, time)
    }

/**
 * Replaces only this device's entry. An unchanged value keeps the existing entry, a new or changed
 * value gets an entry with Long.MAX_VALUE as its first field, and null removes it. For example,
 * {A:5, B:7} with device B: 9 gives {A:5, B:9}, and null gives {A:5}.
 */
fun mergeLocalDurationValue(
    updateValue: Long?,
    oldValues: SortedMap<String, DurationUpdate>?,
    localDeviceId: String,
): SortedMap<String, DurationUpdate> {
    val existing = oldValues?.get(localDeviceId)
    val newLocalUpdate = when {
        updateValue != null && existing != null ->
            if (updateValue == existing.value) existing
            else DurationUpdate(Long.MAX_VALUE, localDeviceId, updateValue)
        updateValue == null && existing != null -> null
        updateValue != null -> DurationUpdate(Long.MAX_VALUE, localDeviceId, updateValue)
        else -> null
    }
    return when {
        newLocalUpdate != null -> (localDeviceId to newLocalUpdate).let {
            oldValues?.plus(it)?.toSortedMap() ?: sortedMapOf(it)
        }
        oldValues != null -> (oldValues - localDeviceId).toSortedMap()
        else -> sortedMapOf()
    }
}

/**
 * Applies the same per-device rules as mergeLocalDurationValue to finish order maps.
 */
fun mergeLocalFinishOrderValue(
    updateValue: Int?,
    oldValues: SortedMap<String, FinishOrderUpdate>?,
    localDeviceId: String,
): SortedMap<String, FinishOrderUpdate> {
    val existing = oldValues?.get(localDeviceId)
    val newLocalUpdate = when {
        updateValue != null && existing != null ->
            if (updateValue == existing.value) existing
            else FinishOrderUpdate(Long.MAX_VALUE, localDeviceId, updateValue)
        updateValue == null && existing != null -> null
        updateValue != null -> FinishOrderUpdate(Long.MAX_VALUE, localDeviceId, updateValue)
        else -> null
    }
    return when {
        newLocalUpdate != null -> (localDeviceId to newLocalUpdate).let {
            oldValues?.plus(it)?.toSortedMap() ?: sortedMapOf(it)
        }
        oldValues != null -> (oldValues - localDeviceId).toSortedMap()
        else -> sortedMapOf()
    }
}

/**
 * Rebuilds the participant list from the view state. Existing participants get this device's
 * finish order and time replaced or removed, and view items missing from the model are appended as
 * BIB participants.
 */
internal fun state2model(
    lastEventModel: SprintsDistancesEventModel,
    timedItems: List<TimekeepingItem>,
    orderedItems: List<TimekeepingItem>,
    nonOrderedItems: List<TimekeepingItem>,
    deviceId: String,
): SprintsDistancesEventModel {
    // Timed items are not added here because every timed bib also sits in the ordered list or the
    // unordered map.
    val viewModelParticipantMap = (orderedItems + nonOrderedItems).associateBy { it.id }

    val updatedExistingParticipants = lastEventModel.participants.mapNotNull { participant ->
        val viewModelParticipant = viewModelParticipantMap[participant.id]
        if (viewModelParticipant != null) {
            // The finish order is 1-based, so a bib at index 2 of the ordered list gets 3, and a
            // bib absent from the list gets null.
            val finishOrder = orderedItems.indexOfFirst { it.bib == viewModelParticipant.bib }.takeIf { it != -1 }?.let { it + 1 }
            val result = timedItems.find { it.bib == viewModelParticipant.bib }

            // do not throw away values from other devices
            val mergedDurations = mergeLocalDurationValue(
                updateValue = result?.localResult,
                oldValues = participant.mtParams?.durationUpdates,
                localDeviceId = deviceId,
            )

            val mergedFinishOrders = mergeLocalFinishOrderValue(
                updateValue = finishOrder,
                oldValues = participant.mtParams?.finishOrderUpdates,
                localDeviceId = deviceId,
            )

            // Both maps empty means there are no manual values from any device, which is stored as
            // null.
            val mergedManualTimingUpdate = if (mergedDurations.isNotEmpty() || mergedFinishOrders.isNotEmpty()) {
                ManualTimingUpdate(mergedDurations, mergedFinishOrders)
            } else {
                null
            }

            when (participant) {
                is SprintsDistancesParticipant.Regular<*, *> -> participant.withManualTimingUpdate(mergedManualTimingUpdate)
                is SprintsDistancesParticipant.BIB -> participant.withManualTimingUpdate(mergedManualTimingUpdate)
            }
        } else {
            // A participant with no view item loses this device's entries, while other devices'
            // entries are kept.
            val mergedDurations = mergeLocalDurationValue(
                updateValue = null,
                oldValues = participant.mtParams?.durationUpdates,
                localDeviceId = deviceId,
            )

            val mergedFinishOrders = mergeLocalFinishOrderValue(
                updateValue = null,
                oldValues = participant.mtParams?.finishOrderUpdates,
                localDeviceId = deviceId,
            )

            val manualTimingUpdate = if (mergedDurations.isNotEmpty() || mergedFinishOrders.isNotEmpty()) {
                ManualTimingUpdate(mergedDurations, mergedFinishOrders)
            } else {
                null
            }

            // local participants
            when(participant) {
                is SprintsDistancesParticipant.Regular<*, *> -> participant.withManualTimingUpdate(manualTimingUpdate)
                is SprintsDistancesParticipant.BIB -> manualTimingUpdate?.let { MT -> participant.withManualTimingUpdate(MT) }
            }

        }
    }
    // Ids of participants already in the model; view items with any other id are new.
    val excludeExisting = lastEventModel.participants.map { it.id }
    val newParticipants = viewModelParticipantMap.values.filter {
        it.id !in excludeExisting
    }.mapNotNull { participant ->
        val finishOrder = orderedItems.indexOfFirst { it.bib == participant.bib }.takeIf { it != -1 }?.let { it + 1 }
        val result = timedItems.find { it.bib == participant.bib }

        val mergedDurations = mergeLocalDurationValue(
            updateValue = result?.localResult,
            oldValues = null,
            localDeviceId = deviceId,
        )

        val mergedFinishOrders = mergeLocalFinishOrderValue(
            updateValue = finishOrder,
            oldValues = null,
            localDeviceId = deviceId,
        )

        val manualTimingUpdate = if (mergedDurations.isNotEmpty() || mergedFinishOrders.isNotEmpty()) {
            ManualTimingUpdate(mergedDurations, mergedFinishOrders)
        } else {
            null
        }

        // New items without a local time or finish order produce no participant.
        manualTimingUpdate?.let { MT -> SprintsDistancesParticipant.BIB(participant.bib, MT) }
    }

    // Existing participants keep their model order, and new BIB entries follow in the iteration
    // order of the view map.
    return SprintsDistancesEventModel.Create(updatedExistingParticipants + newParticipants)
}

/**
 * Sets [TimekeepingItem.misplaced] on every item with a non-interpolated
 * local result that is smaller than the largest non-interpolated local
 * result before it; all other items are reset to not misplaced.
 *
 * @receiver list of timed items
 */
internal fun SnapshotStateList<TimekeepingItem>.markMisplaced() {
    // For example, results [10, 30, 20, 40] flag only the third item, since 20 is below the
    // earlier maximum of 30. Interpolated results are never flagged and do not raise the maximum,
    // and the first item is never flagged.
    forEachIndexed { i, item ->
        val localResult = item.localResult
        item.misplaced = if (
            localResult != null &&
            !item.localInterpolated
        ) {
            val maxBeforeMs = subList(0, i)
                .filter { it.localResult != null && !it.localInterpolated }
                .mapNotNull { it.localResult }
                .maxOrNull() ?: 0L
            localResult < maxBeforeMs
        } else {
            false
        }
    }
}
