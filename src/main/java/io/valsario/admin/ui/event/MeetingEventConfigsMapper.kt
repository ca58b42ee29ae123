/*
 * Builds the participant rows for one meeting event from a combined snapshot of meeting, event
 * model, sport events, implements, age groups, participant details and a search string. It returns
 * a pair: first the rows to show, filtered by the search, then the on-deck rows. It returns None
 * when GetUnits yields null, or when the sport event or its scoring cannot be resolved. Each
 * EventModel variant goes to its matching converter, gets the same participant lookups, and is
 * then sorted per round or through SortSummary for summaries. Only the vertical-jumps and
 * throws/jumps variants work out an on-deck order, and they take it from the unfiltered rows.
 */
package io.valsario.admin.ui.event

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.summarySortEnum
import io.valsario.admin.util.GetUnits
import io.valsario.roster.core.SortSummary
import io.valsario.roster.core.TBRoundState
import io.valsario.roster.core.ThrowsJumpsRules
import io.valsario.roster.core.NextOnDeck
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.scoringEnum
import io.valsario.roster.model.SummarySort
import io.valsario.roster.model.isImperial
import io.valsario.roster.util.Eighttuple

/**
 * Implemented as a function type, so an instance can be passed straight to anything that expects a
 * mapper from the eight-part snapshot to the optional pair of lists.
 */
