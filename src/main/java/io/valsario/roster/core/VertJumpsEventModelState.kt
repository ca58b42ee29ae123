/*
 * Wraps the computed event state so callers can read the regular round, the tie-break round and
 * the errors without checking whether a state was produced. Empty and Invalid give an empty
 * regular round, no tie-break and no errors.
 */
package io.valsario.roster.core

sealed class VertJumpsEventModelState {
    object Empty : VertJumpsEventModelState()
    data class Invalid(val eventError: VertJumpEventError) : VertJumpsEventModelState()
    data class Normal(val eventState: VertJumpEventState) : VertJumpsEventModelState()

    val regular: RoundState
        // if we don't have state then we don't know which participants are participating
        get() = when (this) {
            is Empty, is Invalid -> RoundState(listOf(), listOf(), listOf(), listOf())
            is Normal -> eventState.regular
        }

    val tieBreak: TBRoundState?
        get() = when (this) {
            is Empty, is Invalid -> null
            is Normal -> eventState.tieBreak
        }

    val errors: Map<Long, VertJumpError>
        get() = when (this) {
            is Empty, is Invalid -> mapOf()
            is Normal -> eventState.errors
        }


    /**
     * True once no regular jumper is active and a tie-break round exists.
     */
    val isTieBreak: Boolean
        get() = regular.active.isEmpty() && tieBreak != null
}
