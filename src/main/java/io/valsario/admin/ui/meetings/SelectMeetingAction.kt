/*
 * Click handler that passes the bound item's meeting.meetingIdPk to onSelectMeeting.
 */
package io.valsario.admin.ui.meetings

internal class SelectMeetingAction(
    private val onSelectMeeting: (Long) -> Unit,
    private val item: MeetingItemVM
) : () -> Unit {
    override fun invoke() = onSelectMeeting(item.meeting.meetingIdPk)
}
