/*
 * Defines six promotion marks; Q and q are separate, case-sensitive constants.
 */
package io.valsario.roster.model

enum class Promotion {
    N,
    Q,
    q,
    qR,
    qJ,
    qD
}
