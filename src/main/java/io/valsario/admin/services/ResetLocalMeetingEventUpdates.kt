/*
 * A Disposable callback that calls the DAO's resetLocalUpdate for one meeting event with its
 * localUpdatedDate. It does nothing when that date is null.
 */
package io.valsario.admin.services

import io.reactivex.disposables.Disposable
import io.valsario.admin.model.MeetingEvent

internal class ResetLocalMeetingEventUpdates(
        private val meetingEvent: MeetingEvent,
        private val service: DbService
) : (Disposable) -> Unit {

    override fun invoke(t: Disposable) {
        val updated = meetingEvent.localUpdatedDate ?: return
        service.meetingEventDao().resetLocalUpdate(meetingEvent.meetingEventIdPk, updated)
    }
}
