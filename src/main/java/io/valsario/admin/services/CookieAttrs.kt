/*
 * Holds the attributes of one HTTP cookie as an immutable data class, with equality over all
 * twelve fields.
 */
package io.valsario.admin.services

internal data class CookieAttrs(
    val name: String,
    val value: String,
    val comment: String?,
    val commentURL: String?,
    val discard: Boolean,
    val domain: String?,
    val maxAge: Long,
    val path: String?,
    val portList: String?,
    val secure: Boolean,
    val version: Int,
    val isHttpOnly: Boolean
)
