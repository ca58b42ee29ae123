/*
 * Builds a comparable placing from a participant's distance results. The participant factory takes
 * valueImperial when units are imperial and value otherwise, drops nulls and wraps the rest as
 * DistanceResult. The list factory sorts and reverses, so results are stored in descending order,
 * e.g. 5, 7, 3 becomes 7, 5, 3.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Units
import io.valsario.roster.model.isImperial
import io.valsario.roster.util.DistanceResult

data class ThrowsJumpsPlacing private constructor(val results: List<DistanceResult>, val units: Units): Placeable<ThrowsJumpsPlacing> {
    override val noPlace: Boolean
        get() = results.isEmpty()

    override fun hashCode(): Int {
        return results.hashCode()
    }

    /**
     * Units play no part in equality or hashing.
     */
    override fun equals(other: Any?): Boolean = if (other is ThrowsJumpsPlacing) results == other.results else false

    /**
     * The operands are swapped, which reverses the plain ordering of the results lists.
     */
    override fun compareTo(other: ThrowsJumpsPlacing): Int = other.results.compareTo(results)

    companion object {
        fun <P>Create(participant: P, units: Units): ThrowsJumpsPlacing where P: HavingResults, P: HavingStartStatus =
            participant.resultables
                .map { if (units.isImperial) it.valueImperial else it.value }
                .filter { it != null }
                .map { DistanceResult.Create(it!!, units) }
                .let { Create(it, units) }

        fun Create(results: List<DistanceResult>, units: Units): ThrowsJumpsPlacing =
            ThrowsJumpsPlacing(results.sorted().reversed(), units)
    }
}
