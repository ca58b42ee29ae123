/*
 * Groups one attempt's result with its best flag, records, digit settings, timing mode, reaction
 * time and wind; result, reaction time and wind are nullable.
 */
package io.valsario.admin.ui.event

import io.valsario.roster.model.PublicAchievedRecord
import io.valsario.roster.model.TimingMode

data class GenericResultConfig(
    val result: Long?,
    val bestResult: Boolean,
    val records: List<PublicAchievedRecord>,
    val attempt: Int,
    val decimalDigits: Int,
    val forcedDecimalDigits: Int? = null,
    val timingMode: TimingMode,
    val reactionTime: Int?,
    val windReading: Long?,
)
