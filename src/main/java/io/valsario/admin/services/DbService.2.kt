package io.valsario.admin.services

import androidx.room.RoomDatabase
import com.gojuno.koptional.toOptional
import io.reactivex.disposables.Disposable
import io.valsario.admin.model.AthleteDao
import io.valsario.admin.model.BibAllocation
import io.valsario.admin.model.BibAllocationDao
import io.valsario.admin.model.ManualTiming
import io.valsario.admin.model.ManualTimingEntry
import io.valsario.admin.model.MeetingDao
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingEventDao
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.model.MeetingParticipantDao
import io.valsario.admin.model.MeetingTeamAssignmentDao
import io.valsario.admin.model.MeetingTeamDao
import io.valsario.admin.model.MeetingTeamMemberDao
import io.valsario.admin.model.RelayTeamDao
import io.valsario.admin.model.RosterResultDao
import io.valsario.admin.model.TeamCompetitionDao
import io.valsario.admin.model.TeamDao
import io.valsario.admin.model.deleteForParticipantsWithIds
import io.valsario.admin.model.getWithIds
import io.valsario.admin.model.toManualTiming
import io.valsario.admin.model.dto.BasicMeetingEventDto
import io.valsario.admin.model.dto.CombinedSeDefDto
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.admin.model.room.AgeGroupExtDao
import io.valsario.admin.model.room.AgeGroupExtEntity
import io.valsario.admin.model.room.AgeGroupSetDao
import io.valsario.admin.model.room.AgeGroupSetEntity
import io.valsario.admin.model.room.ClubDao
import io.valsario.admin.model.room.ClubEntity
import io.valsario.admin.model.room.CombinedSeChildDefDao
import io.valsario.admin.model.room.CombinedSeChildDefEntity
import io.valsario.admin.model.room.CombinedSeDefDao
import io.valsario.admin.model.room.CombinedSeDefEntity
import io.valsario.admin.model.room.ManualTimingDuration
import io.valsario.admin.model.room.ManualTimingDurationDao
import io.valsario.admin.model.room.ManualTimingOrder
import io.valsario.admin.model.room.ManualTimingOrderDao
import io.valsario.admin.model.room.MeetingDetails
import io.valsario.admin.model.room.MeetingDetailsDao
import io.valsario.admin.model.room.SeImplementDao
import io.valsario.admin.model.room.SeImplementEntity
import io.valsario.admin.model.room.SportEventDao
import io.valsario.admin.model.room.SportEventEntity
import io.valsario.admin.model.room.getWithIds
import io.valsario.roster.model.AgeGroupSetDto
import io.valsario.roster.model.Club
import io.valsario.roster.ws.model.WsChange
import io.valsario.roster.ws.model.WsChangeOp

/**
 * Room database that also bundles multi-table reads and writes. Each step runs blocking DAO calls.
 * The Async variants hand the work to loadAsync/saveAsync, and where a Disposable is passed it is
 * checked so long reads can stop early.
 */
abstract class DbService : RoomDatabase() {
    abstract fun sportEventDao(): SportEventDao
    abstract fun implementDao(): SeImplementDao
    abstract fun ageGroupSetDao(): AgeGroupSetDao
    abstract fun ageGroupExtDao(): AgeGroupExtDao
    abstract fun combinedSeDefDao(): CombinedSeDefDao
    abstract fun combinedSeChildDefDao(): CombinedSeChildDefDao
    abstract fun athleteDao(): AthleteDao
    abstract fun clubDao(): ClubDao
    abstract fun meetingDao(): MeetingDao
    abstract fun meetingEventDao(): MeetingEventDao
    abstract fun meetingParticipantDao(): MeetingParticipantDao
    abstract fun meetingTeamDao(): MeetingTeamDao
    abstract fun meetingTeamAssignmentDao(): MeetingTeamAssignmentDao
    abstract fun meetingTeamMemberDao(): MeetingTeamMemberDao
    abstract fun teamDao(): TeamDao
    abstract fun teamCompetitionDao(): TeamCompetitionDao
    abstract fun resultDao(): RosterResultDao
    abstract fun bibAllocationDao(): BibAllocationDao
    abstract fun relayTeamDao(): RelayTeamDao
    abstract fun manualTimingDurationDao(): ManualTimingDurationDao
    abstract fun manualTimingOrderDao(): ManualTimingOrderDao
    abstract fun meetingDetailsDao(): MeetingDetailsDao

