package io.valsario.admin.ui.event.timekeeping

import androidx.compose.runtime.snapshots.SnapshotStateList

import io.valsario.admin.ui.result.ValidateDurationResult
import io.valsario.admin.ui.result.ValidationResult
import io.valsario.roster.core.DurationUpdate
import io.valsario.roster.core.FinishOrderUpdate
import io.valsario.roster.core.ManualTimingUpdate
import io.valsario.roster.core.SprintsDistancesEventModel
import io.valsario.roster.core.SprintsDistancesParticipant
import io.valsario.roster.model.TimingMode

import java.util.SortedMap

internal fun validateClockOffset(text: String): ValidationResult {
    return ValidateDurationResult(text, TimingMode.Hand, null)
}

/**
 * Started stores only its start time, so elapsed time is recomputed when restored. Stopped and
 * Edited store their time as the offset, and Edited's edit text is not kept.
 */
internal val TimerState.params: TimerParams
    get() = when (this) {
        is TimerState.Started -> TimerParams(startTime, null)
        is TimerState.Stopped -> TimerParams(null, time)
        is TimerState.Edited -> TimerParams(null, time)
    }

/**
 * Only the entry under localDeviceId is replaced; every other device's entry is kept. A null
 * updateValue removes the local entry. The result is never null, and it is empty when no entries
 * remain.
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

internal fun state2model(
    lastEventModel: SprintsDistancesEventModel,
    timedItems: List<TimekeepingItem>,
    orderedItems: List<TimekeepingItem>,
    nonOrderedItems: List<TimekeepingItem>,
    deviceId: String,
): SprintsDistancesEventModel {
    val viewModelParticipantMap = (orderedItems + nonOrderedItems).associateBy { it.id }

    val updatedExistingParticipants = lastEventModel.participants.mapNotNull { participant ->
        val viewModelParticipant = viewModelParticipantMap[participant.id]
        if (viewModelParticipant != null) {
            // Finish order is the 1-based position of the bib in orderedItems, so the third item
            // gets 3. It is null when the bib is not in orderedItems.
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

            // Passes null rather than an update with two empty maps.
            val mergedManualTimingUpdate = if (mergedDurations.isNotEmpty() || mergedFinishOrders.isNotEmpty()) {
                ManualTimingUpdate(mergedDurations, mergedFinishOrders)
            } else {
                null
            }

            when (participant) {
                is SprintsDistancesParticipant.Regular -> participant.withManualTimingUpdate(mergedManualTimingUpdate)
                is SprintsDistancesParticipant.BIB -> participant.withManualTimingUpdate(mergedManualTimingUpdate)
            }
        } else {
            // The participant is no longer in the local lists, so only this device's entries are
            // removed. Entries from other devices stay.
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
                is SprintsDistancesParticipant.Regular -> participant.withManualTimingUpdate(manualTimingUpdate)
                is SprintsDistancesParticipant.BIB -> manualTimingUpdate?.let { MT -> participant.withManualTimingUpdate(MT) }
            }

        }
    }
    val excludeExisting = lastEventModel.participants.map { it.id }
    // A participant not yet in the model becomes a BIB entry only if this device has a duration or
    // finish order for it. Otherwise it is skipped.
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

        manualTimingUpdate?.let { MT -> SprintsDistancesParticipant.BIB(participant.bib, MT) }
    }

    return SprintsDistancesEventModel.Create(updatedExistingParticipants + newParticipants)
}

/**
 * Sets [TimekeepingItem.misplaced] on every item with a non-interpolated
 * local result that is smaller than the largest non-interpolated local
 * result before it; all other items are reset to not misplaced.
 *
 * @param items list of timed items
 */
internal fun markMisplaced(items: SnapshotStateList<TimekeepingItem>) {
    items.forEachIndexed { i, item ->
        val localResult = item.localResult
        item.misplaced = if (
            localResult != null &&
            !item.localInterpolated
        ) {
            // Only earlier non-interpolated results count. With none, the reference is 0, so the
            // first such item is misplaced only if its result is negative. With results 10 s, 12
            // s, 11 s, only the third is marked. Each item rescans all earlier items, so the pass
            // is quadratic in list length.
            val maxBeforeMs = items.subList(0, i)
                .filter { it.localResult != null && !it.localInterpolated }
                .mapNotNull { it.localResult }
                .maxOrNull() ?: 0L
            localResult < maxBeforeMs
        } else {
            false
        }
    }
}
