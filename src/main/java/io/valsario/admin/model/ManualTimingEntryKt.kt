/*
 * Builds a ManualTiming from an entry plus meeting, event and device ids, passing duration before
 * finishOrder.
 */
package io.valsario.admin.model

fun ManualTimingEntry.toManualTiming(meetingId: Long, meetingEventId: Long, deviceId: String): ManualTiming {
    return ManualTiming(0L, meetingId, meetingEventId, deviceId, this.bib, this.duration, this.finishOrder)
}
