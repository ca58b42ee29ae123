/*
 * Holds optional search text plus the requested page number for a paged query.
 */
package io.valsario.admin.services

data class PagingFilter(
    val text: String?,
    val page: Int
)
