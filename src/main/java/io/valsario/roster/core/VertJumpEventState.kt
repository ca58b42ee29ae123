/*
 * Bundles a round, its regular and optional tie-break states, and errors by Long key.
 */
package io.valsario.roster.core

data class VertJumpEventState(
    val round: VertJumpsEventRound,
    val regular: RoundState,
    val tieBreak: TBRoundState?,
    val errors: Map<Long, VertJumpError>
)
