/*
 * Implements DataAPIType from fixed values. loadMeetings emits one cached page built from
 * getMockMeetings(). state and apiErrors hand out a new subject on every read, and destroy does
 * nothing. The class holds no fields, so calls share no state and may come in any order.
 */
package io.valsario.admin.ui.main

import com.gojuno.koptional.Optional

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.valsario.admin.model.BibAllocation
import io.valsario.admin.model.ManualTiming
import io.valsario.admin.model.ManualTimingEntry
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.UserDto
import io.valsario.admin.model.dto.BasicMeetingEventDto
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.admin.services.AuthAPIType
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.PagedListDto
import io.valsario.admin.services.PagingFilter
import io.valsario.admin.services.Reachability
import io.valsario.admin.services.RequestStep
import io.valsario.admin.services.ViewedPage
import io.valsario.admin.services.ViewersUpdate
import io.valsario.roster.model.AgeGroupSetDto
import io.valsario.roster.ws.model.WsChange

class MockDataApi : DataAPIType {
    override fun me(): Observable<UserDto> {
        TODO("Not yet implemented")
    }

    override fun disconnect() {
        TODO("Not yet implemented")
    }

    override val reachability: Reachability
        get() = TODO("Not yet implemented")

    override fun reconnect() {
        TODO("Not yet implemented")
    }

    /**
     * This is a custom getter, not a stored field, so each read builds a new subject seeded with
     * Connected. A subscriber therefore receives Connected at once, and a value pushed into one
     * read's subject never reaches subscribers of another read.
     */
    override val state: BehaviorSubject<DataAPIType.State>
        get() = BehaviorSubject.createDefault(DataAPIType.State.Connected)
    /**
     * This subject is also rebuilt on every read, so anything emitted into it is seen only by
     * subscribers of that same instance. Callers who subscribe through apiErrors receive no errors
     * from this class.
     */
    override val apiErrors: PublishSubject<Throwable>
        get() = PublishSubject.create()

    override val authApi: AuthAPIType
        get() = TODO("Not yet implemented")

    override fun deleteCachedMeeting(meetingId: Long): Observable<Unit> {
        TODO("Not yet implemented")
    }

    /**
     * Ignores mode and filter. It emits a single RequestStep.Cached that wraps whatever
     * getMockMeetings() returns as one page, then completes with no further emission.
     */
    override fun loadMeetings(
        mode: LoadMode,
        filter: PagingFilter
    ): Observable<RequestStep<PagedListDto<Meeting>>> =
        Observable.just(
            RequestStep.Cached(
                PagedListDto(getMockMeetings(), 1, 1, 0L, false)
            )
        )

    override fun observeMeetingEvents(
        mode: LoadMode,
        meetingIdPk: Long
    ): Observable<RequestStep<List<MeetingEventDto>>> {
        TODO("Not yet implemented")
    }

    override fun loadSportEventDtos(mode: LoadMode): Observable<RequestStep<SportEventsDto>> {
        TODO("Not yet implemented")
    }

    override fun loadAgeGroupSet(
        mode: LoadMode,
        ageGroupSetId: Long
    ): Observable<RequestStep<Optional<AgeGroupSetDto>>> {
        TODO("Not yet implemented")
    }

    override fun loadMeetingDetails(
        mode: LoadMode,
        meetingId: Long
    ): Observable<RequestStep<Optional<MeetingDto>>> {
        TODO("Not yet implemented")
    }

    override fun observeMeetingTeams(
        mode: LoadMode,
        meetingIdPk: Long
    ): Observable<RequestStep<TeamCompetitionsDto>> {
        TODO("Not yet implemented")
    }

    override fun observeBibAllocations(
        meetingIdPk: Long,
        mode: LoadMode
    ): Observable<RequestStep<List<BibAllocation>>> {
        TODO("Not yet implemented")
    }

    override fun track(
        meetingId: Long,
        page: ViewedPage,
        data: Any
    ): Observable<ViewersUpdate> {
        TODO("Not yet implemented")
    }

    override fun saveMeetingParticipantChanges(
        meetingIdPk: Long,
        participantsUpdates: List<MeetingParticipantsUpdateDto>
    ): Observable<RequestStep<List<MeetingParticipantsUpdateDto>>> {
        TODO("Not yet implemented")
    }

    override fun observeMeetingEventChanges(meetingIdPk: Long): Observable<List<WsChange<MeetingEventDto, Long>>> {
        TODO("Not yet implemented")
    }

    override fun observeMeetingEventScheduleChanges(meetingIdPk: Long): Observable<List<WsChange<BasicMeetingEventDto, Long>>> {
        TODO("Not yet implemented")
    }

    override fun observeMeetingParticipantChanges(meetingIdPk: Long): Observable<List<WsChange<MeetingParticipantDto, Long>>> {
        TODO("Not yet implemented")
    }

    override fun pushUpdates(meetingIdPk: Long): Observable<Unit> {
        TODO("Not yet implemented")
    }

    override fun markResultsComplete(
        meetingIdPk: Long,
        meetingEventIdPk: Long
    ): Observable<RequestStep<MeetingEvent>> {
        TODO("Not yet implemented")
    }

    override fun observeManualTiming(
        mode: LoadMode,
        meetingId: Long,
        meetingEventId: Long
    ): Observable<RequestStep<List<ManualTiming>>> {
        TODO("Not yet implemented")
    }

    override fun saveManualTiming(
        meetingId: Long,
        meetingEventId: Long,
        entries: List<ManualTimingEntry>
    ): Observable<RequestStep<List<ManualTimingEntry>>> {
        TODO("Not yet implemented")
    }

    /**
     * Empty because this class holds no subscriptions or resources to release.
     */
    override fun destroy() {}
}
