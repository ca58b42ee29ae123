/*
 * Two scoring options: Highest has ordinal 0 and Lowest ordinal 1.
 */
package io.valsario.roster.model

enum class Scoring {
    Highest,
    Lowest,
}
