package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.roster.ws.model.WsChange

// Starts from the cached list and folds every incoming change into it.
internal class PullAndCacheAndReduceChanges(private val observeAndSaveChanges: Observable<List<WsChange<MeetingEventDto, Long>>>) :
    (List<MeetingEventDto>) -> ObservableSource<out List<MeetingEventDto>> {

    override fun invoke(ts: List<MeetingEventDto>): Observable<List<MeetingEventDto>> {
        // Each emission is the whole accumulated list, not a single change batch, so subscribers
        // can replace their state outright.
        return observeAndSaveChanges.scan(ts, ReduceChanges)
    }

}
