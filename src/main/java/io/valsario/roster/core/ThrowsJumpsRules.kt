/*
 * Defines the rule variants for an event: rounds open to all with an optional last round, a
 * standard final with a cutoff round and finalist count, a qualification mark with its units, or a
 * combined event. The companion presets are getters, so each access builds a new instance.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Units

sealed class ThrowsJumpsRules {

    data class RoundsToAll(val lastRound: Int?) : ThrowsJumpsRules()
    data class StandardFinal(val cutoffRound: Int, val lastRound: Int, val finalAthletes: Int, val reorderRounds: List<Int>) : ThrowsJumpsRules()
    data class Qualification(val lastRound: Int, val qualifyingResult: Long, val qualifyingResultUnits: Units): ThrowsJumpsRules()
    data class CombinedEvent(val lastRound: Int): ThrowsJumpsRules()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    companion object {
        val defaultCombined: ThrowsJumpsRules get() = CombinedEvent(lastRound = 2)
        fun defaultQualification(qualifyingResult: Long, qualifyingResultUnits: Units): ThrowsJumpsRules = Qualification(lastRound = 2, qualifyingResult, qualifyingResultUnits)
        /**
         * Both standard finals use cutoff round 3, last round 5 and 8 final athletes, and differ
         * only in reorderRounds.
         */
        val standardFinal36: ThrowsJumpsRules get() = StandardFinal(3, 5, 8, listOf(3))
        val standardFinal356: ThrowsJumpsRules get() = StandardFinal(3, 5, 8, listOf(3, 5))
        val roundsToAll4: ThrowsJumpsRules get() = RoundsToAll(lastRound = 3)
        val roundsToAll6: ThrowsJumpsRules get() = RoundsToAll(lastRound = 5)
        val roundsToAllUnlimited: ThrowsJumpsRules get() = RoundsToAll(null)
    }
}
