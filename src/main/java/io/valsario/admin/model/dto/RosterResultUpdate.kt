/*
 * Carries one participant's result for one attempt in a meeting event, with metric and imperial
 * values and timing details.
 */
package io.valsario.admin.model.dto

import org.joda.time.Instant

/**
 * Besides the ids and update time, only attempt, resultStatus, decimalDigits and timingMode are
 * non-null.
 */
data class RosterResultUpdate(
    val meetingParticipantIdFk: Long,
    val meetingIdFk: Long,
    val meetingEventIdFk: Long,
    val updatedDate: Instant,
    val targetHeight: Long?,
    val targetHeightImperial: Long?,
    val attempt: Int,
    val jumpAttempts: String?,
    val resultStatus: String,
    val result: Long?,
    val resultImperial: Long?,
    val splitResult: Long?,
    val lapResult: Long?,
    val windReading: Long?,
    val reactionTime: Int?,
    val decimalDigits: Int,
    val timingMode: String
)
