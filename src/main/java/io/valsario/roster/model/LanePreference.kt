/*
 * Three constants with None declared first, giving it ordinal zero.
 */
package io.valsario.roster.model

enum class LanePreference {
    None,
    Inner,
    Outer
}
