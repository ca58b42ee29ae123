/*
 * Backs one meeting row by loading its details once and polling the meeting every second for a
 * cancelled, live or other status, delivered on the main thread. If the server reports the meeting
 * gone, its cached copy is deleted and the owner is told to refresh through the callback.
 */
package io.valsario.admin.ui.meetings

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.isLive
import io.valsario.admin.model.meetingStatusEnum
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.services.LoadMode
import io.valsario.admin.util.HttpNotFoundException
import io.valsario.admin.util.addTo
import io.valsario.roster.model.MeetingStatus
import java.util.concurrent.TimeUnit

class MeetingItemVM(val meeting: Meeting,
                    val dataApi: DataAPIType,
                    val onInvalidate: () -> Unit) {

    private var loadInfoDisp: Disposable? = null
    private val bag = CompositeDisposable()

    /**
     * Loads the meeting details once; if the meeting no longer exists remotely,
     * its cached copy is deleted and [onInvalidate] is called.
     */
    fun loadInfo() {
        // The null check turns repeated calls into no-ops once a load has started, and the handle
        // is never cleared here, so a failed load is not retried.
        if (loadInfoDisp == null) {
            val disp = dataApi.loadMeetingDetails(LoadMode.cachedRemote, meeting.meetingIdPk)
                .subscribe({},
                    {
                        // Only a not-found error deletes the cached meeting; any other error is
                        // ignored.
                        if (it is HttpNotFoundException) {
                            dataApi.deleteCachedMeeting(meeting.meetingIdPk)
                                .subscribe { onInvalidate() }
                                .addTo(bag)
                        }
                    })


            loadInfoDisp = disp
        }
    }

    fun observeStatus(): Observable<MeetingItemStatus> {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .map {
                // Cancellation is checked first, so a cancelled meeting that also counts as live
                // still shows as Cancelled.
                when {
                    meeting.meetingStatusEnum == MeetingStatus.Cancelled -> MeetingItemStatus.Cancelled
                    meeting.isLive -> MeetingItemStatus.Live
                    else -> MeetingItemStatus.Other
                }
            }.observeOn(AndroidSchedulers.mainThread())
    }
}
