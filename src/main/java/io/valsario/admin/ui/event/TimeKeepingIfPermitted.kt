/*
 * Gates time keeping behind ifUpdatePermitted.
 */
package io.valsario.admin.ui.event

import android.content.Context
import io.valsario.admin.ui.event.timekeeping.TimerParams

internal class TimeKeepingIfPermitted(
    private val ifUpdatePermitted: (ifPermitted: () -> Unit) -> Unit,
    private val vm: MeetingEventVM,
    private val initialTimerParams: TimerParams,
    private val ctx: Context,
    private val meetingEventId: Long
) : () -> Unit {
    override fun invoke() {
        // A ShowTimeKeeping built from the same arguments is handed to the gate and runs only if
        // the gate calls it back.
        ifUpdatePermitted(ShowTimeKeeping(vm, initialTimerParams, ctx, meetingEventId))
    }
}
