/*
 * Comparable values that also report whether they have no place.
 */
package io.valsario.roster.core

interface Placeable<T> : Comparable<T> {
    val noPlace: Boolean
}
