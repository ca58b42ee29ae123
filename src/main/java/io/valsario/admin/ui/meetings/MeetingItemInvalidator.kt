/*
 * Invalidates the given meetings paging source whenever the callback is invoked.
 */
package io.valsario.admin.ui.meetings

internal class MeetingItemInvalidator(private val source: MeetingsPagingSource) : () -> Unit {
  override fun invoke() {
    source.invalidate()
  }
}
