/*
 * Checks the schedule's pure rules on meeting 1 of the replacement server's data file, parsed by
 * the same JSON readers the app uses. The fields build the meeting, sport events, age groups and
 * the meeting events 101 to 108 once. event() clones a meeting event's JSON with changed fields,
 * and filtered() runs FilterEventDtos with live and upcoming maps computed at a chosen time, the
 * way the schedule does. The remaining tests call day grouping, search sectioning and the filters
 * view model directly on these objects.
 */
package io.valsario.admin.ui.schedule

import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import io.reactivex.Observable
import io.valsario.admin.model.dateTimeZone
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.model.localStartDateTime
import io.valsario.admin.services.AgeGroupSetFromJson
import io.valsario.admin.services.JsonToCombinedSeDefs
import io.valsario.admin.services.JsonToImplements
import io.valsario.admin.services.JsonToSportEvents
import io.valsario.admin.services.MeetingFromJson
import io.valsario.admin.services.ServerData
import io.valsario.admin.services.jacksonObjectMapper
import io.valsario.admin.ui.schedule.filters.EventStageRow
import io.valsario.admin.ui.schedule.filters.EventStatusRow
import io.valsario.admin.ui.schedule.filters.FilterSection
import io.valsario.admin.ui.schedule.filters.FiltersVM
import io.valsario.roster.core.EventFilter
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import replacement.server.ReplacementServer
import java.io.File

/** The schedule's filter, grouping and search rules on meeting 1 of the replacement server's data, read as the app reads it. */
@RunWith(RobolectricTestRunner::class)
class ScheduleRulesTest {
    /**
     * The data file's path comes from the system property replacement.server.data.
     */
    private val file = ReplacementServer().mapper.readTree(File(System.getProperty("replacement.server.data")))
    private val meeting = MeetingFromJson(ReplacementServer().meeting(1)!!).meeting
    private val sportEvents = SportEventsDto(JsonToSportEvents(file["sportEvents"]), JsonToImplements(file["seImplements"]),
        JsonToCombinedSeDefs(file["combinedSeDefs"]))
    private val eventsMap = sportEvents.sportEvents.associateBy { it.eventIdPk }
    /**
     * Only the file's first age group set is used.
     */
    private val ageGroups = AgeGroupsById(AgeGroupSetFromJson(file["ageGroupSets"][0]))
    /**
     * Events 101 to 108, in order; the expected id lists below follow this order.
     */
    private val all = (101L..108L).map { event(it) }
    private val none = EventFilter.Empty

    /** Event [id] of the data file with [changes] to its meetingEvent fields, under [newId] when given. */
    private fun event(id: Long, newId: Long = id, vararg changes: Pair<String, Any>): MeetingEventDto =
        jacksonObjectMapper.treeToValue(ServerData.eventJson(id).apply {
            (get("meetingEvent") as ObjectNode).put("meetingEventIdPk", newId).apply {
                // Int values are stored as JSON numbers and everything else as text, so "true"
                // goes in as a string.
                changes.forEach { (k, v) -> if (v is Int) put(k, v) else put(k, v.toString()) }
            }
        }, MeetingEventDto::class.java)

    private fun ids(dtos: List<MeetingEventDto>) = dtos.map { it.meetingEvent.meetingEventIdPk }

    /** The filtered ids at [now] (device time), live and upcoming worked out as the schedule does each second. */
    private fun filtered(f: EventFilter, events: List<MeetingEventDto> = all, now: LocalDateTime = LocalDateTime(2020, 1, 1, 0, 0)): List<Long> {
        val mes = events.map { it.meetingEvent }
        // Live flags and the upcoming map are both computed at the same time, now.
        return ids(FilterEventDtos(events, f, LiveFlagsToMap(LiveStartListFlags(meeting, mes, now)),
            UpcomingStartListMap(UpcomingStartListPairs(meeting, mes, now))))
    }

    @Test
    fun statusFlagsFollowTheMeetingClockAndCompletionAndCombineWithTheOtherCriteria() {
        // Long Jump (103) starts now; 100m (101) is complete.
        val now = all[2].meetingEvent.localStartDateTime(meeting.dateTimeZone)
        val events = all.map { if (it.meetingEvent.meetingEventIdPk == 101L) event(101, 101, "resultsComplete" to "true") else it }
        // 101 has started but is complete, so it is missing from live.
        assertEquals(listOf(102L, 103, 107, 108), filtered(none.copy(showLive = true), events, now))
        assertEquals(listOf(101L), filtered(none.copy(showCompleted = true), events, now))
        // Events 104 to 106 start after now.
        assertEquals(listOf(104L, 105, 106), filtered(none.copy(showUpcoming = true), events, now))
        // Status and gender combine: only the women's events 102 and 104 remain.
        assertEquals(listOf(102L, 104), filtered(none.copy(showLive = true, showUpcoming = true, genders = setOf(Gender.Female)), events, now))
        // With all three statuses on, the count equals the number of events.
        assertEquals(events.size, filtered(none.copy(showLive = true, showCompleted = true, showUpcoming = true), events, now).size)
    }

