/*
 * Describes one sport event as stored, keyed by eventIdPk, with categorising fields kept as raw
 * strings that the SportEventKt extensions parse into enums.
 */
package io.valsario.roster.model

import io.valsario.roster.core.Identifiable

data class SportEvent(
        val eventIdPk: Long, // Database PK
        val eventName: String,
        val eventType: String,
        val resultType: String,
        val resultPrecision: String,
        val scoring: String,
        val verticalJump: Boolean,
        val windRelevant: Boolean,
        val official: Boolean,
        val multipleResults: Boolean,
        val relay: Boolean,
        val mixedRelay: Boolean,
        val lanes: Boolean, // If true then can have lanes
        val laneStacking: Boolean,
        val sortKey: Int,
        val hasImplements: Boolean,
        val sportEventSubType: String,
        val combined: Boolean,
        val handOffset: Int,
        val combinedPrefix: String?
): Identifiable<Long> {
    /**
     * Exposes the database key as the Identifiable id, so the two always agree.
     */
    override val id: Long get() = eventIdPk
}
