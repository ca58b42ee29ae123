/*
 * Holds one participant's vertical-jump results as a chain of steps, each linked to the step
 * before it through prev. The public constructor builds prev from the results' own prev, so the
 * snapshot mirrors the history of its VertJumpSnapshot. Appending links the current snapshot as
 * prev, and the other changes rebuild the history from the updated results.
 */
package io.valsario.roster.core

import io.valsario.roster.model.JumpAttempts

class VertJumpsParticipantSnapshot<P, T> private constructor(
    val participant: P,
    val vertJumps: VertJumpSnapshot<T>,
    val prev: VertJumpsParticipantSnapshot<P, T>?,
) where P : Participant, T : VertJumpResult {
    constructor(participant: P, vertJumps: VertJumpSnapshot<T>) : this(
        participant,
        vertJumps,
        vertJumps.prev?.let { VertJumpsParticipantSnapshot<P, T>(participant, it) },
    )

    /**
     * Replaces the participant in the current step and keeps the existing prev, so the history gains no step.
     */
    fun withParticipant(participant: P) = VertJumpsParticipantSnapshot(participant, vertJumps, prev)

    /**
     * Reuses this as prev, so the existing history objects stay shared.
     */
    fun withAttemptAppended(attempt: T) = VertJumpsParticipantSnapshot(participant, vertJumps.withAppended(attempt), this)

    fun withAttemptPrepended(attempt: T) = VertJumpsParticipantSnapshot(participant, vertJumps.withPrepended(attempt))

    /**
     * Finds the first step in the results' history that is marked finishing and wraps it with this
     * participant, or gives null if there is none.
     */
    val finishingSnapshot: VertJumpsParticipantSnapshot<P, T>? get() = vertJumps.expanded.find { it.isFinishing }?.let { VertJumpsParticipantSnapshot(participant, it) }

    fun withUpdatedJumpAttempts(jumpAttempts: JumpAttempts?, atAttempt: Int): VertJumpsParticipantSnapshot<P, T> {
        val vertJumps = vertJumps.withUpdatedJumpAttempts(jumpAttempts, atAttempt)
        return VertJumpsParticipantSnapshot(participant, vertJumps)
    }

    fun withResults(result: T, prevResults: List<T>): VertJumpsParticipantSnapshot<P, T> {
        val results = VertJumpSnapshot(result, prevResults)
        return VertJumpsParticipantSnapshot(participant, results)
    }

    /**
     * Equality and hashCode use only participant and vertJumps, and prev is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VertJumpsParticipantSnapshot<*, *>) return false
        if (participant != other.participant) return false
        if (vertJumps != other.vertJumps) return false
        return true
    }

    override fun hashCode(): Int {
        var result = participant.hashCode()
        result = 31 * result + vertJumps.hashCode()
        return result
    }
}
