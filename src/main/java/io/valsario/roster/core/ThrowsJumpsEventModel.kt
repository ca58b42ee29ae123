/*
 * Models a throws or jumps event as a chain of per-attempt models. Each model holds the
 * participants' snapshots, the rules and the previous model, and its state is computed at
 * construction from these and the previous state. The public constructor rebuilds the earlier
 * chain from each participant's prev snapshot. withAttemptAppended gives every participant the
 * attempt and links this model as prev.
 */
package io.valsario.roster.core

class ThrowsJumpsEventModel<P : Participant, T : ThrowJumpResult>
private constructor(
    val participants: List<ThrowsJumpsParticipantSnapshot<P, T>>,
    val rules: ThrowsJumpsRules,
    val prev: ThrowsJumpsEventModel<P, T>?
) where P : LaneLaneRowPositionSortable, P : Gendered {
    val state: ThrowsJumpsEventModelState = CalcState(participants, rules, prev?.state)

    constructor(participantSnapshots: List<ThrowsJumpsParticipantSnapshot<P, T>>,
                rules: ThrowsJumpsRules)
        : this(participantSnapshots, rules,
        participantSnapshots.mapNotNull { it.prev }
            .takeIf { it.isNotEmpty() }?.let { ThrowsJumpsEventModel(it, rules) })

    val expanded: List<ThrowsJumpsEventModel<P, T>> get() {
        return prev?.let { it.expanded + this } ?: listOf(this)
    }

    /**
     * Finds each remaining id's snapshot by participantId and drops any id that has no matching
     * participant.
     */
    val remainingSnapshots get() = state.remaining.mapNotNull { id ->
        participants.firstOrNull { it.participant.participantId == id.toLong() }
    }

    val current: ThrowsJumpsEventModel<P, T> get() {
        // Earliest model in the chain that still has participants remaining, or this model when
        // none does.
        return expanded.firstOrNull { it.state.remaining.isNotEmpty() } ?: this
    }

    val attemptNo: Int? get() {
        return participants.firstOrNull()?.throwsJumps?.attemptNo
    }

    fun withAttemptAppended(attempt: T): ThrowsJumpsEventModel<P, T> {
        val p = participants.map { it.withAttemptAppended(attempt) }
        return ThrowsJumpsEventModel(p, rules, this)
    }

    val errors: Map<Long, ThrowJumpError> get() {
        // Folding runs from oldest to newest with acc on the right of plus, so for a repeated id
        // the earlier model's error wins.
        return expanded.map { it.state.errors }.fold(mapOf()) { acc, e -> e + acc }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ThrowsJumpsEventModel<*, *>

        if (participants != other.participants) return false
        if (rules != other.rules) return false

        return true
    }

    override fun hashCode(): Int {
        var result = participants.hashCode()
        result = 31 * result + rules.hashCode()
        return result
    }
}
