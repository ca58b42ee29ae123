/*
 * Fixed set of sub-categories an event can be given.
 */
package io.valsario.roster.model

enum class SportEventSubType {
    Regular,
    Hurdle,
    Relay,
    SteepleChase,
    RoadRace,
    CrossCountry,
    RaceWalk
}
