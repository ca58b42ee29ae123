/*
 * Immutable record of a duration value together with its update id and device id.
 */
package io.valsario.roster.core

data class DurationUpdate(val updateId: Long, val deviceId: String, val value: Long)
