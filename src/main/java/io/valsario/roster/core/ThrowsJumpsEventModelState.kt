/*
 * Sums up an event model's status as normal with an event state, invalid with an event error, or
 * empty. It exposes active ids, remaining ids and errors, and these are empty in the non-normal
 * cases.
 */
package io.valsario.roster.core

sealed class ThrowsJumpsEventModelState {
    data class Normal(val eventState: ThrowsJumpsEventState) : ThrowsJumpsEventModelState()
    data class Invalid(val eventError: ThrowsJumpsEventError) : ThrowsJumpsEventModelState()
    object Empty : ThrowsJumpsEventModelState()

    val isComplete: Boolean
        get() = when (this) {
            is Normal -> eventState.let {
                // Complete only when there are no errors and nobody is left in the round. An empty
                // event also counts as complete.
                it.errors.isEmpty() && it.roundState.remaining.isEmpty()
            }
            is Empty -> true
            is Invalid -> false
        }

    val active: List<Long> get() = when (this) {
        is Normal -> eventState.roundState.active
        is Empty, is Invalid -> emptyList()
    }

    val remaining: List<Long> get() = when (this) {
        is Normal -> eventState.roundState.remaining
        is Empty, is Invalid -> emptyList()
    }

    val errors: Map<Long, ThrowJumpError> get() = when (this) {
        is Normal -> eventState.errors
        is Empty, is Invalid -> emptyMap()
    }

    // Instances of the same subclass compare equal unless the subclass overrides this
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
