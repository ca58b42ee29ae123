/*
 * Holds one page of results along with its page index, the totals, and whether more pages follow.
 */
package io.valsario.admin.services

data class PagedListDto<T>(
    val items: List<T>,
    val page: Int,
    val totalPages: Int,
    val totalItems: Long,
    val hasMore: Boolean
    ) {
        companion object {
                /**
                 * Returns an empty page with every count zero.
                 */
                fun <T> getEmpty() : PagedListDto<T> {
                    return PagedListDto(kotlin.collections.emptyList(), 0, 0, 0, false)
                }
            }
}
