/*
 * Holds the state of a meeting's schedule filter screen. Each selection starts from the given
 * EventFilter, lives in Compose state that the screen reads, and changes only through the toggle
 * lambdas or clearFilters. The input streams for the meeting, its events, the sport event
 * catalogue and the age-group map become one stream per filter section, so the screen offers only
 * options that this meeting's events actually use. These streams are joined in sectionsObs. The
 * init block subscribes once to the grouped event ids and to the section list, writing them into
 * eventType2Ids and sections, and destroy or onCleared releases both subscriptions.
 */
package io.valsario.admin.ui.schedule.filters

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.dateTimeZone
import io.valsario.admin.model.eventStageEnum
import io.valsario.admin.model.genderEnum
import io.valsario.admin.model.isLive
import io.valsario.admin.model.isUpcoming
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.util.addTo
import io.valsario.admin.util.priority
import io.valsario.roster.core.EventFilter
import io.valsario.roster.core.reduceToOR
import io.valsario.roster.core.toggle
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.eventTypeEnum
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

// Order: Sprint, Distance, Jump, Throw, Generic, Swimming, Combined.
private val SportEventType.priority: Int
    get() = when (this) {
        SportEventType.Sprint -> 0
        SportEventType.Distance -> 1
        SportEventType.Jump -> 2
        SportEventType.Throw -> 3
        SportEventType.Generic -> 4
        SportEventType.Swimming -> 5
        SportEventType.Combined -> 6
    }

