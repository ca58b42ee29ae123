/*
 * Ignores its Unit input and returns the same page instance it was built with, on every call.
 */
package io.valsario.admin.services

import io.valsario.admin.model.Meeting

private class ReturnCachedPage(private val pagedList: PagedListDto<Meeting>): (Unit) -> PagedListDto<Meeting> {
    override fun invoke(ignored: Unit): PagedListDto<Meeting> = pagedList
}
