/*
 * Callback the remote mediator calls to make its paging source reload.
 */
package io.valsario.admin.ui.meetings

internal class MeetingsPagingInvalidator(private val source: MeetingsPagingSource) : () -> Unit {
  override fun invoke() {
    source.invalidate()
  }
}
