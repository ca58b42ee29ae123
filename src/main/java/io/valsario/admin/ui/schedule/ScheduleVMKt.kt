/*
 * Builds the schedule screen's sections from meeting event DTOs grouped by day. Each event is
 * joined to its sport event, implement and age group through foreign-key maps, and stage-group
 * counts come from NumberOfStageGroups over the events of every day. With no search text, each day
 * becomes an EventDay section. With search text, days keep only events whose caller-built
 * reference text contains the tokens, and athletes or relay teams whose names match fuzzily are
 * appended as Athlete sections listing their results. FilterEventDtos separately narrows DTOs by
 * an EventFilter plus live and upcoming maps.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.model.Meeting
import io.valsario.admin.model.RosterResult
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.admin.model.eventStageEnum
import io.valsario.admin.util.GetUnits
import io.valsario.admin.util.participantName
import io.valsario.roster.core.EventFilter
import io.valsario.roster.core.Filter
import io.valsario.roster.core.GetBestResult
import io.valsario.roster.core.NumberOfStageGroups
import io.valsario.roster.core.reduceToAND
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.Scoring
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.StartListId
import io.valsario.roster.model.Units
import io.valsario.roster.model.isDefault
import io.valsario.roster.model.isMulti
import io.valsario.roster.model.scoringEnum
import io.valsario.roster.util.score

import org.joda.time.LocalDateTime

import java.util.Locale

/**
 * Returns null when the sport event, implement or age group lookup misses, so callers using
 * mapNotNull silently drop that event; only the combined event may be absent.
 */
private fun toItem(
  eventDto: MeetingEventDto,
  eventsMap: Map<Long, SportEvent>,
  implementsMap: Map<Long, SeImplement>,
  ageGroupsMap: Map<Long, AgeGroupExt>,
  numberOfStageGroups: Int,
): MeetingScheduleEventItem? {
  val sportEvent =
    eventsMap[eventDto.meetingEvent.eventIdFk] ?: return null
  val seImplement =
    implementsMap[eventDto.meetingEvent.seImplementIdFk] ?: return null
  val ageGroup =
    ageGroupsMap[eventDto.meetingEvent.ageGroupIdFk] ?: return null
  val combinedEvent =
    eventDto.meetingEvent.combinedSportEventIdFk?.let { eventsMap[it] }
  // Multi and default age groups hide both the age group and the implement in the row.
  val miscEvent = ageGroup.isMulti() || ageGroup.isDefault()
  val eventItem = MeetingScheduleEventItem(
    meetingEvent = eventDto.meetingEvent,
    event = sportEvent,
    combinedEvent = combinedEvent,
    implement = seImplement,
    ageGroup = ageGroup,
    numberOfStageGroups = numberOfStageGroups,
    showAgeGroup = !miscEvent,
    showImplement = !miscEvent,
  )
  return eventItem
}

