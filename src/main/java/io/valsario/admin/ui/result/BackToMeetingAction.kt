/*
 * Function object that forwards each call straight to the supplied back-to-meeting callback.
 */
package io.valsario.admin.ui.result

internal class BackToMeetingAction(private val backToMeeting: () -> Unit) : () -> Unit {
    override fun invoke() {
        backToMeeting()
    }
}
