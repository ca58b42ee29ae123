/*
 * Three kinds of result value, ordered Duration, Distance, then Numeric.
 */
package io.valsario.roster.model

enum class ResultType {
    Duration,
    Distance,
    Numeric,
}