private fun toAthleteItem(
  eventDto: MeetingEventDto,
  eventsMap: Map<Long, SportEvent>,
  implementsMap: Map<Long, SeImplement>,
  ageGroupsMap: Map<Long, AgeGroupExt>,
  numberOfStageGroups: Int,
  athleteIdPk: Long,
  units: Units,
): MeetingScheduleAthleteItem? {
  // Matches on the athlete id, or the relay team id when there is no athlete, so athleteIdPk may
  // hold a relay team id; returns null if the participant is not in this event.
  val participantDto = eventDto.participants.firstOrNull {
    (it.athlete?.athleteIdPk ?: it.relayTeam?.relayTeamIdPk) == athleteIdPk
  } ?: return null

  val sportEvent =
    eventsMap[eventDto.meetingEvent.eventIdFk] ?: return null
  val seImplement =
    implementsMap[eventDto.meetingEvent.seImplementIdFk] ?: return null
  val ageGroup =
    ageGroupsMap[eventDto.meetingEvent.ageGroupIdFk] ?: return null
  val combinedEvent =
    eventDto.meetingEvent.combinedSportEventIdFk?.let { eventsMap[it] }
  val miscEvent = ageGroup.isMulti() || ageGroup.isDefault()
  val eventItem = MeetingScheduleEventItem(
    meetingEvent = eventDto.meetingEvent,
    event = sportEvent,
    combinedEvent = combinedEvent,
    implement = seImplement,
    ageGroup = ageGroup,
    numberOfStageGroups = numberOfStageGroups,
    showAgeGroup = !miscEvent,
    showImplement = !miscEvent,
  )
  // Stage group 0 uses the overall place, while any other group uses the place within that group.
  val athletePlace =
    if (eventDto.meetingEvent.stageGroup == 0) participantDto.meetingParticipant.place
    else participantDto.meetingParticipant.groupPlace
  // Scoring falls back to Highest when the sport event has none, and the safe cast yields null if
  // the best result is not a RosterResult.
  val topResult: RosterResult? = GetBestResult(
    results = participantDto.results,
    scoring = sportEvent.scoringEnum ?: Scoring.Highest,
    handOffset = sportEvent.handOffset,
    units = units,
  ) as? RosterResult

  val athleteItem = MeetingScheduleAthleteItem(
    eventItem = eventItem,
    startStatus = participantDto.meetingParticipant.startStatusEnum,
    bestResult = topResult,
    promotion = participantDto.meetingParticipant.promotionEnum,
    place = athletePlace,
  )
  return athleteItem
}

val MeetingParticipantDto.athleteData: ScheduleAthleteData
  get() {
    // The id and country come from the athlete first and then the relay team; the !! throws if a
    // participant has neither an athlete id nor a relay team id.
    val id = athlete?.athleteIdPk ?: relayTeam?.relayTeamIdPk
    val name = participantName
    val s3ImgUuid = athlete?.s3ImgUuid
    val country = athlete?.country ?: relayTeam?.countryCode
    return ScheduleAthleteData(id!!, name, s3ImgUuid, country,)
  }

