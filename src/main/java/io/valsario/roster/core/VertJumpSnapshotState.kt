/*
 * The sealed states of a snapshot, each with an optional error: ongoing with a count of
 * consecutive fails, retired, or finished with atAttempt and a tie-break count.
 */
package io.valsario.roster.core

sealed class VertJumpSnapshotState(val error: VertJumpError?) {
    class VertJumpSnapshotStateOngoing(val consecutiveFails: Int, error: VertJumpError?): VertJumpSnapshotState(error)
    class VertJumpSnapshotStateRetired(error: VertJumpError?): VertJumpSnapshotState(error)
    class VertJumpSnapshotStateFinished(val atAttempt: Int, val tieBreaks: Int, error: VertJumpError?): VertJumpSnapshotState(error)
}
