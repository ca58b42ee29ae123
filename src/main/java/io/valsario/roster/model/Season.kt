/*
 * Lists the two season names that SeImplement.seasonEnum parses against.
 */
package io.valsario.roster.model

enum class Season {
    Outdoor,
    Indoor,
}
