/*
 * Wraps one page of items together with its paging totals.
 */
package io.valsario.roster.rest.model

data class PagedListDto<out T>(val items: List<T>,
                               val page: Int,
                               val totalPages: Int,
                               var pageSize: Int,
                               var totalItems: Long = 0) {

    /**
     * Computed once at construction, e.g. page 1 of 3 gives true and page 2 gives false.
     */
    val hasMore: Boolean = page < totalPages - 1
}
