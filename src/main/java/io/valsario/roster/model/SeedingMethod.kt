/*
 * Declares eight seeding methods as plain constants without fields or behaviour.
 */
package io.valsario.roster.model

enum class SeedingMethod {
    Manual,
    Random,
    ZigZag,
    Circle,
    Timed,
    TimedOval,
    AlphabeticalName,
    AlphabeticalBib,
}
