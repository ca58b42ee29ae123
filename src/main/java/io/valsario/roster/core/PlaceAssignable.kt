/*
 * Assigns an overall or group place, either nullable, each returning a PlaceAssignable.
 */
package io.valsario.roster.core

interface PlaceAssignable {
    fun withGroupPlace(groupPlace: Int?): PlaceAssignable
    fun withPlace(place: Int?): PlaceAssignable
}
