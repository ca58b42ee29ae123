/*
 * Reduces attempts to the first r index and the o count, ordered best first.
 */
package io.valsario.roster.core

import io.valsario.roster.model.JumpAttempts

data class JumpOffs(val retiredAt: Int?, val cleared: Int) : Comparable<JumpOffs> {
    constructor(attempts: List<JumpAttempts?>) : this(
            attempts.indexOfFirst { it == JumpAttempts.r }.let { if (it == -1) null else it },
            attempts.count { it == JumpAttempts.o }
    )

    override fun compareTo(other: JumpOffs): Int {
        // Higher cleared sorts first; on ties a null retiredAt beats any index and a later one
        // beats an earlier, e.g. 4 vs 2 gives -1.
        if (cleared == other.cleared) {
            if (retiredAt != null && other.retiredAt != null) {
                return other.retiredAt!!.compareTo(retiredAt!!)
            } else if (retiredAt != null) {
                return 1
            } else if (other.retiredAt != null) {
                return -1
            } else {
                return 0
            }
        }

        return other.cleared.compareTo(cleared)
    }
}
