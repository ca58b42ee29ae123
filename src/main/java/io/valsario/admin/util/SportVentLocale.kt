/*
 * Serializable pair holding a source string and its translation.
 */
package io.valsario.admin.util

import kotlinx.serialization.Serializable

@Serializable
internal data class SportVentLocale(val source: String, val translation: String)
