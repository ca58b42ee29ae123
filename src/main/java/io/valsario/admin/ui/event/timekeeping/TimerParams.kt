package io.valsario.admin.ui.event.timekeeping

import com.fasterxml.jackson.annotation.JsonIgnore
import org.joda.time.DateTime
import org.joda.time.Period

/**
 * With both fields null, TimerState.FromParams gives Stopped.default.
 */
data class TimerParams(
    val startTime: DateTime?,
    val offset: Period?,
) {
    /** True once a start time or an offset is set. Ignored by JSON, which keeps the two fields. */
    @JsonIgnore
    fun isNotEmpty() = startTime != null || offset != null

    companion object {
        val default = TimerParams(null, null)
    }
}
