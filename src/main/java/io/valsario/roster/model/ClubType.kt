/*
 * Two club kinds, and valueOf accepts only the exact names Club and School.
 */
package io.valsario.roster.model

enum class ClubType {
    Club,
    School
}
