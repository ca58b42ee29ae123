/*
 * Holds one implement record for an event, keyed by seImplementIdPk. Season, gender and units are
 * stored as raw strings that SeImplementKt parses. Start and increment values come in nullable
 * metric and imperial pairs.
 */
package io.valsario.roster.model

import io.valsario.roster.core.Identifiable

data class SeImplement(
    val seImplementIdPk: Long,
    val eventIdFk: Long,
    val season: String,
    val gender: String,
    val fallback: Boolean,

    val implement: Int,
    val implementUnit: String,
    val secondaryImplement: Int,
    val secondaryImplementUnit: String,
    val tertiaryImplement: Int,
    val tertiaryImplementUnit: String,

    val worldRecord: Int?,
    val official: Boolean,

    // Metric and imperial variants; null when not set
    val startValue: Int?,
    val startValueImperial: Int?,
    val startIncrement: Int?,
    val startIncrementImperial: Int?,
    val tieBreakIncrement: Int?,
    val tieBreakIncrementImperial: Int?,
) : Identifiable<Long> {
    /**
     * Returns the primary key as the Identifiable id, so the two cannot diverge.
     */
    override val id: Long get() = seImplementIdPk
}