    /**
     * Children are grouped by parent id. A definition with no children gets an empty list, and
     * children whose parent is absent are not returned.
     */
    private fun getCombinedDefs(): List<CombinedSeDefDto> {
        val combinedDefEntities = combinedSeDefDao().getAll().map { it.combinedSeDef }

        val childrenMap = combinedSeChildDefDao()
            .getAll()
            .map { it.combinedSeChildDef }
            .groupBy { it.combinedSeDefIdFk }

        return combinedDefEntities
            .map { CombinedSeDefDto(it, childrenMap[it.combinedSeDefIdPk] ?: listOf()) }
    }

    private fun getSportEventsDto(): SportEventsDto {
        // One transaction, so events, implements and combined definitions come from the same
        // snapshot.
        return runInTransaction {
            val events = sportEventDao().getAll().map { it.sportEvent }
            val implements = implementDao().getAll().map { it.seImplement }

            return@runInTransaction SportEventsDto(events, implements, getCombinedDefs())
        }
    }

    fun getSportEventsDtoAsync() = loadAsync { getSportEventsDto() }

    fun saveSportEventsUpdate(update: SportEventsUpdate) {
        runInTransaction {
            // In each table, deletes run before upserts. Non-delete changes without a DTO are
            // skipped by mapNotNull.
            sportEventDao().deleteWithIds(
                update.sportEvents.filter { it.op == WsChangeOp.Delete }.map { it.entityIdPk }
            )

            sportEventDao().upsert(
                update.sportEvents.filter { it.op != WsChangeOp.Delete }
                    .mapNotNull { it.entityDto }
                    .map { SportEventEntity(it) }
            )

            implementDao().deleteWithIds(
                update.seImplements.filter { it.op == WsChangeOp.Delete }.map { it.entityIdPk }
            )

            implementDao().upsert(
                update.seImplements.filter { it.op != WsChangeOp.Delete }
                    .mapNotNull { it.entityDto }
                    .map { SeImplementEntity(it) }
            )

            var nonDeleteEvents = update.combinedEvents.filter { it.op != WsChangeOp.Delete }

            combinedSeDefDao()
                .deleteWithIds(
                    update.combinedEvents.filter { it.op == WsChangeOp.Delete }.map { it.entityIdPk }
                )

            // Parent definitions are upserted before any of their children are touched.
            combinedSeDefDao().upsert(nonDeleteEvents.mapNotNull { it.entityDto?.combinedSeDef }.map { CombinedSeDefEntity(it) })

            // keepIds holds the child ids sent for this definition, and becomes empty when the DTO
            // or its children are null. deleteWith gets the definition id and these ids, then the
            // sent children are upserted.
            for (child in nonDeleteEvents) {
                val keepIds: List<Long> =
                    (child.entityDto?.children?.map { it.combinedSeChildDefIdPk } ?: listOf())

                combinedSeChildDefDao().deleteWith(child.entityIdPk, keepIds)

                val children = nonDeleteEvents.mapNotNull { it.entityDto?.children }.flatMap { it }
                combinedSeChildDefDao().upsert(children.map { CombinedSeChildDefEntity(it) })
            }

        }
    }

    /**
     * The set row is written first, then its age groups are pruned against the ids sent and
     * upserted.
     */
    fun saveAgeGroupSetDto(dto: AgeGroupSetDto) {
        runInTransaction {
            ageGroupSetDao().upsert(listOf(AgeGroupSetEntity(dto.ageGroupSet)))
            val ageGroupSetId = dto.ageGroupSet.ageGroupSetIdPk
            val keepIds = dto.ageGroups.map { it.ageGroupIdPk }

            ageGroupExtDao().deleteWith(ageGroupSetId, keepIds)
            ageGroupExtDao().upsert(dto.ageGroups.map { AgeGroupExtEntity(it) })
        }
    }

