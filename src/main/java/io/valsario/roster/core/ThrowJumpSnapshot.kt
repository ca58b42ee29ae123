/*
 * Models one participant's attempt series as a chain of snapshots. Each snapshot fixes one index
 * into the full attempt list and points to the snapshot for the previous index. The secondary
 * constructors rebuild the whole chain back to index 0, while withAppended adds one link and
 * reuses this snapshot as prev. Views such as placing, ongoingCurrent and firstQualifying read the
 * chain through expanded, which is ordered from the first attempt to this one. Equality and
 * hashing use only allAttempts.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Units
import io.valsario.roster.util.DistanceResult

class ThrowJumpSnapshot<T : ThrowJumpResult> private constructor(
    val allAttempts: List<T>,
    val attemptNo: Int,
    val prev: ThrowJumpSnapshot<T>?
) {
    val state = CalcState(allAttempts, attemptNo, prev)
    val attempt = allAttempts[attemptNo]
    val prevAttempts = allAttempts.take(attemptNo)
    val attempts: List<T> = allAttempts.take(attemptNo+1)
    val isComplete: Boolean get() = attempt.isComplete
    val isRetired: Boolean get() = state is ThrowJumpSnapshotState.Retired

    /**
     * Appends the new attempt and takes the earlier count as its index, so two earlier attempts
     * give index 2.
     */
    constructor(attempt: T, prevAttempts: List<T>) : this(prevAttempts + attempt, prevAttempts.count())

    // Builds the chain of earlier snapshots back to the first attempt
    constructor(attempts: List<T>, attemptNo: Int) : this(
        attempts,
        attemptNo,
        if (attemptNo > 0) ThrowJumpSnapshot(attempts, attemptNo - 1) else null
    )

    val expanded: List<ThrowJumpSnapshot<T>> get() {
        return prev?.let { it.expanded + this } ?: attempts.let {
            if (it.isEmpty()) emptyList()
            else listOf(this)
        }
    }

    val placing: ThrowsJumpsPlacing get() {
        val units = attempt.units
        return attempts.mapNotNull {
            it.resultInUnits(units)?.let { it2 -> DistanceResult.Create(it2, units) }
        }.let { ThrowsJumpsPlacing.Create(it, units) }
    }

    val ongoingCurrent: ThrowJumpSnapshot<T>? get() {
        return if (state is ThrowJumpSnapshotState.Ongoing) {
            // Picks the earliest snapshot whose attempt is still incomplete, or null when every
            // attempt in the chain is complete.
            return expanded.firstOrNull { !it.attempt.isComplete }
        } else null
    }

    fun withAppended(attempt: T): ThrowJumpSnapshot<T> {
        val attempts = attempts + attempt
        return ThrowJumpSnapshot(attempts, attempts.count() - 1, this)
    }

    fun firstQualifying(qualifyingResult: Long, qualifyingResultUnits: Units): ThrowJumpSnapshot<T>? {
        return expanded.firstOrNull {
            val r = it.attempt.resultInUnits(qualifyingResultUnits)
            // A zero or negative threshold never qualifies, and neither does an attempt with no
            // result in those units.
            qualifyingResult > 0L && r != null && r >= qualifyingResult
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ThrowJumpSnapshot<*>

        if (allAttempts != other.allAttempts) return false

        return true
    }

    override fun hashCode(): Int {
        return allAttempts.hashCode()
    }
}