internal fun EventDtos2Sections(searchReferenceText: (
  SportEvent,
  SeImplement,
  AgeGroupExt,
  SportEventStage,
  Int,
  String,
  LocalDateTime,
  multipleGroups: Boolean,
  isMulti: Boolean,
  combined: SportEvent?,
  isSub: Boolean,
) -> String,
                       eventDtosByDay: List<List<MeetingEventDto>>,
                       meeting: Meeting?,
                       eventsMap: Map<Long, SportEvent>,
                       implementsMap: Map<Long, SeImplement>,
                       ageGroupsMap: Map<Long, AgeGroupExt>,
                       searchText: String,
): List<ScheduleVM.Section> {
  // Events from all days are gathered so that stage-group counts see start lists that span days.
  val allEventDtos = eventDtosByDay.flatten()
  val allEvents = allEventDtos.map { it.meetingEvent }

  if (searchText.isNotEmpty()) {
    // A leading space yields an empty first token, and an empty token is contained in any
    // reference text.
    val searchTokens = searchText.split("\\s+".toRegex())
    return eventDtosByDay.mapNotNull { eventDtos ->
      val filteredEvents = eventDtos.filter filter@ { dto ->
        val event = dto.meetingEvent
        val sportEvent = eventsMap[event.eventIdFk]
        val seImplement = implementsMap[event.seImplementIdFk]
        val ageGroup = ageGroupsMap[event.ageGroupIdFk]
        // Events whose lookups miss never match a search, which mirrors toItem dropping them.
        if (sportEvent == null || seImplement == null || ageGroup == null) return@filter false
        val numberOfStageGroups = NumberOfStageGroups(event.startListId, allEvents)
        // The stage defaults to Final, multipleGroups is true when the start list has more than
        // one stage group, and the final flag is true only for age groups that are neither multi
        // nor default.
        val referenceText = searchReferenceText(
          sportEvent,
          seImplement,
          ageGroup,
          event.eventStageEnum ?: SportEventStage.Final,
          event.stageGroup,
          event.label,
          event.startDateTime,
          numberOfStageGroups > 1,
          ageGroup.isMulti(),
          event.combinedSportEventIdFk?.let { eventsMap[it] },
          !(ageGroup.isMulti() || ageGroup.isDefault()),
        )
        // Matching uses case-sensitive contains for each token, and reduceToAND combines the
        // per-token results.
        val reduceToAND = searchTokens.map { token ->
          referenceText.contains(token)
        }.reduceToAND()
        reduceToAND
      }
      // Days with no matching events are dropped rather than shown empty.
      if (filteredEvents.isEmpty()) null
      else {
        ScheduleVM.Section.EventDay(items = filteredEvents.mapNotNull { dto ->
          val numberOfStageGroups =
            NumberOfStageGroups(dto.meetingEvent.startListId, allEvents)
          toItem(dto, eventsMap, implementsMap, ageGroupsMap, numberOfStageGroups,)
        },)
      }
    } + allEventDtos.flatMap { dto ->
      dto.participants.map { it.athleteData }
    }.associate {
      // Keying by id removes duplicate participants across events, and a later occurrence replaces
      // an earlier one.
      it.athleteIdPk to it
    }.values.mapNotNull { athlete ->
      // Relevance: sum of fuzzy scores above 0.66 between name words and search tokens
      val relevance = athlete.name.split("\\s+".toRegex()).sumOf { word ->
        val similarities =
          searchTokens.map { token -> word.score(token) }.filter { n -> n > 0.66 }
        similarities.sum()
      }
      // For example, if a name word scores 0.7 against one token and 0.5 against another, only 0.7
      // counts, giving 0.7 > 0.66, so the athlete is kept. The results are then sorted by
      // descending relevance and then by lowercased name.
      return@mapNotNull if (relevance > 0.66) relevance to athlete else null
    }.sortedWith(compareBy({ -it.first }, { it.second.name.lowercase(Locale.getDefault()) }))
      .map { it.second }.mapNotNull { athlete ->
        val eventDtos = allEventDtos.filter { eventDto ->
          eventDto.participants.map { it.athlete?.athleteIdPk ?: it.relayTeam?.relayTeamIdPk }
            .contains(athlete.athleteIdPk)
        }
        if (eventDtos.isEmpty()) null
        else ScheduleVM.Section.Athlete(athlete, eventDtos.mapNotNull { dto ->
          val numberOfStageGroups =
            NumberOfStageGroups(dto.meetingEvent.startListId, allEvents)
          // Units come from GetUnits for each event when the meeting is known, and default to
          // Metric otherwise.
          toAthleteItem(
            dto,
            eventsMap,
            implementsMap,
            ageGroupsMap,
            numberOfStageGroups,
            athlete.athleteIdPk,
            meeting?.let { GetUnits(it, dto.meetingEvent) } ?: Units.Metric,
          )
        },)
      }
  } else {
    // Without search, every day yields a section, even a day whose events all fail their lookups.
    return eventDtosByDay.map {
      ScheduleVM.Section.EventDay(items = it.mapNotNull { dto ->
        val numberOfStageGroups =
          NumberOfStageGroups(dto.meetingEvent.startListId, allEvents)
        toItem(dto, eventsMap, implementsMap, ageGroupsMap, numberOfStageGroups,)
      },)
    }
  }
}

/**
 * A stage group 0 event counts as a summary only when its start list has more than one stage
 * group, and hideSummaries removes such events. All other events go to Filter, where start lists
 * missing from liveMap or upcomingMap count as not live and not upcoming.
 */
internal fun FilterEventDtos(meetingEventDtos: List<MeetingEventDto>,
                             filter: EventFilter,
                             liveMap: Map<StartListId, Boolean>,
                             upcomingMap: Map<StartListId, Boolean>): List<MeetingEventDto> {
  val allEvents = meetingEventDtos.map { it.meetingEvent }
  return meetingEventDtos.filter { dto ->
    if (dto.meetingEvent.stageGroup == 0 && filter.hideSummaries &&
      NumberOfStageGroups(dto.meetingEvent.startListId, allEvents) > 1) false
    else Filter(dto.meetingEvent,
                filter,
                isLive = { liveMap[it.startListId] ?: false },
                isUpcoming = { upcomingMap[it.startListId] ?: false })
  }
}
