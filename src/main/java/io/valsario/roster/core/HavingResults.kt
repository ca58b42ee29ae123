/*
 * Exposes resultables; GenericPlacing scores from the first non-null value among them.
 */
package io.valsario.roster.core

interface HavingResults {
    val resultables: List<Resultable>
}
