/*
 * Immutable record of one result; any field typed nullable may be left absent.
 */
package io.valsario.roster.model

/**
 * As a data class, equality, hashCode and copy use every constructor field.
 */
data class ResultFb(
    val targetHeight: Int?,
    val targetHeightImperial: Int?,
    val attempt: Int,
    val jumpAttempts: JumpAttempts?,
    val resultStatus: ResultStatus?,
    val result: Long?,
    val resultImperial: Long?,
    val windReading: Long?,
    val record: Record?,
    val timingMode: TimingMode,
    val decimalDigits: Int
)
