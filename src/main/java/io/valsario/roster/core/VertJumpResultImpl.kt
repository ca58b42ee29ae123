/*
 * Data-class implementation of VertJumpResult; withJumpAttempts goes through copy, so it returns a
 * new instance that keeps every other field and leaves the receiver unchanged.
 */
package io.valsario.roster.core

import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.Record
import io.valsario.roster.model.Units

data class VertJumpResultImpl(
    override val targetHeightInUnits: Long,
    override val jumpAttemptsEnum: JumpAttempts?,
    override val record: Record,
    override val records: List<String>,
    override val units: Units
) : VertJumpResult {
    override fun withJumpAttempts(jumpAttempts: JumpAttempts?) : VertJumpResultImpl {
        return this.copy(jumpAttemptsEnum = jumpAttempts)
    }

}