internal class MeetingEventConfigsMapper(
  private val localizeAgeGroupName: (AgeGroupExt, Gender) -> String,
  private val vm: MeetingEventVM
) : (Eighttuple<MeetingDto, EventModel, MeetingEvent?, Map<Long, ParticipantInfo>, Map<Long, SportEvent>, Map<Long, SeImplement>?, Map<Long, AgeGroupExt>?, String?>) -> Optional<Pair<List<MeetingEventItemConfig>, List<MeetingEventItemConfig>>> {
  override fun invoke(
    eighttuple: Eighttuple<MeetingDto, EventModel, MeetingEvent?, Map<Long, ParticipantInfo>, Map<Long, SportEvent>, Map<Long, SeImplement>?, Map<Long, AgeGroupExt>?, String?>
  ): Optional<Pair<List<MeetingEventItemConfig>, List<MeetingEventItemConfig>>> {
    // Destructuring is positional, so the names must follow the Eighttuple component order.
    val (meetingDto, model, meetingEvent, info, sportEvent, seImplement, ageGroupExt, name) = eighttuple
    val meeting = meetingDto.meeting
    // meetingEvent!! throws when the snapshot has no meeting event; a null from GetUnits ends the
    // mapping with None.
    val units = GetUnits(meeting, meetingEvent!!)
    return if (units == null) {
      None
    } else {
      // A meeting event whose eventIdFk is not in the sport-event map, or whose event has no
      // scoringEnum, also gives None.
      val event = sportEvent[meetingEvent.eventIdFk]
      val scoring = event?.scoringEnum
      val multiAgeGroup = meetingEvent.multiAgeGroup
      if (event == null || scoring == null) {
        None
      } else {
        // These lookups return an empty string for ids that are missing from the participant map,
        // so converters never see null text.
        val getParticipantFirstName = { id: Long -> info[id]?.firstName.orEmpty() }
        val getParticipantLastName = { id: Long -> info[id]?.lastName.orEmpty() }
        val getParticipantName = { id: Long -> info[id]?.fullName.orEmpty() }
        val getParticipantClubName = { id: Long -> info[id]?.clubName.orEmpty() }
        val getParticipantTeamNames = { id: Long -> info[id]?.teamNames.orEmpty() }
        val getParticipantBib = { id: Long -> info[id]?.bib.orEmpty() }

        val configsAll: List<MeetingEventItemConfig>
        val next_on_deck: List<Long>

        when (model) {
          is EventModel.Generic -> {
            // seImplement and ageGroupExt are forced non-null in every branch, so a null map
            // throws here. The Boolean passed as false here is passed as true in the summary
            // branches.
            configsAll = SortByStartStatusLaneLaneRowPosition(GenericEventModel2Configs(
                model.model,
                event,
                meetingEvent,
                seImplement!!,
                multiAgeGroup,
                false,
                ageGroupExt!!,
                getParticipantName,
                getParticipantFirstName,
                getParticipantLastName,
                getParticipantBib,
                getParticipantClubName,
                getParticipantTeamNames,
                localizeAgeGroupName
              ))

            // A single generic round has no on-deck list.
            next_on_deck = emptyList()
          }
          is EventModel.GenericSummary -> {
            // Summaries flatten the rows of all sub-models into one list before sorting. The sort
            // mode falls back to SummarySort.None when the meeting event has none.
            configsAll = SortSummary(model.models.flatMap {
              GenericEventModel2Configs(
                it,
                event,
                meetingEvent,
                seImplement!!,
                multiAgeGroup,
                true,
                ageGroupExt!!,
                getParticipantName,
                getParticipantFirstName,
                getParticipantLastName,
                getParticipantBib,
                getParticipantClubName,
                getParticipantTeamNames,
                localizeAgeGroupName
              )
            },
              meetingEvent.summarySortEnum ?: SummarySort.None,
              scoring,
              units.isImperial
            )
            next_on_deck = emptyList()
          }
          is EventModel.SprintsDistances -> {
            configsAll = SortByStartStatusLaneLaneRowPosition(SprintsDistancesEventModel2Configs(
                model.model,
                vm.dataAPI.authApi.clientInfo.deviceId,
                event,
                meetingEvent,
                seImplement!!,
                multiAgeGroup,
                false,
                ageGroupExt!!,
                getParticipantName,
                getParticipantFirstName,
                getParticipantLastName,
                getParticipantBib,
                getParticipantClubName,
                getParticipantTeamNames,
                localizeAgeGroupName
              ))

            next_on_deck = emptyList()
          }
          is EventModel.SprintsDistancesSummary -> {
            // Only this summary reassigns positions after sorting, numbering from one: the third
            // sorted row gets position 3.
            configsAll = SortSummary(model.models.flatMap {
              SprintsDistancesEventModel2Configs(
                it,
                vm.dataAPI.authApi.clientInfo.deviceId,
                event,
                meetingEvent,
                seImplement!!,
                multiAgeGroup,
                true,
                ageGroupExt!!,
                getParticipantName,
                getParticipantFirstName,
                getParticipantLastName,
                getParticipantBib,
                getParticipantClubName,
                getParticipantTeamNames,
                localizeAgeGroupName
              )
            },
              meetingEvent.summarySortEnum ?: SummarySort.None,
              scoring,
              units.isImperial
            ).mapIndexed { index, config -> config.withPosition(index + 1) }

            next_on_deck = emptyList()
          }
          is EventModel.VertJumps -> {
            // The current round state. The next step is the first expanded entry whose prev is
            // this exact object (reference equality), and it is null when none follows yet.
            val prev = model.model.current

            val next = model.model
              .expanded
              .firstOrNull { it.prev === prev }

            val tieBreak: TBRoundState? = prev.state.tieBreak
            val next_up: List<Long>
            val next_down: List<Long>
            // The tie-break lists are used only once the regular round has no active athletes
            // left. While anyone is still active in the regular round, the regular lists apply
            // even if a tie-break exists.
            if (tieBreak != null && prev.state.regular.active.isEmpty()) {
              next_up = tieBreak.active
              next_down = tieBreak.remaining
            } else {
              next_up = prev.state.regular.active
              next_down = prev.state.regular.remaining
            }

            // When there is no next step, the up-next ids fall back to the active list chosen
            // above. Otherwise the ids come from the next step's remaining snapshots, in their
            // order.
            next_on_deck = NextOnDeck(
              next_down,
              next?.remainingSnapshots?.map { it.participant.participantId } ?: next_up
            )

            configsAll = SortByStartStatusLaneLaneRowPosition(VertJumpEventModel2Configs(
                model.model,
                event,
                meetingEvent,
                seImplement!!,
                multiAgeGroup,
                ageGroupExt!!,
                getParticipantName,
                getParticipantFirstName,
                getParticipantLastName,
                getParticipantBib,
                getParticipantClubName,
                getParticipantTeamNames,
                localizeAgeGroupName,
                units
              ))
          }
          is EventModel.VertJumpsSummary -> {
            configsAll = SortSummary(model.models.flatMap {
              VertJumpEventModel2Configs(
                it,
                event,
                meetingEvent,
                seImplement!!,
                multiAgeGroup,
                ageGroupExt!!,
                getParticipantName,
                getParticipantFirstName,
                getParticipantLastName,
                getParticipantBib,
                getParticipantClubName,
                getParticipantTeamNames,
                localizeAgeGroupName,
                units
              )
            },
              meetingEvent.summarySortEnum ?: SummarySort.None,
              scoring,
              units.isImperial
            )

            next_on_deck = emptyList()
          }
          is EventModel.ThrowsJumps -> {
            // The same previous/next lookup as in vertical jumps, but on throws/jumps rounds.
            val prev = model.model.current

            val next = model.model
              .expanded
              .firstOrNull { it.prev === prev }

            next_on_deck = NextOnDeck(
              prev.state.remaining,
              when (val rules = model.model.rules) {
                is ThrowsJumpsRules.StandardFinal -> {
                  val attemptNo = prev.attemptNo
                  // no on-deck order when the next round is the cutoff or gets reordered
                  if (attemptNo != null && (attemptNo + 1 == rules.cutoffRound || attemptNo + 1 in rules.reorderRounds)) {
                    emptyList()
                  } else {
                    next?.remainingSnapshots?.map { it.participant.participantId }
                      ?: prev.state.active
                  }
                }
                else -> {
                  // Rules other than StandardFinal always take the next step's remaining ids, or
                  // the currently active ids.
                  next?.remainingSnapshots?.map { it.participant.participantId }
                    ?: prev.state.active
                }
              }
            )

            configsAll = SortByStartStatusLaneLaneRowPosition(ThrowsJumpsEventModel2Configs(
                model.model,
                event,
                meetingEvent,
                seImplement!!,
                multiAgeGroup,
                ageGroupExt!!,
                getParticipantName,
                getParticipantFirstName,
                getParticipantLastName,
                getParticipantBib,
                getParticipantClubName,
                getParticipantTeamNames,
                localizeAgeGroupName
              ))
          }
          is EventModel.ThrowsJumpsSummary -> {
            configsAll = SortSummary(model.models.flatMap {
              ThrowsJumpsEventModel2Configs(
                it,
                event,
                meetingEvent,
                seImplement!!,
                multiAgeGroup,
                ageGroupExt!!,
                getParticipantName,
                getParticipantFirstName,
                getParticipantLastName,
                getParticipantBib,
                getParticipantClubName,
                getParticipantTeamNames,
                localizeAgeGroupName
              )
            },
              meetingEvent.summarySortEnum ?: SummarySort.None,
              scoring,
              units.isImperial
            )

            next_on_deck = emptyList()
          }
        }

        // search matches a name substring or a bib prefix
        val configsShown = if (name!!.isEmpty()) {
          configsAll
        } else {
          configsAll.filter { config ->
            config.name.lowercase().contains(name) || config.bib?.lowercase()
              ?.startsWith(name) ?: false
          }
        }

        if (next_on_deck.isNotEmpty()) {
          // Keyed by meetingParticipantIdPk. If two rows share an id, the later one wins. Because
          // the map is built from configsAll, the search filter never hides on-deck rows.
          val map = configsAll
            .map { it.meetingParticipantIdPk to it }
            .toMap()

          // Ids that have no row are dropped, and the rest keep the on-deck order.
          val top = next_on_deck.mapNotNull { map[it] }

          (configsShown to top).toOptional()
        } else {
          (configsShown to emptyList<MeetingEventItemConfig>()).toOptional()
        }
      }
    }
  }
}
