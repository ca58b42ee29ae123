/*
 * Exposes an id whose type K each implementer chooses.
 */
package io.valsario.roster.core

interface Identifiable<K> {
    val id: K
}