    fun getAgeGroupSetDto(ageGroupSetId: Long): AgeGroupSetDto? {
        val ageGroupSet = ageGroupSetDao().getForId(ageGroupSetId) ?: return null

        return AgeGroupSetDto(
            ageGroupSet,
            ageGroupExtDao()
                .getForAgeGroupSetId(ageGroupSetId)
                .map { ageGroupExtEntity -> ageGroupExtEntity.ageGroup }
        )
    }

    /**
     * The athlete branch wins when athleteIdFk is set, and athlete DTOs never carry relay members.
     * Returns null when cancelled, when neither foreign key is set, or when the referenced athlete
     * or relay team row is missing.
     */
    private fun getMeetingParticipantDto(
        meetingParticipant: MeetingParticipant,
        withRelayTeamMembers: Boolean = true,
        disp: Disposable? = null
    ): MeetingParticipantDto? {

        if (disp?.isDisposed == true) {
            return null
        }

        fun getAClub(clubIdFk: Long?): Club? {
            return if (clubIdFk == null) null else clubDao().getWithId(clubIdFk)?.club
        }

        if (meetingParticipant.athleteIdFk != null) {
            val athlete = athleteDao().getWithId(meetingParticipant.athleteIdFk!!) ?: return null
            val results = resultDao().getForParticipantWithId(meetingParticipant.meetingParticipantIdPk)

            return MeetingParticipantDto(
                athlete,
                null,
                getAClub(meetingParticipant.clubIdFk),
                meetingParticipant,
                listOf(),
                results
            )
        }

        if (meetingParticipant.relayTeamIdFk != null) {
            val relayTeam = relayTeamDao().getWithId(meetingParticipant.relayTeamIdFk!!) ?: return null
            val relayTeamMembers = if (withRelayTeamMembers) meetingParticipantDao().getForParticipantRelayTeamId(meetingParticipant.meetingParticipantIdPk) else listOf()

            return MeetingParticipantDto(
                null,
                relayTeam,
                getAClub(meetingParticipant.clubIdFk),
                meetingParticipant,
                relayTeamMembers.mapNotNull {
                    // Relay members without an athlete, or whose athlete row is missing, are left
                    // out instead of failing the whole team.
                    val rosterAthleteId = it.athleteIdFk ?: return@mapNotNull null
                    val athlete = athleteDao().getWithId(rosterAthleteId) ?: return@mapNotNull null
                    val results = resultDao().getForParticipantWithId(it.meetingParticipantIdPk)

                    MeetingParticipantDto(
                        athlete,
                        null,
                        getAClub(it.clubIdFk),
                        it,
                        listOf(),
                        results
                    )
                },
                resultDao().getForParticipantWithId(meetingParticipant.meetingParticipantIdPk)
            )
        }

        return null
    }

    fun getMeetingParticipantDto(meetingParticipantId: Long, withRelayTeamMembers: Boolean = true, disp: Disposable? = null): MeetingParticipantDto? {
        if (disp?.isDisposed == true) {
            return null
        }

        return getMeetingParticipantDto(
            meetingParticipantDao().getWithId(meetingParticipantId) ?: return null,
            withRelayTeamMembers,
            disp
        )
    }

    private fun getMeetingEventParticipantDtos(meetingEventId: Long, withRelayTeamMembers: Boolean = true, disp: Disposable? = null): List<MeetingParticipantDto> {
        if (disp?.isDisposed == true) {
            return listOf()
        }

        return meetingParticipantDao()
            .getForMeetingEventId(meetingEventId)
            .mapNotNull {
                // Checked per participant. Once cancelled, the remaining participants map to null,
                // so the caller gets a partial list.
                if (disp?.isDisposed == true) {
                    return@mapNotNull null
                }
                getMeetingParticipantDto(it, withRelayTeamMembers, disp)
            }
    }

    fun getMeetingEventDto(meetingEvent: MeetingEvent, disp: Disposable? = null): MeetingEventDto? {
        if (disp?.isDisposed == true) {
            return null
        }

        return MeetingEventDto(
            meetingEvent,
            getMeetingEventParticipantDtos(meetingEvent.meetingEventIdPk, true, disp)
        )
    }

