/*
 * Holds one participant's attempt history as a chain of snapshots, each linked to its predecessor.
 * The public constructor rebuilds that chain by walking ThrowJumpSnapshot.prev recursively with
 * the same participant. withAttemptAppended extends the chain by one attempt and makes the current
 * snapshot the new one's prev.
 */
package io.valsario.roster.core

class ThrowsJumpsParticipantSnapshot<out P: Participant, T: ThrowJumpResult> private constructor(val participant: @UnsafeVariance P, val throwsJumps: ThrowJumpSnapshot<T>, val prev: ThrowsJumpsParticipantSnapshot<P, T>?) {
    constructor(participant: @UnsafeVariance P, throwsJumps: ThrowJumpSnapshot<T>): this(participant, throwsJumps, if (throwsJumps.prev != null) ThrowsJumpsParticipantSnapshot(participant, throwsJumps.prev) else null)

    fun withAttemptAppended(attempt: @UnsafeVariance T): ThrowsJumpsParticipantSnapshot<P, T> =
        ThrowsJumpsParticipantSnapshot(participant, throwsJumps.withAppended(attempt) ,this)

    /**
     * Equality and hashing use only participant and throwsJumps; prev is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ThrowsJumpsParticipantSnapshot<*, *>

        if (participant != other.participant) return false
        if (throwsJumps != other.throwsJumps) return false

        return true
    }

    override fun hashCode(): Int = participant.hashCode() * 31 + throwsJumps.hashCode()
}
