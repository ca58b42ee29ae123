/*
 * Measurement systems, plus an extension that separates both imperial variants from metric.
 */
package io.valsario.roster.model

enum class Units {
    Metric,
    ImperialHalf,
    ImperialQuarter
}

val Units.isImperial: Boolean
    get() = when(this) {
        Units.Metric -> false
        Units.ImperialHalf -> true
        Units.ImperialQuarter -> true
    }
