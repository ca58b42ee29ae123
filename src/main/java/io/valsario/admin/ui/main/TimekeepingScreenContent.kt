/*
 * Bridges two RxJava streams from MeetingEventVM into Compose state and passes TimekeepingVM's
 * state and handlers on to Timekeeping. Both streams go through filterSome, so only present
 * optional values reach subscribeAsState, which starts at null. The title is therefore formatted
 * with a null entry name until combinedSportEvent emits. The Timekeeping call is skipped entirely
 * until the DTO stream emits. Each later emission updates its state and recomposes this block with
 * the latest title and timing mode.
 */
package io.valsario.admin.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.platform.LocalContext
import com.gojuno.koptional.rxjava2.filterSome
import io.valsario.admin.model.timingModeEnum
import io.valsario.admin.ui.event.MeetingEventVM
import io.valsario.admin.ui.event.timekeeping.Timekeeping
import io.valsario.admin.ui.event.timekeeping.TimekeepingVM
import io.valsario.admin.util.FormatEventName
import io.valsario.roster.model.DurationResultDefaultDecimalDigits
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.resultPrecisionEnum

/**
 * Timekeeping content for a meeting event; shown once the meeting event DTO is available.
 */
val TimekeepingScreenContent: @Composable (MeetingEventVM, TimekeepingVM) -> Unit = { meetingEventVM, timekeepingVM ->
    val entryName = meetingEventVM.combinedSportEvent
        .filterSome()
        .subscribeAsState(initial = null)
    val pickerTitle = FormatEventName(
        timekeepingVM.sportEvent,
        entryName.value,
        LocalContext.current,
    )

    val meetingEventDto = meetingEventVM.meetingEventDtoObs
        .filterSome()
        .subscribeAsState(initial = null)

    meetingEventDto.value?.let {
        // Mode, timer, item lists and every handler come from timekeepingVM, forwarded either as
        // method references or as one-argument lambdas; the DTO contributes only timingMode,
        // through its meetingEvent. A sport event whose resultPrecisionEnum is null falls back to
        // ResultPrecision.Normal. decimalDigits is always the default constant and is not read
        // from the event.
        Timekeeping(
            title = pickerTitle,
            mode = timekeepingVM.mode,
            onSelectMode = { mode -> timekeepingVM.onModeChange(mode) },
            timerState = timekeepingVM.timerState,
            onOffsetChange = timekeepingVM::onOffsetChange,
            timedItems = timekeepingVM.timedItems,
            nonTimedItems = timekeepingVM.nonTimedItems,
            orderedItems = timekeepingVM.orderedItems,
            nonOrderedItems = timekeepingVM.nonOrderedItems,
            placedItems = timekeepingVM.placedItems,
            onTimeItem = { timekeepingVM.timeItemForBib(it) },
            onDeleteTimedItemAt = { timekeepingVM.deleteTimedItemAt(it) },
            onOrderItem = timekeepingVM::orderItemForBib,
            onDeleteOrderedItemAt = { timekeepingVM.deleteOrderedItemAt(it) },
            onMoveItem = timekeepingVM::moveItem,
            onChangeBib = timekeepingVM::changeBibAt,
            resultPrecision = timekeepingVM.sportEvent.resultPrecisionEnum ?: ResultPrecision.Normal,
            decimalDigits = DurationResultDefaultDecimalDigits,
            timingMode = it.meetingEvent.timingModeEnum,
            toggleTimer = timekeepingVM::toggleTimer,
            resetTimer = timekeepingVM::resetTimer,
            onOffsetChangeSet = timekeepingVM::onOffsetChangeSet,
            onOffsetChangeDone = timekeepingVM::onOffsetChangeDone,
            // Pushing the local timing rebuilds the event model, whose places refill the ranking.
            onRefreshRanking = timekeepingVM::pushEventModel,
            onClose = timekeepingVM::handleClose,
        )
    }
}