    private fun getMeetingEventDtos(meetingId: Long, disp: Disposable? = null): List<MeetingEventDto> {
        // Unlike the sibling readers, a null disp also returns an empty list. Callers must pass a
        // live Disposable to get any events.
        if (disp?.isDisposed != false) {
            return listOf()
        }

        return runInTransaction {
            meetingEventDao()
                .getForMeetingId(meetingId)
                .mapNotNull { getMeetingEventDto(it, disp) }
        }
    }

    fun getMeetingEventDtosAsync(meetingIdPk: Long) = loadAsync { disp -> getMeetingEventDtos(meetingIdPk, disp) }

    fun getMeetingEvent(meetingEventIdPk: Long): MeetingEvent? {
        return meetingEventDao().getWithId(meetingEventIdPk)
    }

    fun getMeetingEventAsync(meetingEventIdPk: Long) = loadAsync { getMeetingEvent(meetingEventIdPk).toOptional() }

    fun saveMeetingEvents(meetingEvents: List<MeetingEvent>) {
        runInTransaction {
            meetingEventDao().upsert(meetingEvents)
        }
    }

    fun saveMeetingEventsAsync(meetingEvents: List<MeetingEvent>) = saveAsync { saveMeetingEvents(meetingEvents) }

    fun getMeetingEvents(meetingIdPk: Long): List<MeetingEvent> {
        return runInTransaction {
            meetingEventDao().getForMeetingId(meetingIdPk)
        }
    }

    fun getMeetingEventsAsync(meetingIdPk: Long) = loadAsync { getMeetingEvents(meetingIdPk) }

    /**
     * Returns participants changed since the last sync, plus those whose only change is in their
     * results. For example, if changed participants are {1, 2} and changed results belong to {2,
     * 3}, participant 3 is loaded as well. A null meIds means every meeting event of the meeting.
     */
    fun getUpdatedMeetingParticipantDtos(meetingId: Long, meIds: Set<Long>?): List<MeetingParticipantDto> {
        val participants = if (meIds != null) meetingParticipantDao().getUpdatesForMeetingId(meetingId, meIds) else meetingParticipantDao().getUpdatesForMeetingId(meetingId)
        val updatedResults = if (meIds != null) resultDao().getUpdatesForMeetingId(meetingId, meIds) else resultDao().getUpdatesForMeetingId(meetingId)

        val meIdsToAdd = updatedResults.map { it.meetingParticipantIdFk }.toSet() - participants.map { it.meetingParticipantIdPk }.toSet()
        val updatedParticipants = getWithIds(meetingParticipantDao(), meIdsToAdd)

        // Relay members are not expanded here, and rows whose athlete or relay team is missing are
        // dropped.
        return (participants + updatedParticipants).mapNotNull { getMeetingParticipantDto(it, false) }
    }

    fun getUpdatedMeetingParticipantDtosAsync(meetingId: Long, meIds: Set<Long>?) = loadAsync { getUpdatedMeetingParticipantDtos(meetingId, meIds) }

    // Bulk operation
    private fun saveMeetingEventDtos(dtos: List<MeetingEventDto>, disp: Disposable) {
        for (dto in dtos) {
            if (disp.isDisposed) {
                throw OperationDisposedException()
            }

            meetingEventDao().upsert(listOf(dto.meetingEvent))

            val participantDtos = dto.participants
            val relayTeamMemberDtos = dto.participants.flatMap { it.relayTeamMembers }

            // Clubs, athletes and relay teams are written before the participants that point at
            // them. toSet() drops clubs that are equal, which happens when several participants
            // share one.
            clubDao().upsert(
                (participantDtos.mapNotNull { it.club } + relayTeamMemberDtos.mapNotNull { it.club })
                    .toSet()
                    .toList()
                    .map { ClubEntity(it) }
            )

            athleteDao().upsert(
                (participantDtos.mapNotNull { it.athlete }.toSet() + relayTeamMemberDtos.mapNotNull { it.athlete }.toSet())
            )

            relayTeamDao().upsert(dto.participants.mapNotNull { it.relayTeam })

            val allParticipants = participantDtos + relayTeamMemberDtos
            val allParticipantEntities = allParticipants.map { it.meetingParticipant }

            // The kept ids include relay members. deleteWith gets this event's id plus the ids
            // being written, and the participant rows are then upserted.
            val meetingParticipantIds = allParticipantEntities.map { it.meetingParticipantIdPk }
            meetingParticipantDao().deleteWith(dto.meetingEvent.meetingEventIdPk, meetingParticipantIds)
            meetingParticipantDao().upsert(allParticipantEntities)

            // Results are replaced rather than merged. Every stored result of the written
            // participants is deleted, then exactly the results carried in the DTOs are inserted,
            // so a participant sent with no results ends up with none.
            val results = allParticipants.flatMap { it.results }
            deleteForParticipantsWithIds(resultDao(), meetingParticipantIds.toSet(), this)
            resultDao().insertAll(results)
        }
    }

