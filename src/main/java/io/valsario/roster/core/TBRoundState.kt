/*
 * Participating, active and remaining entity ids for one round.
 */
package io.valsario.roster.core

data class TBRoundState(
    val participating: List<EntityId>,
    val active: List<EntityId>,
    val remaining: List<EntityId>
)
