/*
 * Defines eight meeting levels; ordinals follow declaration order, Demo at 0.
 */
package io.valsario.roster.model

enum class MeetingLevel {
    Demo,
    Global,
    International,
    Regional,
    National,
    School,
    SkoleOl,
    Training;
}