    fun saveMeetingEventDtoChanges(
        changes: List<WsChange<MeetingEventDto, Long>>,
        disp: Disposable
    ): List<WsChange<MeetingEventDto, Long>> {
        // With nothing to do, or when already cancelled, the input is returned unmerged so the
        // caller still has the original changes.
        if (disp.isDisposed || changes.isEmpty()) {
            return changes
        }

        try {
            var mergedChanges = emptyList<WsChange<MeetingEventDto, Long>>()

            runInTransaction {
                mergedChanges = changes.map {
                    if (it.entityDto == null) {
                        return@map it
                    }

                    // No Disposable is passed here, so the current event is always read in full
                    // before merging. A change whose event has no stored row is kept as sent.
                    val currentDto = getMeetingEventDto(it.entityDto.meetingEvent) ?: return@map it

                    return@map it.copy(
                        entityDto = mergeMeetingEventDto(it.entityDto, currentDto)
                    )
                }

                meetingEventDao().deleteWithIds(
                    mergedChanges.filter { it.op == WsChangeOp.Delete }.map { it.entityIdPk }
                )

                saveMeetingEventDtos(
                    mergedChanges.mapNotNull { it.entityDto },
                    disp
                )
            }

            return mergedChanges
        } catch (ex: OperationDisposedException) {
            return changes
        }
    }

    fun saveMeetingEventDtoChangesAsync(
        changes: List<WsChange<MeetingEventDto, Long>>
    ) = saveAsync { disp ->
        saveMeetingEventDtoChanges(
            changes,
            disp
        )
    }

    private fun saveBasicMeetingEventDto(dto: BasicMeetingEventDto) {
        when (dto.op) {
            WsChangeOp.Delete -> {
                meetingEventDao().deleteWithIds(listOf(dto.meetingEvent.meetingEventIdPk))
            }
            WsChangeOp.Create, WsChangeOp.Update, WsChangeOp.Nop -> {
                val currentDto = meetingEventDao().getWithId(dto.meetingEvent.meetingEventIdPk)
                // The incoming event is written only when there is no local row, or when the local
                // edit is older than the incoming updatedDate. A local row whose localUpdatedDate
                // is null is never overwritten here.
                if (currentDto == null || (currentDto.localUpdatedDate != null && currentDto.localUpdatedDate!! < dto.meetingEvent.updatedDate)) {
                    meetingEventDao().upsert(dto.meetingEvent)
                }
            }
            else -> {}
        }
    }

    private fun saveBasicMeetingEventDtoChange(change: WsChange<BasicMeetingEventDto, Long>) {
        when (change.op) {
            WsChangeOp.Delete -> {
                meetingEventDao().deleteWithIds(listOf(change.entityIdPk))
            }
            // Only Create and Update reach saveBasicMeetingEventDto, so its Nop branch is not
            // entered through this path. A change without a DTO is ignored.
            WsChangeOp.Create, WsChangeOp.Update -> change.entityDto?.let {
                saveBasicMeetingEventDto(it)
            }
            else -> {}
        }
    }

    fun saveBasicMeetingEventDtoChanges(changes: List<WsChange<BasicMeetingEventDto, Long>>) {
        runInTransaction {
            changes.forEach {
                saveBasicMeetingEventDtoChange(it)
            }
        }
    }

