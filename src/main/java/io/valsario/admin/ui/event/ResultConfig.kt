/*
 * Wraps one of three result configuration kinds and exposes the values they share through one
 * type. Each property branches on the subtype and reads the same-named field of its config. record
 * takes only the first entry of records, or null when that list is empty.
 */
package io.valsario.admin.ui.event

import io.valsario.roster.model.PublicAchievedRecord

sealed class ResultConfig {
    data class Generic(val config: GenericResultConfig) : ResultConfig()
    data class ThrowsJumps(val config: ThrowsJumpsResultConfig) : ResultConfig()
    data class VertJumps(val config: VerticalJumpResultConfig) : ResultConfig()

    val record: PublicAchievedRecord?
        get() = when (this) {
            is Generic -> config.records.firstOrNull()
            is ThrowsJumps -> config.records.firstOrNull()
            is VertJumps -> config.records.firstOrNull()
        }

    val bestResult: Boolean
        get() = when (this) {
            is Generic -> config.bestResult
            is ThrowsJumps -> config.bestResult
            is VertJumps -> config.bestResult
        }

    val attempt: Int
        get() = when (this) {
            is Generic -> config.attempt
            is ThrowsJumps -> config.attempt
            is VertJumps -> config.attempt
        }
}
