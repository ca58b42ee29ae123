/*
 * Requires implementers to expose ageGroupIdFk, a non-null Long.
 */
package io.valsario.roster.core

interface HavingAgeGroup {
    val ageGroupIdFk: Long
}
