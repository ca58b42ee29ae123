/*
 * Classifies JumpAttempts constants with exhaustive when expressions, so a new constant breaks
 * compilation until every function handles it. The predicates sort all twelve constants into
 * overlapping sets, and getNumberOfXs counts the x letters in a name.
 */
package io.valsario.roster.core

import io.valsario.roster.model.JumpAttempts

object JumpAttemptsUtil {
    /**
     * False only for x and xx; every other constant counts as complete.
     */
    fun isComplete(jumpAttempts: JumpAttempts): Boolean =
        when (jumpAttempts) {
            JumpAttempts.o,
            JumpAttempts.r,
            JumpAttempts.s,
            JumpAttempts.xo,
            JumpAttempts.xr,
            JumpAttempts.xs,
            JumpAttempts.xxo,
            JumpAttempts.xxr,
            JumpAttempts.xxs,
            JumpAttempts.xxx -> true

            JumpAttempts.x,
            JumpAttempts.xx -> false
        }

    /**
     * True for o, xo, xxo, xxx, x and xx; false for every constant containing r or s.
     */
    fun isAttempted(jumpAttempts: JumpAttempts): Boolean =
        when (jumpAttempts) {
            JumpAttempts.o,
            JumpAttempts.xo,
            JumpAttempts.xxo,
            JumpAttempts.xxx,
            JumpAttempts.x,
            JumpAttempts.xx -> true

            JumpAttempts.r,
            JumpAttempts.s,
            JumpAttempts.xr,
            JumpAttempts.xs,
            JumpAttempts.xxr,
            JumpAttempts.xxs -> false
        }

    /**
     * True exactly for the constants ending in r.
     */
    fun isRetired(jumpAttempts: JumpAttempts): Boolean =
        when (jumpAttempts) {
            JumpAttempts.r,
            JumpAttempts.xr,
            JumpAttempts.xxr -> true

            JumpAttempts.o,
            JumpAttempts.s,
            JumpAttempts.xo,
            JumpAttempts.xs,
            JumpAttempts.xxo,
            JumpAttempts.xxs,
            JumpAttempts.xxx,
            JumpAttempts.x,
            JumpAttempts.xx -> false
        }

    /**
     * True exactly for the constants ending in o; xxx is not a success.
     */
    fun isSuccess(jumpAttempts: JumpAttempts): Boolean =
        when (jumpAttempts) {
            JumpAttempts.o,
            JumpAttempts.xo,
            JumpAttempts.xxo -> true

            JumpAttempts.r,
            JumpAttempts.s,
            JumpAttempts.xr,
            JumpAttempts.xs,
            JumpAttempts.xxr,
            JumpAttempts.xxs,
            JumpAttempts.xxx,
            JumpAttempts.x,
            JumpAttempts.xx -> false
        }

    /**
     * True for r, xr, xxr and xxx; x and xx give false.
     */
    fun isFinishing(jumpAttempts: JumpAttempts): Boolean =
        isRetired(jumpAttempts) || jumpAttempts == JumpAttempts.xxx

    /**
     * Only plain x-run constants, none ending in o, r or s.
     */
    val validFinishingValues = listOf(
            JumpAttempts.x,
            JumpAttempts.xx,
            JumpAttempts.xxx
    )

    /**
     * Single-letter constants only, with s left out.
     */
    val validTieBreakValues = listOf(
            JumpAttempts.o,
            JumpAttempts.x,
            JumpAttempts.r
    )

    /**
     * Example: xxr returns 2 and xxx returns 3; constants without a leading x return 0.
     */
    fun getNumberOfXs(jumpAttempts: JumpAttempts): Int =
        when (jumpAttempts) {
            JumpAttempts.o,
            JumpAttempts.r,
            JumpAttempts.s -> 0

            JumpAttempts.xo,
            JumpAttempts.xr,
            JumpAttempts.xs,
            JumpAttempts.x -> 1

            JumpAttempts.xxo,
            JumpAttempts.xxr,
            JumpAttempts.xxs,
            JumpAttempts.xx -> 2

            JumpAttempts.xxx -> 3
        }
}
