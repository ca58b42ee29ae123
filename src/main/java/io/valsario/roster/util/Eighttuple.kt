package io.valsario.roster.util

/**
 * Eight values kept together in a fixed order, like Pair and Triple.
 */
data class Eighttuple<out A, out B, out C, out D, out E, out F, out G, out H>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val sixth: F,
    val seventh: G,
    val eighth: H,
)
