/*
 * Turns one meeting event and its participants into the EventModel variant that matches the sport
 * event's type: a generic model, a timed model, a vertical-jump model or a throws/horizontal-jump
 * model. The sport event, its event type, its result type and the units are looked up first.
 * Scratched participants may then be dropped, depending on the meeting's setting. Each branch
 * builds either one model from all participants or, when isSummary is set, one model per group id
 * wrapped in a summary variant. Manual timings, implements, rules and bib maps are read only by
 * the branches that use them.
 */
package io.valsario.admin.ui.event

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.ManualTiming
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.admin.model.genderEnum
import io.valsario.admin.model.isCombinedChild
import io.valsario.admin.model.timingModeEnum
import io.valsario.admin.services.RequestStep
import io.valsario.admin.ui.schedule.BibAllocationMaps
import io.valsario.admin.util.GetUnits
import io.valsario.roster.core.ThrowsJumpsRules
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.resultTypeEnum

/**
 * Builds the display model for one meeting event. Any required lookup that fails yields None, so callers
 * get no model rather than a partial one.
 */
internal object MeetingEventModelFactory : Function8<
    MeetingDto,
    MeetingEventDto,
    RequestStep<List<ManualTiming>>,
    Map<Long, SeImplement>,
    ThrowsJumpsRules,
    Boolean,
    Map<Long, SportEvent>,
    BibAllocationMaps,
    Optional<EventModel>> {

    override fun invoke(
        meetingDto: MeetingDto,
        meetingEventDto: MeetingEventDto,
        manualTiming: RequestStep<List<ManualTiming>>,
        implementsMap: Map<Long, SeImplement>,
        throwsJumpsRules: ThrowsJumpsRules,
        isSummary: Boolean,
        eventsMap: Map<Long, SportEvent>,
        bibAllocationMaps: BibAllocationMaps,
    ): Optional<EventModel> {
        val meetingEvent = meetingEventDto.meetingEvent
        // Every event type returns None when any of the first four lookups is missing. The
        // implement is required only by the vertical-jump models, which return None without it.
        val event = eventsMap[meetingEvent.eventIdFk] ?: return None
        val eventType = event.eventTypeEnum ?: return None
        val resultType = event.resultTypeEnum ?: return None
        val units = GetUnits(meetingDto.meeting, meetingEvent) ?: return None
        // Kept nullable here because only the vertical-jump branch requires it; every other branch
        // ignores it.
        val implement = implementsMap[meetingEvent.seImplementIdFk]

        // This filtered list feeds every branch, including the gender maps and the summary
        // grouping. For example, five participants with one Scratched and hideScratched set leaves
        // four in every model built below.
        val participants: List<MeetingParticipantDto> = if (meetingDto.meeting.hideScratched) {
            meetingEventDto.participants
                .filter { it.meetingParticipant.startStatusEnum != StartStatus.Scratched }
        } else {
            meetingEventDto.participants
        }

        // Any event type not listed below falls through to the else branch and yields None.
        return when (eventType) {

            // Combined events share the generic model, so they are built exactly like Generic
            // ones.
            SportEventType.Generic, SportEventType.Combined -> {
                if (isSummary) {
                    // groupBy keeps the order in which group ids first appear. Group ids 7, 7, 9
                    // therefore give two models: the two participants of group 7 first, then the
                    // single participant of group 9.
                    participants.groupBy { it.meetingParticipant.groupMeetingEventIdFk }
                        .map { (_, group: List<MeetingParticipantDto>) ->
                            EventParticipants2GenericEventModel(
                                group,
                                meetingEvent.timingModeEnum,
                                resultType,
                                units
                            )
                        }
                        .let { EventModel.GenericSummary(it) }
                        .toOptional()
                } else {
                    // Without isSummary, no grouping happens, and all remaining participants go
                    // into one model.
                    EventModel.Generic(
                        EventParticipants2GenericEventModel(
                            participants,
                            meetingEvent.timingModeEnum,
                            resultType,
                            units
                        )
                    )
                        .toOptional()
                }
            }

            SportEventType.Sprint, SportEventType.Distance, SportEventType.Swimming -> {
                // Built once, before the summary split, so every group sees all manual timings. A
                // bib timed twice keeps both entries, in their original list order.
                val manualTimings: Map<String, List<ManualTiming>> = manualTiming.value.groupBy { it.bib }

                if (isSummary) {
                    participants.groupBy { it.meetingParticipant.groupMeetingEventIdFk }
                        .map { (_, group: List<MeetingParticipantDto>) ->
                            EventParticipants2SprintsDistancesEventModel(
                                group,
                                manualTimings,
                                bibAllocationMaps,
                                meetingEvent.timingModeEnum,
                                resultType,
                                meetingEvent.branchUuid,
                                units
                            )
                        }
                        .let { EventModel.SprintsDistancesSummary(it) }
                        .toOptional()
                } else {
                    // The single-model case passes the same timings, bib maps, timing mode, result
                    // type, branch and units as the grouped case.
                    EventModel.SprintsDistances(
                        EventParticipants2SprintsDistancesEventModel(
                            participants,
                            manualTimings,
                            bibAllocationMaps,
                            meetingEvent.timingModeEnum,
                            resultType,
                            meetingEvent.branchUuid,
                            units
                        )
                    )
                        .toOptional()
                }
            }

            // Only an explicit true takes the vertical path; a false or null verticalJump is
            // handled like a throw in the else branch.
            SportEventType.Jump -> if (event.verticalJump == true) {
                // Shadows the nullable lookup above, so the whole vertical-jump branch works with
                // a non-null implement. A missing implement returns None from invoke itself, not
                // just from this branch.
                val implement = implement ?: return None
                // Best-mark suggestions are turned off for events that are combined children.
                val suggestBestMark = !meetingEvent.isCombinedChild
                if (isSummary) {
                    participants.groupBy { it.meetingParticipant.groupMeetingEventIdFk }
                        .map { (_, group: List<MeetingParticipantDto>) ->
                            EventParticipants2VertJumpEventModel(
                                group,
                                implement,
                                suggestBestMark,
                                units
                            )
                        }
                        .let { EventModel.VertJumpsSummary(it) }
                        .toOptional()
                } else {
                    // Only the single, ungrouped model goes through AppendHeightIfNeeded; the
                    // summary groups above are left as built.
                    AppendHeightIfNeeded(
                        EventParticipants2VertJumpEventModel(
                            participants,
                            implement,
                            suggestBestMark,
                            units
                        ),
                        implement,
                        units
                    )
                        .let { EventModel.VertJumps(it) }
                        .toOptional()
                }
            } else {
                // The athlete's gender is used first, then the relay team's. A participant with
                // neither is left out of the map rather than failing the event. On duplicate
                // participant ids, toMap keeps the last one.
                participants.mapNotNull {
                    val gender = it.athlete?.genderEnum ?: it.relayTeam?.genderEnum ?: return@mapNotNull null
                    it.participantId to gender
                }
                    .toMap()
                    .let { participantGenders: Map<Long, Gender> ->
                        if (isSummary) {
                            // Every group receives the full gender map built before grouping, not
                            // a per-group subset.
                            participants.groupBy { it.meetingParticipant.groupMeetingEventIdFk }
                                .map { (_, group: List<MeetingParticipantDto>) ->
                                    EventParticipants2ThrowsJumpsEventModel(
                                        group,
                                        participantGenders,
                                        throwsJumpsRules,
                                        units
                                    )
                                }
                                .let { EventModel.ThrowsJumpsSummary(it) }
                                .toOptional()
                        } else {
                            // As with heights, AppendRoundIfNeeded applies only to the non-summary
                            // model.
                            AppendRoundIfNeeded(
                                EventParticipants2ThrowsJumpsEventModel(
                                    participants,
                                    participantGenders,
                                    throwsJumpsRules,
                                    units
                                ),
                                units
                            )
                                .let { EventModel.ThrowsJumps(it) }
                                .toOptional()
                        }
                    }
            }

            // Throws reuse the same model and gender lookup as horizontal jumps. They differ only
            // by not needing the vertical-jump check.
            SportEventType.Throw -> participants
                .mapNotNull {
                    // Same fallback as for jumps: athlete gender, then relay team gender, and
                    // otherwise the participant is skipped.
                    val gender = it.athlete?.genderEnum ?: it.relayTeam?.genderEnum ?: return@mapNotNull null
                    it.participantId to gender
                }
                .toMap()
                .let { participantGenders: Map<Long, Gender> ->
                    if (isSummary) {
                        participants.groupBy { it.meetingParticipant.groupMeetingEventIdFk }
                            .map { (_, group: List<MeetingParticipantDto>) ->
                                EventParticipants2ThrowsJumpsEventModel(
                                    group,
                                    participantGenders,
                                    throwsJumpsRules,
                                    units
                                )
                            }
                            .let { EventModel.ThrowsJumpsSummary(it) }
                            .toOptional()
                    } else {
                        // Only the single, ungrouped throws model goes through
                        // AppendRoundIfNeeded; grouped summaries skip it.
                        AppendRoundIfNeeded(
                            EventParticipants2ThrowsJumpsEventModel(
                                participants,
                                participantGenders,
                                throwsJumpsRules,
                                units
                            ),
                            units
                        )
                            .let { EventModel.ThrowsJumps(it) }
                            .toOptional()
                    }
                }

            else -> None
        }
    }

}
