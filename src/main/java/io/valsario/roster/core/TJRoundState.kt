/*
 * Active and remaining entity ids for one round.
 */
package io.valsario.roster.core

data class TJRoundState(val active: List<EntityId>, val remaining: List<EntityId>)
