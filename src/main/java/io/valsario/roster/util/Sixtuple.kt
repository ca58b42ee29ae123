package io.valsario.roster.util

/**
 * Six values kept together in a fixed order, like Pair and Triple.
 */
data class Sixtuple<out A, out B, out C, out D, out E, out F>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val sixth: F,
)
