/*
 * Separates an ongoing attempt series from a retired one, and each can carry an error.
 */
package io.valsario.roster.core

sealed class ThrowJumpSnapshotState(val error: ThrowJumpError?) {
    class Ongoing(error: ThrowJumpError?) : ThrowJumpSnapshotState(error)
    class Retired(error: ThrowJumpError?) : ThrowJumpSnapshotState(error)
}
