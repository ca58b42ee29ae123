package io.valsario.roster.model

import kotlin.math.abs

//milliseconds per second
private const val mFactor = 1000

/**
 * sec=1, sss=234, negative=true encodes to -1234. Round trips need sss in 0..999, and zero decodes
 * as non-negative.
 */
class ReactionTime(val sec: Int = 0, val sss: Int = 0, val negative: Boolean) {
    /*
    apply extra work for encoding result
     */
    val encoded: Int = (sec * mFactor + sss) * (if (negative) -1 else 1)

    /*
    reverse
     */
    constructor(encoded: Int) : this(
        sec = abs(encoded) / mFactor,
        sss = abs(encoded) - abs(encoded) / mFactor * mFactor,
        negative = encoded < 0
    )
}
