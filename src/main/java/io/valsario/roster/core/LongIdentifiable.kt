/*
 * Exposes a fixed Long id, independent of the generic Identifiable.
 */
package io.valsario.roster.core

interface LongIdentifiable {
    val id: Long
}
