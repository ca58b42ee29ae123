/*
 * Opens time keeping on the view model with the starting timer parameters and a SaveTimerParams
 * callback, so edits are stored under this meetingEventId.
 */
package io.valsario.admin.ui.event

import android.content.Context
import io.valsario.admin.ui.event.timekeeping.TimerParams

internal class ShowTimeKeeping(private val vm: MeetingEventVM, private val initialTimerParams: TimerParams, private val ctx: Context, private val meetingEventId: Long) : () -> Unit {
    override fun invoke() {
        vm.showTimeKeeping(initialTimerParams, SaveTimerParams(ctx, meetingEventId))
    }
}