    fun saveMeetingParticipantChangesAsync(
        changes: List<WsChange<MeetingParticipantDto, Long>>
    ) = saveAsync {
        // Each change is merged with the stored participant when one exists. Delete changes that
        // still carry a DTO are merged and written like the others.
        var mergedChanges = emptyList<WsChange<MeetingParticipantDto, Long>>()

        runInTransaction {
            mergedChanges = changes.map {
                if (it.entityDto == null) {
                    return@map it
                }

                val currentDto = getMeetingParticipantDto(it.entityDto.meetingParticipant.meetingParticipantIdPk) ?: return@map it

                return@map it.copy(entityDto = MergeMeetingParticipantDto(it.entityDto, currentDto))
            }

            val nonDeleteDtos = mergedChanges.mapNotNull { it.entityDto }

            val relayTeamMemberDtos = nonDeleteDtos.flatMap { it.relayTeamMembers }

            val clubDtos = mergedChanges.mapNotNull { it.entityDto?.club } + relayTeamMemberDtos.mapNotNull { it.club }
            val athleteDtos = (mergedChanges.mapNotNull { it.entityDto?.athlete } + relayTeamMemberDtos.mapNotNull { it.athlete })

            clubDao().upsert(clubDtos.map { ClubEntity(it) })
            athleteDao().upsert(athleteDtos)
            relayTeamDao().upsert(mergedChanges.mapNotNull { it.entityDto?.relayTeam })

            val allParticipantEntities = (nonDeleteDtos + relayTeamMemberDtos).map { it.meetingParticipant }
            val participantIds = allParticipantEntities.map { it.meetingParticipantIdPk }

            // Deletes use the change ids and run before the upsert. Results are then replaced for
            // every written participant, relay members included.
            val pIdsToDelete = mergedChanges.filter { it.op == WsChangeOp.Delete }.map { it.entityIdPk }.toSet()
            meetingParticipantDao().deleteWithIds(pIdsToDelete)

            meetingParticipantDao().upsert(allParticipantEntities)

            val results = (nonDeleteDtos + relayTeamMemberDtos).flatMap { it.results }
            deleteForParticipantsWithIds(resultDao(), participantIds.toSet(), this)
            resultDao().insertAll(results)
        }

        return@saveAsync mergedChanges
    }

    /**
     * Returns null if either the meeting or its details row is missing, so a meeting saved without
     * details reads back as absent.
     */
    fun getMeetingDto(meetingId: Long): MeetingDto? {
        return runInTransaction {
            val meeting = meetingDao().getWithId(meetingId) ?: return@runInTransaction null
            val details = meetingDetailsDao().getForMeetingId(meetingId) ?: return@runInTransaction null

            MeetingDto(meeting, details.permissions)
        }
    }

    fun saveMeetingDto(dto: MeetingDto) {
        runInTransaction {
            meetingDao().upsert(dto.meeting)
            meetingDetailsDao().upsert(MeetingDetails(dto.meeting.meetingIdPk, dto.permissions))
        }
    }

    /**
     * Disposal is checked between the groups of queries. A cancelled read returns
     * TeamCompetitionsDto.empty, never a partly filled DTO.
     */
    private fun getTeamCompetitionsDto(meetingId: Long, disp: Disposable): TeamCompetitionsDto {

        if (disp.isDisposed) {
            return TeamCompetitionsDto.empty
        }

        val teamCompetitions = teamCompetitionDao().getForMeetingId(meetingId)

        if (disp.isDisposed) {
            return TeamCompetitionsDto.empty
        }

        val meetingTeams = meetingTeamDao().getForMeetingId(meetingId)
        val meetingTeamAssignments = meetingTeamAssignmentDao().getForMeetingId(meetingId)
        val meetingTeamMembers = meetingTeamMemberDao().getForMeetingId(meetingId)

        if (disp.isDisposed) {
            return TeamCompetitionsDto.empty
        }

        val athletes = getWithIds(athleteDao(), meetingTeamMembers.mapNotNull { it.athleteIdFk }.toSet())
        val relayTeams = getWithIds(relayTeamDao(), meetingTeamMembers.mapNotNull { it.relayTeamIdFk }.toSet())
        if (disp.isDisposed) {
            return TeamCompetitionsDto.empty
        }
        val teams = getWithIds(teamDao(), meetingTeams.map { it.teamIdFk }.toSet())
        val clubs = getWithIds(clubDao(), meetingTeams.mapNotNull { it.clubIdFk }.toSet()).map { it.club }

        return TeamCompetitionsDto(teamCompetitions, meetingTeams, meetingTeamAssignments, meetingTeamMembers, athletes, relayTeams, teams, clubs)
    }

