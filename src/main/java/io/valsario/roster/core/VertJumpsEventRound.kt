/*
 * Pairs an attempt number with a target height in units.
 */
package io.valsario.roster.core

data class VertJumpsEventRound(
    val attempt: Int,
    val targetHeightInUnits: Long,
)
