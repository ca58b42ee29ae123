/*
 * Models a timer as a sealed set of states, each holding a Period in time; FromParams turns saved
 * TimerParams into Started or Stopped, while Edited pairs entered text with its validation result.
 */
package io.valsario.admin.ui.event.timekeeping

import io.valsario.admin.ui.result.ValidationResult

import org.joda.time.DateTime
import org.joda.time.Period

sealed class TimerState(val time: Period) {
    companion object {
        fun FromParams(params: TimerParams): TimerState = when {
            // A start time takes precedence over an offset; time is measured from it to now once,
            // so it does not advance later.
            params.startTime != null -> Started(
                time = Period(params.startTime, DateTime.now()),
                startTime = params.startTime,
            )
            params.offset != null -> Stopped(offset = params.offset)
            else -> Stopped.default
        }
    }
    class Stopped(offset: Period) : TimerState(offset) {
        companion object {
            val default = Stopped(Period.ZERO)
        }
    }
    class Started(time: Period, val startTime: DateTime) : TimerState(time)
    class Edited(
        val editState: Pair<String, ValidationResult>,
        offset: Period,
    ) : TimerState(offset) {
        companion object {
            /**
             * Begins with empty text as checked by validateClockOffset and a zero offset.
             */
            val default = Edited(
                Pair("", validateClockOffset("")),
                offset = Period.ZERO,
            )
        }
    }
}