class FiltersVM(
    val meetingId: Long,
    val filter: EventFilter,
    meetingObs: Observable<Meeting>,
    meetingEventsObs: Observable<List<MeetingEventDto>>,
    sportEventsDtoObs: Observable<SportEventsDto>,
    ageGroupsMapObs: Observable<Map<Long, AgeGroupExt>>
) : ViewModel() {
    /**
     * Holds the two subscriptions made in init; disposing it stops all further updates to
     * eventType2Ids and sections.
     */
    private val bag: CompositeDisposable = CompositeDisposable()

    val toggleGender: (Gender) -> Unit = { selectedGenders = selectedGenders.toggle(it) }
    var selectedGenders: Set<Gender> by mutableStateOf(filter.genders)
        private set

    val toggleEvent: (Long) -> Unit = { selectedEventIds = selectedEventIds.toggle(it) }
    var selectedEventIds: Set<Long> by mutableStateOf(filter.eventIds)
        private set

    /**
     * Toggles a whole event type as a group using eventType2Ids. If none of its ids are selected,
     * all are added; otherwise all are removed, so a partly selected group clears. Example: ids
     * {1,2,3} with selection {2,9} gives {9}, while selection {9} gives {1,2,3,9}. Until
     * eventIdsByTypeObs has emitted, the map is empty and the call changes nothing.
     */
    val toggleEventType: (SportEventType) -> Unit = {
        eventType2Ids[it]?.let { ids ->
            selectedEventIds = if ((selectedEventIds intersect ids).isEmpty()) {
                // None of the group is selected
                selectedEventIds + ids
            } else {
                // Some or all of the group are selected
                selectedEventIds - ids
            }
        }
    }
    /**
     * Offers a status row when at least one event currently has that status or the incoming filter
     * already has it on, so a preselected status stays visible and can be cleared. The current
     * time is read once per emission, so rows follow the latest emission of either stream, not the
     * clock. When no row qualifies, the section is None and is left out of the list.
     */
    private val statusSectionObs: Observable<Optional<FilterSection.Status>> = Observable.combineLatest(
        meetingObs,
        meetingEventsObs
    ) { meeting, mes ->
        val time = LocalDateTime.now()
        val showCompleted = mes.map { me -> me.meetingEvent.resultsComplete }.reduceToOR() || filter.showCompleted

        val showLive = mes
            .map { me -> me.meetingEvent.isLive(time, meeting.dateTimeZone) }
            .reduceToOR() || filter.showLive

        val showUpcoming = mes
            .map { me -> me.meetingEvent.isUpcoming(time, meeting.dateTimeZone) }
            .reduceToOR() || filter.showUpcoming

        when {
            showLive || showCompleted || showUpcoming -> {
                FilterSection.Status(
                    listOfNotNull(
                        EventStatusRow.Completed.takeIf { showCompleted },
                        EventStatusRow.Live.takeIf { showLive },
                        EventStatusRow.Upcoming.takeIf { showUpcoming },
                    )
                ).toOptional()
            }
            else -> None
        }
    }

    var selectedEventStages: Set<SportEventStage> by mutableStateOf(filter.eventStages)
        private set
    val toggleEventStage: (SportEventStage) -> Unit = { selectedEventStages = selectedEventStages.toggle(it) }

    var hideSummaries: Boolean by mutableStateOf(filter.hideSummaries)
        private set
    val toggleHideSummaries: () -> Unit = { hideSummaries = !hideSummaries }

    var showLive: Boolean by mutableStateOf(filter.showLive)
        private set
    val toggleShowLive: () -> Unit = { showLive = !showLive }

    var showCompleted: Boolean by mutableStateOf(filter.showCompleted)
        private set
    val toggleShowCompleted: () -> Unit = { showCompleted = !showCompleted }

    var showUpcoming: Boolean by mutableStateOf(filter.showUpcoming)
        private set
    val toggleShowUpcoming: () -> Unit = { showUpcoming = !showUpcoming }

    var selectedAgeGroupIds: Set<Long> by mutableStateOf(filter.ageGroupIds)
        private set
    val toggleAgeGroup: (Long) -> Unit = { selectedAgeGroupIds = selectedAgeGroupIds.toggle(it) }
    /**
     * Lists each gender used by at least one event once, ordered by its priority; events without a
     * gender are skipped.
     */
    private val gendersSectionObs: Observable<Optional<FilterSection.Genders>> = meetingEventsObs
        .map { meetingEvents ->
            meetingEvents
                .mapNotNull { dto -> dto.meetingEvent.genderEnum }
                .toSet()
        }
        .map { genders ->
            FilterSection.Genders(
                genders = genders
                    .toList()
                    .sortedBy { it.priority }
            ).toOptional()
        }

    private val eventStageSectionObs: Observable<Optional<FilterSection.EventStages>> = meetingEventsObs
        .map { meetingEvents ->
            val eventStages = meetingEvents
                .mapNotNull { dto -> dto.meetingEvent.eventStageEnum }
                .toSet()
            // The hide-summaries row is added after the stage rows only when some event has a
            // stageGroup above zero.
            val showStageGroups = meetingEvents
                .map { dto -> dto.meetingEvent.stageGroup > 0 }
                .reduceToOR()

            val eventStageRows = eventStages
                .toList()
                .sortedBy { it.importance }
                .map { EventStageRow.EventStage(it) } +
                    listOfNotNull(EventStageRow.HideSummaries().takeIf { showStageGroups })

            FilterSection.EventStages(eventStageRows).toOptional()
        }
    /**
     * Offers age groups only for ids that events reference and the map contains. Ids missing from
     * the map are dropped, and the rest are ordered by rangeStart.
     */
    private val ageGroupsSectionObs: Observable<Optional<FilterSection.AgeGroups>> =
        Observable.combineLatest(
            meetingEventsObs,
            ageGroupsMapObs
        ) { meetingEvents, ageGroupsMap ->
            val meetingEventAgeGroupIds = meetingEvents
                .map { it.meetingEvent.ageGroupIdFk }
                .toSet()
            meetingEventAgeGroupIds
                .mapNotNull { agId -> ageGroupsMap[agId] }
                .sortedBy { it.rangeStart }
        }
            .map { ageGroups ->
                FilterSection.AgeGroups(
                    ageGroups
                ).toOptional()
            }

    /**
     * Indexes the sport event catalogue by its primary key for the lookups below.
     */
    private val sportEventsObs = sportEventsDtoObs
        .map { dto ->
            dto.sportEvents.associateBy { it.eventIdPk }
        }
    /**
     * Maps each event type to the ids of this meeting's events of that type. Ids missing from the
     * catalogue and events with no type are dropped, so the filter guarantees the value under the
     * !! is not null.
     */
    private val eventIdsByTypeObs = Observable.combineLatest(
        // All event ids represented in this meeting
        meetingEventsObs
            .map { meetingEvents ->
                meetingEvents
                    .map { dto -> dto.meetingEvent.eventIdFk }
                    .toSet()
            },
        sportEventsObs
    ) { meetingEventIds, sportEvents ->
        // map ids to SportEvent objects and group by EventType
        meetingEventIds
            .mapNotNull { eventId -> sportEvents[eventId] }
            // keep only events that have an EventType
            .filter { sportEvent -> sportEvent.eventTypeEnum != null }
            .groupBy { sportEvent -> sportEvent.eventTypeEnum!! }
            .mapValues { (_, evs) ->
                evs.map { it.eventIdPk }.toSet()
            }
    }

    /**
     * Latest result of eventIdsByTypeObs, kept as a plain field because only toggleEventType reads
     * it; starts empty.
     */
    var eventType2Ids: Map<SportEventType, Set<Long>> = mapOf()
        private set

    /**
     * Builds one group per event type, ordered Sprint through Combined by the private priority,
     * with each group's events ordered by sortKey.
     */
    private val eventsSectionObs: Observable<Optional<FilterSection.Events>> = Observable.combineLatest(
        eventIdsByTypeObs,
        sportEventsObs
    ) { eventIdsByType, sportEvents ->
        val groups = eventIdsByType
            .map { (eventType, eventIds) ->
                EventGroup(
                    eventType = eventType,
                    events = eventIds
                        .mapNotNull { eventId -> sportEvents[eventId] }
                        .sortedBy { it.sortKey }
                )
            }
            .sortedBy { it.eventType.priority }

        FilterSection.Events(
            groups
        ).toOptional()
    }

    var selectedDays: Set<LocalDate> by mutableStateOf(filter.days)
    val toggleDay: (LocalDate) -> Unit = { selectedDays = selectedDays.toggle(it) }
    /**
     * Offers each distinct start day once, in ascending order. distinctUntilChanged stops a new
     * event list from rebuilding the section when its set of days is unchanged.
     */
    private val daysSectionObs = meetingEventsObs
        .map { mes ->
            mes
                .map { it.meetingEvent.startDay() }
                .toSet()
        }.distinctUntilChanged()
        .map { days ->
            FilterSection.Days(days.toList().sorted()).toOptional()
        }

    /**
     * Resets every selection to empty or false, not to the values of the incoming filter.
     */
    val clearFilters: () -> Unit = {
        selectedGenders = emptySet()
        selectedEventIds = emptySet()
        selectedEventStages = emptySet()
        hideSummaries = false
        showLive = false
        showCompleted = false
        showUpcoming = false
        selectedAgeGroupIds = emptySet()
        selectedDays = emptySet()
    }

    /**
     * Emits only after all six section streams have emitted once, then again on any change.
     * Sections keep this fixed order, and a None section, which only the status stream can produce
     * here, is left out.
     */
    private val sectionsObs: Observable<List<FilterSection>> =
        Observable.combineLatest(
            statusSectionObs,
            gendersSectionObs,
            eventsSectionObs,
            eventStageSectionObs,
            ageGroupsSectionObs,
            daysSectionObs
        ) { status, genders, events, eventStages, ageGroups, days ->
            listOfNotNull(
                status.toNullable(),
                genders.toNullable(),
                events.toNullable(),
                eventStages.toNullable(),
                ageGroups.toNullable(),
                days.toNullable(),
            )
        }

    /**
     * Empty until sectionsObs first emits.
     */
    var sections: List<FilterSection> by mutableStateOf(listOf())
        private set

    /**
     * Runs after all property initializers above, so both streams exist when subscribed.
     */
    init {
        eventIdsByTypeObs
            .subscribe { eventType2Ids = it }
            .addTo(bag)

        sectionsObs
            .subscribe { sections = it }
            .addTo(bag)
    }

    /**
     * Disposes both subscriptions; onCleared also calls it.
     */
    fun destroy() {
        bag.dispose()
    }

    override fun onCleared() {
        super.onCleared()
        destroy()
    }
}
