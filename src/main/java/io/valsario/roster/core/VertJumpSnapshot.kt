/*
 * Holds an immutable history of vertical jump entries as a chain of snapshots, one per attempt
 * index, each pointing at the snapshot before it. The secondary constructors build that chain by
 * recursion down to index zero, while withAppended reuses the receiver as the new prev. Derived
 * properties walk the chain through expanded, oldest first, to find the finishing step, the best
 * clearance before it and the current unfinished entry. placing combines these into a
 * VerticalJumpPlacing.
 */
package io.valsario.roster.core

import io.valsario.roster.model.JumpAttempts

class VertJumpSnapshot<T : VertJumpResult> private constructor(
    val allAttempts: List<T>, // immutable
    val attemptNo: Int,       // immutable
    val prev: VertJumpSnapshot<T>?
) {

    val state = CalcState(allAttempts, attemptNo, prev)

    // derived
    val attempts: List<T> = allAttempts.take(attemptNo + 1)
    /**
     * Throws IndexOutOfBoundsException if attemptNo is negative or not below the size of
     * allAttempts.
     */
    val attempt: T = attempts[attemptNo]
    private val prevAttempts: List<T> = attempts.dropLast(1)
    /**
     * The new entry goes at the end with index prevAttempts.size, e.g. two earlier entries give
     * attemptNo 2.
     */
    constructor(attempt: T, prevAttempts: List<T>) : this(
        prevAttempts.plus(attempt), prevAttempts.size
    )
    /**
     * Recursively creates one snapshot per earlier index over the same list, so attemptNo 2 builds
     * the chain 0 <- 1 <- 2.
     */
    constructor(attempts: List<T>, attemptNo: Int) : this(
        allAttempts = attempts,
        attemptNo = attemptNo,
        prev = if (attemptNo>0) VertJumpSnapshot(attempts, attemptNo - 1) else null
    )
    /**
     * attempts.last() throws on an empty list.
     */
    constructor(attempts: List<T>) : this(
        attempt = attempts.last(),
        prevAttempts = attempts.dropLast(1)
    )

    /**
     * Equality and hash use only allAttempts and attemptNo; prev is left out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VertJumpSnapshot<*>

        if (allAttempts != other.allAttempts) return false
        if (attemptNo != other.attemptNo) return false

        return true
    }

    override fun hashCode(): Int {
        return allAttempts.hashCode() * 31 + attemptNo
    }

    /**
     * Oldest snapshot first and this one last, e.g. attemptNo 2 gives snapshots 0, 1, 2.
     */
    val expanded: List<VertJumpSnapshot<T>>
        get() = prev?.expanded?.plus(this)
            ?: if (attempts.isNotEmpty()) listOf(this) else emptyList()

    val isFinished: Boolean get() = state is VertJumpSnapshotState.VertJumpSnapshotStateFinished
    val isRetired: Boolean get() = state is VertJumpSnapshotState.VertJumpSnapshotStateRetired
    val isFinishedOrRetired: Boolean
        get() = isFinished || isRetired

    /**
     * True only at the step where the state first becomes finished or retired; a snapshot with no
     * prev is finishing if it is itself finished or retired.
     */
    val isFinishing: Boolean
        get() = prev?.let {
            isFinishedOrRetired && !it.isFinishedOrRetired
        } ?: isFinishedOrRetired

    /**
     * While ongoing, this is the earliest snapshot whose attempts value is null or not complete;
     * it is null when not ongoing or when every entry is complete.
     */
    val ongoingCurrent: VertJumpSnapshot<T>?
        get() = if (state is VertJumpSnapshotState.VertJumpSnapshotStateOngoing) {
            expanded.find { !(it.jumpAttempt?.let { jumpAttempt -> JumpAttemptsUtil.isComplete(jumpAttempt) } ?: false) }
        } else {
            null
        }

    val targetHeightInUnits: Long get() = attempt.targetHeightInUnits
    val jumpAttempt: JumpAttempts? get() = attempt.jumpAttemptsEnum

    val finishing: VertJumpSnapshot<T>? get() = expanded.find { it.isFinishing }

    /**
     * The last successful snapshot strictly before the finishing one; the finishing snapshot and
     * all later ones are excluded.
     */
    val regularBest: VertJumpSnapshot<T>?
        get() = expanded.takeWhile { !it.isFinishing }
            .findLast { it.jumpAttempt?.let { jumpAttempt -> JumpAttemptsUtil.isSuccess(jumpAttempt) } ?: false }

    /**
     * With no success at all, the placing gets no height and zero Xs.
     */
    val placing: VerticalJumpPlacing
        get() = regularBest?.let { best ->
            val xsPreceding = best.attempts
                .mapNotNull { it.jumpAttemptsEnum?.let { jumpAttempt -> JumpAttemptsUtil.getNumberOfXs(jumpAttempt) } }
                .sum()
            val tieBreakingHeight = GetTieBreakingHeight(attempts.map { it.targetHeightInUnits })
            // attempts from the second jump at the tie-breaking height onwards
            val groupAttempts = if (tieBreakingHeight != null) {
                // E.g. heights 200, 210, 210, 215 with tie-breaking height 210 keep 210 and 215; a
                // height seen only once gives an empty list.
                attempts.dropWhile { it.targetHeightInUnits != tieBreakingHeight }
                    .drop(1)
                    .dropWhile { it.targetHeightInUnits != tieBreakingHeight }
                    .map { it.jumpAttemptsEnum }
            } else {
                emptyList()
            }
            VerticalJumpPlacing.Create(
                best.attempt.targetHeightInUnits,
                best.jumpAttempt?.let { JumpAttemptsUtil.getNumberOfXs(it) } ?: 0,
                xsPreceding,
                groupAttempts,
                attempt.units
            )
        } ?: VerticalJumpPlacing.Create(null, 0, 0, emptyList(), attempt.units)

    /**
     * Built from attempts, not allAttempts, so entries after attemptNo are dropped; the receiver
     * becomes prev instead of the chain being rebuilt.
     */
    fun withAppended(attempt: T): VertJumpSnapshot<T> = attempts.plus(attempt).let { newAttempts ->
        VertJumpSnapshot(allAttempts = newAttempts, attemptNo = newAttempts.size - 1, prev = this)
    }

    /**
     * Prepending shifts every index, so the whole chain is rebuilt from the new list.
     */
    fun withPrepended(attempt: T): VertJumpSnapshot<T> = listOf(attempt).plus(attempts).let { newAttempts ->
        VertJumpSnapshot(attempt = newAttempts.last(), prevAttempts = newAttempts.dropLast(1))
    }

    /**
     * An atAttempt outside the range of attempts leaves every entry unchanged; each result is cast
     * back to T because withJumpAttempts is declared to return VertJumpResult, and the chain is
     * then rebuilt.
     */
    fun withUpdatedJumpAttempts(jumpAttempts: JumpAttempts?, atAttempt: Int) : VertJumpSnapshot<T> {
        val newAttempts = attempts.mapIndexed { i, a ->
            if (i == atAttempt) a.withJumpAttempts(jumpAttempts)
            else a
        }.map { it as T }
        return VertJumpSnapshot(newAttempts.last(), newAttempts.dropLast(1))
    }
}
