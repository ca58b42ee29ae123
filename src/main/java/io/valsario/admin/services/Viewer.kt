/*
 * Immutable pair of platform and display text; equality compares both strings.
 */
package io.valsario.admin.services

data class Viewer (
    val platform: String,
    val displayText: String,
)
