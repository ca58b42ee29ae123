/*
 * Pairs one finish-order value with an update id and a device id.
 */
package io.valsario.roster.core

data class FinishOrderUpdate(
    val updateId: Long,
    val deviceId: String,
    val value: Int,
)
