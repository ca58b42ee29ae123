/*
 * Describes one vertical jump entry: a target height in units, an optional attempts value, a
 * record and units; withJumpAttempts yields an entry carrying a different attempts value.
 */
package io.valsario.roster.core

import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.Record
import io.valsario.roster.model.Units

interface VertJumpResult : HavingRecords {
    val targetHeightInUnits: Long
    val jumpAttemptsEnum: JumpAttempts?
    val record: Record
    val units: Units
    fun withJumpAttempts(jumpAttempts: JumpAttempts?): VertJumpResult
}
