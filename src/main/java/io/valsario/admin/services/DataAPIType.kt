/*
 * Declares the data-layer contract for the admin client: reads and writes over meetings, events,
 * teams, participants, bib allocations, age-group sets and manual timing, plus connection
 * lifecycle control and live change streams. Most loaders take a LoadMode and return an Observable
 * of RequestStep values rather than a bare result. Connection status is exposed through state, and
 * a separate stream of Throwable values is exposed as apiErrors. The methods under the stomp
 * comment return, for one meeting, batches of WsChange values keyed by Long.
 */
package io.valsario.admin.services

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
import io.valsario.roster.model.AgeGroupSetDto
import io.valsario.roster.ws.model.WsChange

interface DataAPIType {
    val authApi: AuthAPIType
    val reachability: Reachability
    /**
     * As a BehaviorSubject, this hands each new subscriber the latest State at once, so a late
     * subscriber still sees the current connection status.
     */
    val state: BehaviorSubject<State>
    /**
     * A PublishSubject replays nothing, so only errors emitted after subscribing are received.
     */
    val apiErrors: PublishSubject<Throwable>

    fun me(): Observable<UserDto>
    fun pushUpdates(meetingIdPk: Long): Observable<Unit>
    fun loadSportEventDtos(mode: LoadMode): Observable<RequestStep<SportEventsDto>>
    fun loadMeetings(mode: LoadMode, filter: PagingFilter): Observable<RequestStep<PagedListDto<Meeting>>>
    /**
     * RxJava 2 streams cannot emit null, so a missing meeting has to arrive as an empty Optional.
     */
    fun loadMeetingDetails(mode: LoadMode, meetingId: Long): Observable<RequestStep<Optional<MeetingDto>>>
    fun observeMeetingTeams(mode: LoadMode, meetingIdPk: Long): Observable<RequestStep<TeamCompetitionsDto>>
    fun observeMeetingEvents(mode: LoadMode, meetingIdPk: Long): Observable<RequestStep<List<MeetingEventDto>>>
    /**
     * Unlike the other loaders, this one takes the meeting id before the mode, so positional
     * callers must keep that order.
     */
    fun observeBibAllocations(meetingIdPk: Long, mode: LoadMode): Observable<RequestStep<List<BibAllocation>>>
    fun markResultsComplete(meetingIdPk: Long, meetingEventIdPk: Long): Observable<RequestStep<MeetingEvent>>
    fun loadAgeGroupSet(mode: LoadMode, ageGroupSetId: Long): Observable<RequestStep<Optional<AgeGroupSetDto>>>
    fun observeManualTiming(mode: LoadMode, meetingId: Long, meetingEventId: Long): Observable<RequestStep<List<ManualTiming>>>
    fun saveManualTiming(meetingId: Long, meetingEventId: Long, entries: List<ManualTimingEntry>): Observable<RequestStep<List<ManualTimingEntry>>>
    fun saveMeetingParticipantChanges(meetingIdPk: Long, participantsUpdates: List<MeetingParticipantsUpdateDto>): Observable<RequestStep<List<MeetingParticipantsUpdateDto>>>

    fun destroy()
    fun disconnect()
    fun reconnect()
    fun deleteCachedMeeting(meetingId: Long): Observable<Unit>

    // stomp
    fun observeMeetingEventScheduleChanges(meetingIdPk: Long): Observable<List<WsChange<BasicMeetingEventDto, Long>>>
    fun observeMeetingEventChanges(meetingIdPk: Long): Observable<List<WsChange<MeetingEventDto, Long>>>
    fun observeMeetingParticipantChanges(meetingIdPk: Long): Observable<List<WsChange<MeetingParticipantDto, Long>>>
    fun track(meetingId: Long, page: ViewedPage, data: Any): Observable<ViewersUpdate>

    /**
     * The object states are singletons, but Disconnected is a class with a new instance per error,
     * so it must be matched with is, not by identity.
     */
    sealed class State {
        object Connecting : State()
        object Connected : State()
        object Authenticating : State()
        object Unreachable : State()
        object LoginRequired : State()
        class Disconnected(val error: StompService.ServiceError?) : State()
    }
}
