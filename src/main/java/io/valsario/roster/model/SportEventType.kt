/*
 * Categories of sport event, with track and field groupings.
 */
package io.valsario.roster.model

enum class SportEventType {
    Sprint,
    Distance,
    Jump,
    Throw,
    Generic,
    Swimming,
    Combined;

    companion object {
        /**
         * Each getter builds a new list on every access.
         */
        val trackEvents get() = listOf(Sprint, Distance)
        val fieldEvents get() = listOf(Jump, Throw)
    }
}
