/*
 * Nine slots: None at ordinal 0, then male and female pairs.
 */
package io.valsario.roster.model

enum class RosterSlot {
    None,
    SprintMale,
    SprintFemale,
    DistanceMale,
    DistanceFemale,
    JumpMale,
    JumpFemale,
    ThrowMale,
    ThrowFemale,
}
