package io.valsario.admin.ui.event.timekeeping

import org.joda.time.DateTime
import org.joda.time.Period

/**
 * With both fields null, TimerState.FromParams gives Stopped.Default.
 */
data class TimerParams(
    val startTime: DateTime?,
    val offset: Period?,
) {
    companion object {
        val Default = TimerParams(null, null)
    }
}
