/*
 * Exposes an optional lane and a required laneRow number.
 */
package io.valsario.roster.core

interface Laneable {
    val lane: Int?
    val laneRow: Int
}
