package io.valsario.admin.ui.event

import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.Units
import io.valsario.roster.util.DistanceResult

/**
 * Marks all heights below startHeight with [JumpAttempts.s] and clears the attempts of startHeight and all heights after it
 */
fun ApplyStartHeight(
        startHeight: DistanceResult,
        attempts: List<VertJumpResultImpl>,
        units: Units
): List<VertJumpResultImpl> {
    val startHeightEncoded = startHeight.encoded(units)
    // takeWhile assumes ascending heights. E.g. 150, 155, 160 with start 155: 150 gets s; 155 and
    // 160 are cleared.
    val attemptsBeforeStart = attempts.takeWhile { it.targetHeightInUnits < startHeightEncoded }
    val tailDrop = attemptsBeforeStart.map {
        it.withJumpAttempts(JumpAttempts.s)
    }
    // Dropping by count keeps the original order and length.
    val reduced = attempts.drop(tailDrop.size).map {
        it.withJumpAttempts(null)
    }
    return tailDrop + reduced
}
