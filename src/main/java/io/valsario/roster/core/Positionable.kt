/*
 * Exposes a single integer position.
 */
package io.valsario.roster.core

interface Positionable {
    val position: Int
}
