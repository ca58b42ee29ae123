/*
 * Reads lastRound from every ThrowsJumpsRules variant; only RoundsToAll can yield null.
 */
@file:JvmName("ThrowsJumpsRulesKt")

package io.valsario.roster.core

val ThrowsJumpsRules.lastRound: Int?
    get() = when (this) {
        is ThrowsJumpsRules.Qualification -> this.lastRound
        is ThrowsJumpsRules.CombinedEvent -> this.lastRound
        is ThrowsJumpsRules.StandardFinal -> this.lastRound
        is ThrowsJumpsRules.RoundsToAll -> this.lastRound
    }
