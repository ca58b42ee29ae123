/*
 * Models a vertical-jumps event as an immutable chain of snapshots linked through prev, with each
 * step's state computed from its participants and the previous step's state. The public
 * constructor rebuilds the chain from the participants' own prev snapshots. Appending keeps this
 * model as history, while prepending or deleting rebuilds the chain. current, errors and
 * isParticipating walk expanded, oldest step first.
 */
package io.valsario.roster.core

import io.valsario.roster.model.JumpAttempts

class VertJumpsEventModel<P, T> private constructor(
    val participants: List<VertJumpsParticipantSnapshot<P, T>>,
    val prev: VertJumpsEventModel<P, T>?,
    val tieBreaksAllowed: Boolean,
) where P : Participant, P : LaneLaneRowPositionSortable, T : VertJumpResult {

    /**
     * The recursion ends at the first step where no participant has a prev, and that step gets a
     * null prev.
     */
    constructor(
        participantSnapshots: List<VertJumpsParticipantSnapshot<P, T>>,
        tieBreaksAllowed: Boolean,
    ) : this(
        participantSnapshots,
        participantSnapshots.mapNotNull { it.prev }.let { prevs ->
            if (prevs.isEmpty()) null else VertJumpsEventModel(prevs, tieBreaksAllowed)
        },
        tieBreaksAllowed,
    )

    val state: VertJumpsEventModelState = CalcState(participants, prev?.state, tieBreaksAllowed)

    /**
     * Picks the oldest step that still has regular jumpers to jump, then the oldest with tie-break
     * jumpers left, and otherwise this latest step.
     */
    val current: VertJumpsEventModel<P, T>
        get() = this.expanded.find { it.state.regular.remaining.isNotEmpty() } ?: this.expanded.find { it.state.tieBreak?.remaining?.isNotEmpty() == true } ?: this

    val expanded: List<VertJumpsEventModel<P, T>>
        get() = prev?.expanded?.plus(this) ?: listOf(this)

    val remainingSnapshots: List<VertJumpsParticipantSnapshot<P, T>>
        get() = ((state.tieBreak?.remaining) ?: state.regular.remaining).mapNotNull { remainingParticipantId -> participants.firstOrNull { it.participant.participantId == remainingParticipantId } }

    val isAttempted: Boolean
        get() = participants.map { it.vertJumps.jumpAttempt != null }.reduceToOR()

    val attemptNo: Int?
        get() = participants.firstOrNull()?.vertJumps?.attemptNo

    val targetHeightInUnits: Long?
        get() = participants.firstOrNull()?.vertJumps?.targetHeightInUnits

    fun withAttemptAppended(attempt: T): VertJumpsEventModel<P, T> {
        val updatedParticipants = participants.map { it.withAttemptAppended(attempt) }
        return VertJumpsEventModel(updatedParticipants, this, tieBreaksAllowed)
    }

    @Suppress("UNCHECKED_CAST")
    fun withAttemptPrepended(attempt: T): VertJumpsEventModel<P, T> {
        val updatedParticipants = participants.map { p ->
            p.withAttemptPrepended(
                when {
                    // Participants who already have any attempt mark set get the prepended attempt
                    // marked JumpAttempts.s, and the others get it unchanged.
                    p.vertJumps.attempts.any { it.jumpAttemptsEnum !== null } -> attempt.withJumpAttempts(JumpAttempts.s) as T
                    else -> attempt
                }
            )
        }
        return VertJumpsEventModel(updatedParticipants, tieBreaksAllowed)
    }

    fun withAttemptDeleted(attemptNo: Int): VertJumpsEventModel<P, T> {
        // An attemptNo outside the list removes nothing, and the chain is rebuilt from the
        // shortened lists.
        val updatedParticipants = participants.map { p ->
            VertJumpsParticipantSnapshot(
                p.participant,
                VertJumpSnapshot(
                    p.vertJumps.attempts.filterIndexed { idx, _ -> idx != attemptNo }
                )
            )
        }
        return VertJumpsEventModel(updatedParticipants, tieBreaksAllowed)
    }

    val errors: Map<Long, VertJumpError>
        get() = expanded.map { it.state.errors }.fold(mapOf()) { acc, next -> next + acc }

    fun isParticipating(participantId: Long, attemptNo: Int): Boolean {
        // attemptNo indexes expanded, so 0 is the oldest step, and the tie-break set is used
        // whenever that step has one.
        val expandedAttempt = expanded.getOrNull(attemptNo) ?: return false
        return expandedAttempt.state.tieBreak?.participating?.contains(participantId) ?: expandedAttempt.state.regular.participating.contains(participantId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VertJumpsEventModel<*, *>
        // prev and tieBreaksAllowed take no part in equality.
        return participants == other.participants
    }

    override fun hashCode(): Int {
        return participants.hashCode()
    }
}