    /**
     * The reads share one transaction so teams, assignments and members match.
     */
    fun getTeamCompetitionsDtoAsync(meetingId: Long) = loadAsync { disp -> runInTransaction { getTeamCompetitionsDto(meetingId, disp) } }

    private fun saveTeamCompetitionsDto(dto: TeamCompetitionsDto, meetingId: Long) {
        runInTransaction {
            // Only meeting teams are cleared for the meeting. The other tables are upserted, so
            // rows no longer sent stay stored.
            meetingTeamDao().deleteForMeetingId(meetingId)

            athleteDao().upsert(dto.athletes)
            relayTeamDao().upsert(dto.relayTeams)
            teamDao().upsert(dto.teams)
            clubDao().upsert(dto.clubs.map { ClubEntity(it) })

            teamCompetitionDao().upsert(dto.teamCompetitions)
            meetingTeamDao().upsert(dto.meetingTeams)
            meetingTeamAssignmentDao().upsert(dto.meetingTeamAssignments)
            meetingTeamMemberDao().upsert(dto.meetingTeamMembers)
        }
    }

    fun saveTeamCompetitionsDtoAsync(dto: TeamCompetitionsDto, meetingId: Long) = saveAsync { saveTeamCompetitionsDto(dto, meetingId) }

    fun saveBibAllocationChanges(changes: List<WsChange<BibAllocation, Long>>) {
        runInTransaction {
            bibAllocationDao().deleteWithIds(changes.filter { it.op == WsChangeOp.Delete }.map { it.entityIdPk }.toSet())
            bibAllocationDao().upsert(changes.mapNotNull { it.entityDto })
        }
    }

    fun saveBibAllocations(meetingId: Long, daos: List<BibAllocation>) {
        runInTransaction {
            // Replaces every bib allocation of the meeting with the given list. An empty list
            // clears them.
            bibAllocationDao().deleteForMeetingId(meetingId)
            bibAllocationDao().upsert(daos)
        }
    }

    fun getBibAllocationsAsync(meetingIdPk: Long) = loadAsync { bibAllocationDao().getForMeetingId(meetingIdPk) }

    private fun saveMeetingParticipantsUpdateDto(dtos: List<MeetingParticipantsUpdateDto>) {
        runInTransaction {
            // Relay members are handled like top-level participants. Results are replaced only
            // when updateResults is set, so others keep their stored results.
            val teamParticipants = ((dtos.flatMap { it.participants }) + dtos.flatMap { it.participants.flatMap { it.relayTeamMembers }})
            teamParticipants.forEach {
                when (it.op) {
                    WsChangeOp.Delete -> {
                        meetingParticipantDao().deleteWithIds(setOf(it.meetingParticipant.meetingParticipantIdPk))
                    }
                    else -> {
                        meetingParticipantDao().upsert(it.meetingParticipant)

                        if (it.updateResults) {
                            deleteForParticipantsWithIds(resultDao(), setOf(it.meetingParticipant.meetingParticipantIdPk), this)
                            resultDao().insertAll(it.results)
                        }
                    }
                }
            }
        }
    }

    private fun resetLocalParticipantUpdates(dtos: List<MeetingParticipantsUpdateDto>) {
        runInTransaction {
            val teamParticipants = ((dtos.flatMap { it.participants }) + dtos.flatMap { it.participants.flatMap { it.relayTeamMembers }})
            teamParticipants.forEach {
                // The sent localUpdatedDate is passed along. Participants without one are skipped
                // entirely, including their results.
                meetingParticipantDao().resetLocalUpdate(it.meetingParticipant.meetingParticipantIdPk, it.meetingParticipant.localUpdatedDate ?: return@forEach)
                resultDao().resetLocalUpdates(it.meetingParticipant.meetingParticipantIdPk, it.results.mapNotNull { it.localUpdatedDate }.toSet())
            }
        }
    }

    fun saveMeetingParticipantsUpdateDtoAsync(dtos: List<MeetingParticipantsUpdateDto>) = saveAsync { saveMeetingParticipantsUpdateDto(dtos) }
    fun resetLocalParticipantUpdatesAsync(dtos: List<MeetingParticipantsUpdateDto>) = saveAsync { resetLocalParticipantUpdates(dtos) }
    fun resetLocalMeetingEventUpdatesAsync(me: MeetingEvent) = saveAsync {
        resetLocalMeetingEventUpdates(me, this)
    }

