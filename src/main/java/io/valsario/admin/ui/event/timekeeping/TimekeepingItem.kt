/*
 * A timekeeping row that also exposes this device's own manual entries. Local getters look up the
 * entry keyed by the local device id in the manual timing update; withLocalResult builds a copy
 * with that duration set or removed.
 */
package io.valsario.admin.ui.event.timekeeping

import io.valsario.admin.model.MeetingParticipant
import io.valsario.roster.core.DurationUpdate
import io.valsario.roster.core.LongIdentifiable
import io.valsario.roster.core.ManualTimingUpdate

/** One timekeeping row: a participant (or a bare bib) with its merged result and manual timing updates. */
data class TimekeepingItem(val participant: MeetingParticipant?, val name: String?, val bib: String, val mergedResult: Long?,
                           val manualTimeUpdate: ManualTimingUpdate?, val place: Int?, var misplaced: Boolean, private val localDeviceId: String) : LongIdentifiable {
    /**
     * The prefix keeps participant and bib ids apart, e.g. participant 7 hashes "participantId|7";
     * String hashCode collisions remain possible.
     */
    override val id: Long
        get() {
            return if (participant != null) {
                "participantId|${participant.participantId}".hashCode().toLong()
            } else {
                "bib|$bib".hashCode().toLong()
            }
        }

    val interpolated: Boolean
        get() = this.manualTimeUpdate?.interpolated ?: false

    /**
     * True when this device recorded a finish order but no duration.
     */
    val localInterpolated: Boolean
        get() {
            return (this.localFinishOrder != null) && (this.localResult == null)
        }

    val localResult: Long?
        get() {
            return this.manualTimeUpdate?.durationUpdates?.get(this.localDeviceId)?.value
        }

    fun withLocalResult(value: Long?): TimekeepingItem {
        val currentDurationUpdates = this.manualTimeUpdate?.durationUpdates ?: emptyMap()
        val newDurationUpdates = if (value != null) {
            currentDurationUpdates + ((this.localDeviceId) to (DurationUpdate(Long.MAX_VALUE, this.localDeviceId, value)))
        } else {
            // Null removes this device's duration; other devices' entries are kept.
            currentDurationUpdates - this.localDeviceId
        }
        val currentFinishOrderUpdates = this.manualTimeUpdate?.finishOrderUpdates ?: emptyMap()

        // With no duration and no finish order entries left, the update collapses to null rather
        // than an empty object.
        val newManualTimingUpdate = if (currentFinishOrderUpdates.isEmpty() && newDurationUpdates.isEmpty()) {
            null
        } else {
            ManualTimingUpdate(newDurationUpdates.toSortedMap(), currentFinishOrderUpdates.toSortedMap())
        }
        // The copy keeps every other field, including the current misplaced flag.
        return TimekeepingItem(this.participant, this.name, this.bib, this.mergedResult, newManualTimingUpdate, this.place, this.misplaced, this.localDeviceId)
    }

    val localFinishOrder: Int?
        get() {
            return this.manualTimeUpdate?.finishOrderUpdates?.get(this.localDeviceId)?.value
        }
}
