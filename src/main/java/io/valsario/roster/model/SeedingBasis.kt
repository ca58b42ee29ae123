/*
 * Declares three seeding bases as plain constants with no fields.
 */
package io.valsario.roster.model

enum class SeedingBasis {
    PersonalBest,
    SeasonBest,
    QualifyingResult,
}