    /**
     * Entries from other devices are stored as sent. This device's entries are merged with its
     * stored rows, then all rows of the event are replaced. The stored list is returned, durations
     * first, then orders.
     */
    private fun saveManualTiming(
        meetingEventId: Long,
        localDeviceId: String,
        values: List<ManualTiming>
    ): List<ManualTiming> {
        var retVal = emptyList<ManualTiming>()

        runInTransaction {
            // Each ManualTiming becomes a duration, an order, or neither, depending on whether
            // toDuration or toOrder yields a value.
            val durationEntities = values.mapNotNull { toDuration(it) }
            val orderEntities = values.mapNotNull { toOrder(it) }

            val thisDeviceDuration = durationEntities.filter { it.deviceId == localDeviceId }
            val thisDeviceOrder = orderEntities.filter { it.deviceId == localDeviceId }

            val currentDuration = manualTimingDurationDao().getForMeetingEventWithId(meetingEventId, localDeviceId)
            val currentOrder = manualTimingOrderDao().getForMeetingEventWithId(meetingEventId, localDeviceId)

            val thisDeviceDurationMerged: List<ManualTimingDuration> = mergeDeviceDurations(currentDuration, thisDeviceDuration)
            val thisDeviceOrderMerged: List<ManualTimingOrder> = mergeDeviceOrders(currentOrder, thisDeviceOrder)

            val allDurations = durationEntities.filter { it.deviceId != localDeviceId } + thisDeviceDurationMerged
            val allOrders = orderEntities.filter { it.deviceId != localDeviceId } + thisDeviceOrderMerged

            manualTimingDurationDao().deleteForMeetingEventWithId(meetingEventId)
            manualTimingOrderDao().deleteForMeetingEventWithId(meetingEventId)
            manualTimingDurationDao().insertAll(allDurations)
            manualTimingOrderDao().insertAll(allOrders)

            retVal = (allDurations.map { toManualTiming(it) } + allOrders.map { toManualTiming(it) })
        }

        return retVal
    }

    fun saveManualTimingAsync(
        meetingEventId: Long,
        localDeviceId: String,
        values: List<ManualTiming>
    ) = saveAsync { saveManualTiming(meetingEventId, localDeviceId, values) }

    /**
     * Replaces only this device's rows for the event. Entries from other devices are left
     * untouched.
     */
    private fun saveLocalManualTimingEntries(meetingId: Long, meetingEventId: Long, deviceId: String, values: List<ManualTimingEntry>) {
        runInTransaction {
            manualTimingDurationDao().deleteForMeetingEventWithId(meetingEventId, deviceId)
            manualTimingOrderDao().deleteForMeetingEventWithId(meetingEventId, deviceId)
            val timings = values.map {
                toManualTiming(it, meetingId, meetingEventId, deviceId)
            }

            manualTimingDurationDao()
                .insertAll(timings.mapNotNull { toDuration(it) })

            manualTimingOrderDao()
                .insertAll(timings.mapNotNull { toOrder(it) })
        }
    }

    fun saveLocalManualTimingEntriesAsync(meetingId: Long, meetingEventId: Long, deviceId: String, values: List<ManualTimingEntry>) =
        saveAsync { saveLocalManualTimingEntries(meetingId, meetingEventId, deviceId, values) }

    /**
     * Durations come first, then orders, matching the list returned by saveManualTiming.
     */
    fun getManualTiming(meetingEventId: Long): List<ManualTiming> {
        val durations = manualTimingDurationDao().getForMeetingEventWithId(meetingEventId)
        val place = manualTimingOrderDao().getForMeetingEventWithId(meetingEventId)

        return (durations.map { toManualTiming(it) } + place.map { toManualTiming(it) })
    }

    fun getManualTimingAsync(meetingEventId: Long) = loadAsync { getManualTiming(meetingEventId) }

    /**
     * Closes the Room database. DAOs must not be used afterwards.
     */
    fun destroy() {
        close()
    }
}
