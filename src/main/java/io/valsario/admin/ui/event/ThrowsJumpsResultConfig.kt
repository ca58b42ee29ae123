/*
 * Holds display data for one throws or jumps result, and parses the status text into a
 * ResultStatus.
 */
package io.valsario.admin.ui.event

import io.valsario.roster.model.PublicAchievedRecord
import io.valsario.roster.model.ResultStatus

data class ThrowsJumpsResultConfig(
    val result: Long?,
    val bestResult: Boolean,
    val records: List<PublicAchievedRecord>,
    val attempt: Int,
    val resultStatus: String,
    val windReading: Long?,
) {
    val resultStatusEnum = try {
        ResultStatus.valueOf(resultStatus)
    } catch (e: Exception) {
        null
    }
}