    @Test
    fun criteriaReadTheEventsOwnGenderDayStageAgeGroupAndCombinedParent() {
        // 1500m (102) has a mixed implement but is a women's event.
        assertEquals(listOf(102L, 104), filtered(none.copy(genders = setOf(Gender.Female))))
        // Sport event 7 is held as two meeting events, 107 and 108.
        assertEquals(listOf(107L, 108), filtered(none.copy(eventIds = setOf(7))))
        // Both 101 and 108 match sport event 1 on June 1; neither does on June 2.
        assertEquals(listOf(101L, 108), filtered(none.copy(eventIds = setOf(1), days = setOf(LocalDate(2026, 6, 1)))))
        assertEquals(listOf<Long>(), filtered(none.copy(eventIds = setOf(1), days = setOf(LocalDate(2026, 6, 2)))))
        // No final exists for age group 2, so nothing remains.
        assertEquals(listOf<Long>(), filtered(none.copy(ageGroupIds = setOf(2), eventStages = setOf(SportEventStage.Final))))
    }

    @Test
    fun hideSummariesDropsOnlyASummaryWhoseStartListHasGroupsAndDaysComeInOrder() {
        // Long Jump in two groups (201, 202) under its summary 103; Shot Put (104) in one group (203); High Jump the day before.
        val events = listOf(event(103), event(103, 201, "stageGroup" to 1), event(103, 202, "stageGroup" to 2), event(104),
            event(104, 203, "stageGroup" to 1), event(105, 105, "startDateTime" to "2026-05-31 12:00:00"))
        // Summary 103, with two groups, is dropped; summary 104, with one group, stays beside that
        // group.
        assertEquals(listOf(201L, 202, 104, 203, 105), filtered(none.copy(hideSummaries = true), events))
        val days = ScheduleVMBuildDayGroups(events, eventsMap, ageGroups, mapOf(), none.copy(hideSummaries = true), mapOf(), mapOf())
        // High Jump, moved to May 31, forms the first day group.
        assertEquals(listOf(listOf(105L), listOf(201L, 202, 104, 203)), days.map(::ids))
    }

    @Test
    fun searchNeedsEveryTypedWordInTheEventAndMatchesAthletesByName() {
        val reference = SearchReferenceTextBuilder(ApplicationProvider.getApplicationContext())
        // Each section becomes a list: a day section gives its event ids, and an athlete section
        // gives the name followed by that athlete's event ids.
        fun search(text: String) = EventDtos2Sections(reference, listOf(all), meeting, eventsMap,
            sportEvents.seImplements.associateBy { it.seImplementIdPk }, ageGroups, SearchTextNormalizer(text)).map { section ->
            when (section) {
                is ScheduleVM.Section.EventDay -> section.items.map { it.meetingEvent.meetingEventIdPk.toString() }
                is ScheduleVM.Section.Athlete -> listOf(section.data.name) + section.items.map { it.eventItem.meetingEvent.meetingEventIdPk.toString() }
            }
        }
        // "jump" matches Long Jump and High Jump, in one day section.
        assertEquals(listOf(listOf("103", "105")), search("jump"))
        // Surrounding spaces, case and word order do not matter.
        assertEquals(listOf(listOf("103")), search("  Jump LONG "))
        // No event contains both words, so no section is returned.
        assertEquals(listOf<List<String>>(), search("long shot"))
        // Surname matches produce athlete sections, Kari before Ola, each listing that athlete's
        // events.
        assertEquals(listOf(listOf("Kari Nordmann", "102", "104"), listOf("Ola Nordmann", "101", "103", "107", "108")), search("nordmann"))
    }

    @Test
    fun filtersDialogTogglesAPartlySelectedTypeOffAndClearResetsEverything() {
        // Each source emits a single value, so the view model is built from fixed data.
        fun vm(filter: EventFilter, events: List<MeetingEventDto> = all) = FiltersVM(1, filter, Observable.just(meeting),
            Observable.just(events), Observable.just(sportEvents), Observable.just(ageGroups))
        val filters = vm(none.copy(showCompleted = true, hideSummaries = true))
        filters.toggleEvent(3)
        // A type with only some of its events selected is switched off entirely: event 3 was on,
        // and now none are.
        filters.toggleEventType(SportEventType.Jump)
        assertEquals(setOf<Long>(), filters.selectedEventIds)
        filters.toggleEventType(SportEventType.Jump)
        // Toggling the fully-off type selects each of its events: 3 and 5.
        assertEquals(setOf(3L, 5), filters.selectedEventIds)
        filters.toggleGender(Gender.Female)
        filters.clearFilters()
        // Clear resets event ids, genders and both switches taken from the starting filter.
        assertEquals(listOf<Any>(setOf<Long>(), setOf<Gender>(), false, false), listOf(filters.selectedEventIds, filters.selectedGenders, filters.showCompleted, filters.hideSummaries))
        // Completed is offered while the saved filter has it or an event is complete; Hide summaries only with stage groups.
        fun statuses(f: FiltersVM) = f.sections.filterIsInstance<FilterSection.Status>().flatMap { it.statuses }
        fun hidesSummaries(f: FiltersVM) = f.sections.filterIsInstance<FilterSection.EventStages>().flatMap { it.eventStages }
            .any { it is EventStageRow.HideSummaries }
        // In `all` no event is complete, so the Completed row appears only for the model whose
        // filter has showCompleted.
        assertEquals(listOf(true, false), listOf(filters, vm(none)).map { EventStatusRow.Completed in statuses(it) })
        // Adding one grouped copy of 103 makes the Hide summaries row appear.
        assertEquals(listOf(false, true), listOf(all, all + event(103, 201, "stageGroup" to 1)).map { hidesSummaries(vm(none, it)) })
    }
}
