package io.valsario.roster.util

/**
 * Four values kept together in a fixed order, like Pair and Triple.
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
