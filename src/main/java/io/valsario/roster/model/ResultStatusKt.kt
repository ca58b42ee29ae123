/*
 * Read-only list of all four ResultStatus values, in declaration order.
 */
@file:JvmName("ResultStatusKt")

package io.valsario.roster.model

val ResultStatuses = listOf(
    ResultStatus.Ok,
    ResultStatus.Fouled,
    ResultStatus.Skipped,
    ResultStatus.Retired,
)
