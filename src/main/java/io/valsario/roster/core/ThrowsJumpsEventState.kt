/*
 * Bundles a TJRoundState with ThrowJumpError values keyed by Long.
 */
package io.valsario.roster.core

data class ThrowsJumpsEventState(
    val roundState: TJRoundState,
    val errors: Map<Long, ThrowJumpError>
)
