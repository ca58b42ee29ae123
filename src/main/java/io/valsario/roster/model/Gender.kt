/*
 * Three constants into which Athlete.genderEnum parses the stored gender string, matching names
 * exactly.
 */
package io.valsario.roster.model

enum class Gender {
    Male, Female, Mixed
}
