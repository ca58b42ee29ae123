/*
 * Marks an optional meeting event's results complete and stamps a local update time. It saves the
 * event through the implementation's dbService, then emits the marked copy.
 */
package io.valsario.admin.services

import com.gojuno.koptional.Optional

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.withLocalUpdatedDate
import io.valsario.admin.model.withResultsComplete

import org.joda.time.Instant

class MarkResultsCompleteCache(private val implementation: DataAPIImplementation)
: (Optional<MeetingEvent>) -> ObservableSource<out MeetingEvent> {

    override fun invoke(meetingEventOpt: Optional<MeetingEvent>): ObservableSource<out MeetingEvent> {
        // An absent event completes at once with no item and no save.
        val meetingEvent = meetingEventOpt.toNullable() ?: return Observable.empty()

        // The timestamp is taken when invoke runs, not when the stream is subscribed.
        val meetingEventMarkedComplete =
                meetingEvent.withResultsComplete(true)
                        .withLocalUpdatedDate(Instant.now())

        // The save's own result is dropped. The marked event is emitted when the save emits, and a
        // failed save propagates the error.
        return implementation.dbService
                .saveMeetingEventsAsync(listOf(meetingEventMarkedComplete))
                .map { meetingEventMarkedComplete }
                .toObservable()
    }


}
