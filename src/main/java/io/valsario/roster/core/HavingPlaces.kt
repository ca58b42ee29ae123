/*
 * Exposes an overall place and a group place, each possibly absent.
 */
package io.valsario.roster.core

interface HavingPlaces {
    val place: Int?
    val groupPlace: Int?
}
