/*
 * Defines the Room schema migrations, helpers that split manual timings into duration and
 * finish-order rows and merge them per device, two Rx wrappers that run database work off the main
 * thread, and DbService, which builds DTOs from its DAOs and writes incoming DTOs and change lists
 * back. Reads go through loadAsync on io threads, and writes go through saveAsync on one shared
 * single thread, so saves run one after another; both deliver results on the Android main thread.
 * Long loads and the bulk event save poll the wrapper's Disposable and stop early, and a save
 * stopped this way throws OperationDisposedException so its transaction is not committed.
 * Multi-table writes run inside runInTransaction, so each call commits all of its rows or none.
 */
package io.valsario.admin.services

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.valsario.admin.model.ManualTiming
import io.valsario.admin.model.room.ManualTimingDuration
import io.valsario.admin.model.room.ManualTimingOrder
import androidx.room.RoomDatabase
import com.gojuno.koptional.toOptional
import io.valsario.admin.model.AthleteDao
import io.valsario.admin.model.BibAllocation
import io.valsario.admin.model.BibAllocationDao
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
import io.valsario.admin.model.room.ManualTimingDurationDao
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
 * Rebuilds Team with the column list below. The copy uses SELECT *, so the old Team table must
 * have exactly these eight columns in this order; otherwise the copy fails or puts values into the
 * wrong columns.
 */
val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Disable foreign key constraints
        db.execSQL("PRAGMA foreign_keys=OFF")

        // Step 1: Create new table with updated schema
        db.execSQL(
                "CREATE TABLE `Team_tmp` (`teamIdPk` INTEGER NOT NULL, " +
                        "`clubIdFk` INTEGER, " +
                        "`shortName` TEXT NOT NULL, " +
                        "`longName` TEXT NOT NULL, " +
                        "`countryCode` TEXT NOT NULL, " +
                        "`gender` TEXT NOT NULL, " +
                        "`national` INTEGER NOT NULL, " +
                        "`review` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`teamIdPk`))"
        )

        // Step 2: Copy data from old table
        db.execSQL("INSERT INTO Team_tmp SELECT * FROM Team")

        // Step 3: Remove old table
        db.execSQL("DROP TABLE Team")

        // Step 4: Rename new table to old table name
        db.execSQL("ALTER TABLE Team_tmp RENAME TO Team")

        // Dropping the old table also dropped its indexes, so the unique index is created again
        // after the rename. If the copied rows hold two teams with the same longName, gender and
        // countryCode, this statement fails, and the migration fails with it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Team_longName_gender_countryCode` ON Team (`longName`, `gender`, `countryCode`)")

        // Re-enable foreign key constraints
        db.execSQL("PRAGMA foreign_keys=ON")
    }
}

/**
 * SQLite needs a default to add a NOT NULL column, so every existing MeetingEvent row gets
 * visibility 'Full'.
 */
val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE MeetingEvent ADD COLUMN visibility TEXT NOT NULL DEFAULT 'Full'")
    }
}

/**
 * Existing meetings get hideScratched = 1.
 */
val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Meeting ADD COLUMN hideScratched INTEGER NOT NULL DEFAULT 1")
    }
}

/**
 * The seven-column unique index is replaced by one that also covers the two new columns. Existing
 * rows all get 0 and 'None', so rows that were unique on seven columns stay unique on nine, and
 * the new index cannot fail on existing data.
 */
val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP INDEX `index_SeImplement_season_gender_eventIdFk_implement_implementUnit_secondaryImplement_secondaryImplementUnit`")
        db.execSQL("ALTER TABLE SeImplement ADD COLUMN tertiaryImplement INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE SeImplement ADD COLUMN tertiaryImplementUnit TEXT NOT NULL DEFAULT 'None'")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SeImplement_season_gender_eventIdFk_implement_implementUnit_secondaryImplement_secondaryImplementUnit_tertiaryImplement_tertiaryImplementUnit` ON `SeImplement` (`season`, `gender`, `eventIdFk`, `implement`, `implementUnit`, `secondaryImplement`, `secondaryImplementUnit`, `tertiaryImplement`, `tertiaryImplementUnit`)")
    }
}

/**
 * Existing events get allowNoWindRecords = 0.
 */
val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE MeetingEvent ADD COLUMN allowNoWindRecords INTEGER NOT NULL DEFAULT 0")
    }
}

/**
 * Existing meetings get ageGroupSetIdFk = 0. The column is added without a REFERENCES clause, so 0
 * is accepted even when no age group set has that id.
 */
val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Meeting ADD COLUMN ageGroupSetIdFk INTEGER NOT NULL DEFAULT 0")
    }
}

/**
 * Existing results get the text '[]' in records, which is NOT NULL from this version on.
 */
val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Result ADD COLUMN records TEXT NOT NULL DEFAULT '[]'")
    }
}

/**
 * IF EXISTS lets this step run without error on databases that never had the table.
 */
val MIGRATION_11_12 = object : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS MeetingInitialRecord")
    }
}

/**
 * Both columns are nullable and have no default, so existing participants get NULL notes. ADD
 * COLUMN appends them after every existing column, which is why MIGRATION_14_15 copies the columns
 * by name.
 */
val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE MeetingParticipant ADD COLUMN notesPublic TEXT")
        db.execSQL("ALTER TABLE MeetingParticipant ADD COLUMN notesInternal TEXT")
    }
}

/**
 * Adds composite indexes on meetingIdFk plus localUpdatedDate for participants and results. IF NOT
 * EXISTS keeps the step from failing if an index of that name is already there.
 */
val MIGRATION_13_14 = object : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingIdFk_localUpdatedDate` ON `MeetingParticipant` (`meetingIdFk`, `localUpdatedDate`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Result_meetingIdFk_localUpdatedDate` ON `Result` (`meetingIdFk`, `localUpdatedDate`)")
    }
}

/**
 * SQLite cannot add foreign keys to an existing table, so MeetingParticipant is rebuilt. The copy
 * names the columns: a table that went through 12→13 holds the notes after localUpdatedDate.
 */
val MIGRATION_14_15 = object : Migration(14, 15) {
    // The new foreign keys are DEFERRABLE INITIALLY DEFERRED, so inside a transaction they are
    // checked only at commit, and parent rows may be written after their children. When foreign
    // keys are enforced, ON DELETE CASCADE removes participants with their meeting, event, athlete
    // or other referenced row. Deleting a relay team participant also removes the members that
    // point to it through meetingParticipantRelayTeamIdFk.
    override fun migrate(db: SupportSQLiteDatabase) {
        // Disable foreign key constraints for table recreation
        db.execSQL("PRAGMA foreign_keys=OFF")

        // Clean up any existing _tmp table
        db.execSQL("DROP TABLE IF EXISTS MeetingParticipant_tmp")

        // Step 1: Create new table with proper foreign key constraints
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS `MeetingParticipant_tmp` (
                `meetingParticipantIdPk` INTEGER NOT NULL, 
                `updatedDate` INTEGER NOT NULL, 
                `meetingIdFk` INTEGER NOT NULL, 
                `eventIdFk` INTEGER NOT NULL, 
                `seImplementIdFk` INTEGER NOT NULL, 
                `meetingEventIdFk` INTEGER NOT NULL, 
                `groupMeetingEventIdFk` INTEGER, 
                `ageGroupIdFk` INTEGER NOT NULL, 
                `athleteIdFk` INTEGER, 
                `relayTeamIdFk` INTEGER, 
                `clubIdFk` INTEGER, 
                `meetingParticipantRelayTeamIdFk` INTEGER, 
                `position` INTEGER NOT NULL, 
                `place` INTEGER, 
                `groupPlace` INTEGER, 
                `groupNo` INTEGER NOT NULL, 
                `lane` INTEGER, 
                `laneRow` INTEGER NOT NULL, 
                `laneStacked` INTEGER NOT NULL, 
                `initialPersonalBest` INTEGER, 
                `initialSeasonBest` INTEGER, 
                `initialPbImperial` INTEGER, 
                `initialSbImperial` INTEGER, 
                `promotion` TEXT NOT NULL, 
                `seedingResult` INTEGER, 
                `seedingResultImperial` INTEGER, 
                `seedingGroupPlace` INTEGER, 
                `seedingPromotion` TEXT NOT NULL, 
                `startHeight` INTEGER, 
                `startStatus` TEXT NOT NULL, 
                `dqRuleId` INTEGER, 
                `combinedEventScore` INTEGER, 
                `notesPublic` TEXT, 
                `notesInternal` TEXT, 
                `localUpdatedDate` INTEGER, 
                PRIMARY KEY(`meetingParticipantIdPk`), 
                FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, 
                FOREIGN KEY(`eventIdFk`) REFERENCES `SportEvent`(`eventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, 
                FOREIGN KEY(`athleteIdFk`) REFERENCES `Athlete`(`athleteIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, 
                FOREIGN KEY(`relayTeamIdFk`) REFERENCES `RelayTeam`(`relayTeamIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, 
                FOREIGN KEY(`meetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, 
                FOREIGN KEY(`groupMeetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, 
                FOREIGN KEY(`clubIdFk`) REFERENCES `Club`(`clubIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, 
                FOREIGN KEY(`seImplementIdFk`) REFERENCES `SeImplement`(`seImplementIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, 
                FOREIGN KEY(`meetingParticipantRelayTeamIdFk`) REFERENCES `MeetingParticipant`(`meetingParticipantIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, 
                FOREIGN KEY(`ageGroupIdFk`) REFERENCES `AgeGroupExt`(`ageGroupIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
            )
        """)

        // Step 2: Copy data from old table
        db.execSQL("INSERT INTO MeetingParticipant_tmp SELECT meetingParticipantIdPk, updatedDate, meetingIdFk, eventIdFk, seImplementIdFk, meetingEventIdFk, groupMeetingEventIdFk, ageGroupIdFk, athleteIdFk, relayTeamIdFk, clubIdFk, meetingParticipantRelayTeamIdFk, position, place, groupPlace, groupNo, lane, laneRow, laneStacked, initialPersonalBest, initialSeasonBest, initialPbImperial, initialSbImperial, promotion, seedingResult, seedingResultImperial, seedingGroupPlace, seedingPromotion, startHeight, startStatus, dqRuleId, combinedEventScore, notesPublic, notesInternal, localUpdatedDate FROM MeetingParticipant")

        // Step 3: Drop old table
        db.execSQL("DROP TABLE MeetingParticipant")

        // Step 4: Rename new table to old table name
        db.execSQL("ALTER TABLE MeetingParticipant_tmp RENAME TO MeetingParticipant")

        // Step 5: Recreate all indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingIdFk` ON `MeetingParticipant` (`meetingIdFk`)")
        // DROP TABLE removed the old indexes. Room checks the migrated schema against the entity
        // definitions, so these index names and columns have to match them; each foreign key
        // column gets its own index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_eventIdFk` ON `MeetingParticipant` (`eventIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_athleteIdFk` ON `MeetingParticipant` (`athleteIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_relayTeamIdFk` ON `MeetingParticipant` (`relayTeamIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingEventIdFk` ON `MeetingParticipant` (`meetingEventIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_groupMeetingEventIdFk` ON `MeetingParticipant` (`groupMeetingEventIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_clubIdFk` ON `MeetingParticipant` (`clubIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_seImplementIdFk` ON `MeetingParticipant` (`seImplementIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingParticipantRelayTeamIdFk` ON `MeetingParticipant` (`meetingParticipantRelayTeamIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_ageGroupIdFk` ON `MeetingParticipant` (`ageGroupIdFk`)")
        // The composite index from MIGRATION_13_14 was dropped with the old table as well, and is
        // restored here.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingIdFk_localUpdatedDate` ON `MeetingParticipant` (`meetingIdFk`, `localUpdatedDate`)")

        // Re-enable foreign key constraints
        db.execSQL("PRAGMA foreign_keys=ON")
    }
}

/**
 * Builds the duration row of a timing, or null when it has no duration. One ManualTiming can yield
 * both a duration row and an order row, and id is left null.
 */
internal fun ManualTiming.toDuration() = duration?.let { d ->
    ManualTimingDuration(
            id = null,
            manualTimingIdPk = manualTimingIdPk,
            meetingIdFk = meetingIdFk,
            meetingEventIdFk = meetingEventIdFk,
            deviceId = deviceId,
            bib = bib,
            duration = d
    )
}

/**
 * Same split for the finish order: null when finishOrder is null, otherwise an order row with the
 * same identifying fields.
 */
internal fun ManualTiming.toOrder() = finishOrder?.let { o ->
    ManualTimingOrder(
            id = null,
            manualTimingIdPk = manualTimingIdPk,
            meetingIdFk = meetingIdFk,
            meetingEventIdFk = meetingEventIdFk,
            deviceId = deviceId,
            bib = bib,
            finishOrder = o
    )
}

/**
 * Reverse of toDuration. The result carries only the duration, so a timing stored as two rows
 * reads back as two ManualTiming values: one with finishOrder null and one with duration null.
 */
private fun ManualTimingDuration.toManualTiming() = ManualTiming(
        manualTimingIdPk = manualTimingIdPk,
        meetingIdFk = meetingIdFk,
        meetingEventIdFk = meetingEventIdFk,
        deviceId = deviceId,
        bib = bib,
        duration = duration,
        finishOrder = null
)

/**
 * Reverse of toOrder, with duration left null.
 */
private fun ManualTimingOrder.toManualTiming() = ManualTiming(
        manualTimingIdPk = manualTimingIdPk,
        meetingIdFk = meetingIdFk,
        meetingEventIdFk = meetingEventIdFk,
        deviceId = deviceId,
        bib = bib,
        duration = null,
        finishOrder = finishOrder
)


/**
 * Merges this device's incoming durations into its stored ones by bib, and the stored values
 * always win. A bib in both lists with the same duration takes the incoming row, and a bib whose
 * duration differs keeps the stored row. An incoming bib with no stored row is dropped, and stored
 * bibs missing from the incoming list are appended. Example: stored {5: 10200, 7: 11000} and
 * incoming {5: 10200, 7: 11300, 9: 12000} give [incoming 5, stored 7]; bib 9 is dropped.
 */
internal fun mergeDeviceDurations(
        old: List<ManualTimingDuration>,
        list: List<ManualTimingDuration>
): List<ManualTimingDuration> {
    // associateBy keeps the last row for each bib, so stored duplicates of one bib collapse to a
    // single row. Duplicate incoming bibs are each mapped, so they can repeat in the result.
    val oldByBib = old.associateBy { it.bib }
    val listByBib = list.associateBy { it.bib }

    // The result lists the incoming order first, then the stored-only bibs in their stored order.
    return list.mapNotNull { item ->
        val oldItem = oldByBib[item.bib]
        when {
            oldItem == null -> null // Not in old list, dropped
            oldItem.duration != item.duration -> oldItem // Changed, keep the old value
            else -> item
        }
    } + oldByBib.filterKeys { it !in listByBib.keys }.values
}

/**
 * Applies the mergeDeviceDurations rule to finishOrder: for every stored bib the stored
 * finishOrder survives, and incoming bibs not yet stored are dropped. Example: stored {3: 1} and
 * incoming {3: 2, 4: 1} give [stored 3 with order 1].
 */
internal fun mergeDeviceOrders(
        old: List<ManualTimingOrder>,
        list: List<ManualTimingOrder>
): List<ManualTimingOrder> {
    val oldByBib = old.associateBy { it.bib }
    val listByBib = list.associateBy { it.bib }

    return list.mapNotNull { item ->
        val oldItem = oldByBib[item.bib]
        when {
            oldItem == null -> null // Not in old list, dropped
            oldItem.finishOrder != item.finishOrder -> oldItem // Changed, keep the old value
            else -> item
        }
    } + oldByBib.filterKeys { it !in listByBib.keys }.values
}

/**
 * Runs f on the io scheduler and delivers its value or exception on the Android main thread. f
 * must return non-null because a Single cannot emit null, which is why nullable lookups are
 * wrapped with toOptional. io threads let several loads run at once.
 */
internal fun <T : Any> loadAsync(f: (Disposable) -> T): Single<T> =
        Single.create<T> { e ->
            val disposable = Disposables.empty()
            // Disposing the subscriber disposes this Disposable too. f receives it so it can poll
            // isDisposed and stop early.
            e.setDisposable(disposable)

            // The Disposable returned by scheduleDirect is discarded, so disposing never
            // interrupts f; stopping depends only on f checking isDisposed. A value emitted after
            // disposal does not reach the subscriber.
            Schedulers.io()
                    .scheduleDirect {
                        try {
                            val v = f(disposable)
                            e.onSuccess(v)
                        } catch (t: Throwable) {
                            // Exceptions from f, including those raised by Room, become onError
                            // instead of escaping on the scheduler thread.
                            e.onError(t)
                        }
                    }
        }
                .observeOn(AndroidSchedulers.mainThread())

/**
 * Works like loadAsync but runs on Schedulers.single(), one shared background thread. Each save
 * scheduled here runs only after the previously scheduled one finishes, so no two saves overlap.
 * Loads on io threads can still run alongside a save.
 */
internal fun <T : Any> saveAsync(f: (Disposable) -> T): Single<T> =
        Single.create<T> { e ->
            val disposable = Disposables.empty()
            e.setDisposable(disposable)

            Schedulers.single()
                    .scheduleDirect {
                        try {
                            val v = f(disposable)
                            e.onSuccess(v)
                        } catch (t: Throwable) {
                            e.onError(t)
                        }
                    }
        }
                .observeOn(AndroidSchedulers.mainThread())

/**
 * Room database that exposes one DAO per table. Its methods assemble rows from several DAOs into
 * DTOs, unpack DTOs and WsChange lists into rows, and offer *Async variants wrapped with loadAsync
 * or saveAsync.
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

    // Reads all combined event definitions and all child definitions, groups the children by
    // combinedSeDefIdFk and attaches each group to its parent. A definition with no children gets
    // an empty list, and children whose parent is absent are left out. It opens no transaction of
    // its own.
    private fun getCombinedDefs(): List<CombinedSeDefDto> {
        val combinedDefEntities = combinedSeDefDao().getAll().map { it.combinedSeDef }

        val childrenMap = combinedSeChildDefDao()
            .getAll()
            .map { it.combinedSeChildDef }
            .groupBy { it.combinedSeDefIdFk }

        return combinedDefEntities
            .map { CombinedSeDefDto(it, childrenMap[it.combinedSeDefIdPk] ?: listOf()) }
    }

    // Reads events, implements and combined definitions in one transaction, so the three lists
    // come from the same database state.
    private fun getSportEventsDto(): SportEventsDto {
        return runInTransaction<SportEventsDto> {
            val events = sportEventDao().getAll().map { it.sportEvent }
            val implements = implementDao().getAll().map { it.seImplement }

            return@runInTransaction SportEventsDto(events, implements, getCombinedDefs())
        }
    }

    // The Disposable is ignored here, so disposal does not stop this read.
    fun getSportEventsDtoAsync() = loadAsync { getSportEventsDto() }

    // Applies one SportEventsUpdate in a single transaction. For each kind, Delete changes are
    // removed by entityIdPk first, and every other change is upserted from its DTO. A non-delete
    // change with a null DTO writes nothing.
    fun saveSportEventsUpdate(update: SportEventsUpdate) {
        runInTransaction {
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

            // Combined definitions are upserted before their children, so within the transaction
            // the children have their parent row.
            var nonDeleteEvents = update.combinedEvents.filter { it.op != WsChangeOp.Delete }

            combinedSeDefDao()
                .deleteWithIds(
                    update.combinedEvents.filter { it.op == WsChangeOp.Delete }.map { it.entityIdPk }
                )

            combinedSeDefDao().upsert(nonDeleteEvents.mapNotNull { it.entityDto?.combinedSeDef }.map { CombinedSeDefEntity(it) })

            // For each non-delete combined event, deleteWith gets that event's id and the child
            // ids its DTO lists; the list is empty when the DTO or its children are null. The
            // upsert that follows writes the children of every non-delete event, not only this
            // one, so each pass writes the same full set.
            for (child in nonDeleteEvents) {
                val keepIds: List<Long> =
                    (child.entityDto?.children?.map { it.combinedSeChildDefIdPk } ?: listOf())

                combinedSeChildDefDao().deleteWith(child.entityIdPk, keepIds)

                val children = nonDeleteEvents.mapNotNull { it.entityDto?.children }.flatMap { it }
                combinedSeChildDefDao().upsert(children.map { CombinedSeChildDefEntity(it) })
            }

        }
    }

    // Writes the set, calls deleteWith with the set id and the incoming age group ids, then
    // upserts the groups. All three steps share one transaction, so a failure leaves the previous
    // set in place.
    fun saveAgeGroupSetDto(dto: AgeGroupSetDto) {
        runInTransaction {
            ageGroupSetDao().upsert(listOf(AgeGroupSetEntity(dto.ageGroupSet)))
            val ageGroupSetId = dto.ageGroupSet.ageGroupSetIdPk
            val keepIds = dto.ageGroups.map { it.ageGroupIdPk }

            ageGroupExtDao().deleteWith(ageGroupSetId, keepIds)
            ageGroupExtDao().upsert(dto.ageGroups.map { AgeGroupExtEntity(it) })
        }
    }

    // Returns null when the set row is missing. Otherwise it returns the set with the age groups
    // stored for it, which may be an empty list. The two reads are not in a transaction.
    fun getAgeGroupSetDto(ageGroupSetId: Long): AgeGroupSetDto? {
        val ageGroupSet = ageGroupSetDao().getForId(ageGroupSetId) ?: return null

        return AgeGroupSetDto(
            ageGroupSet,
            ageGroupExtDao()
                .getForAgeGroupSetId(ageGroupSetId)
                .map { ageGroupExtEntity -> ageGroupExtEntity.ageGroup }
        )
    }

    // Builds a DTO from a participant row. An athlete participant gets its athlete, club and
    // results. A relay participant gets its relay team, club and own results, plus its members as
    // nested athlete DTOs when withRelayTeamMembers is true. Null is returned when disp is already
    // disposed, when the referenced athlete or relay team row is missing, or when neither
    // athleteIdFk nor relayTeamIdFk is set.
    private fun getMeetingParticipantDto(
        meetingParticipant: MeetingParticipant,
        withRelayTeamMembers: Boolean = true,
        disp: Disposable? = null
    ): MeetingParticipantDto? {

        if (disp?.isDisposed == true) {
            return null
        }

        // Returns null for a null clubIdFk or for an id with no stored club; the participant DTO
        // is then built without a club.
        fun getAClub(clubIdFk: Long?): Club? {
            return if (clubIdFk == null) null else clubDao().getWithId(clubIdFk)?.club
        }

        // athleteIdFk is checked first, so a row with both foreign keys set is built as an athlete
        // participant.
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
            // Members are the participants whose relay team participant id is this one. Only one
            // level is fetched, because members are built as athlete DTOs with empty member lists.
            val relayTeamMembers = if (withRelayTeamMembers) meetingParticipantDao().getForParticipantRelayTeamId(meetingParticipant.meetingParticipantIdPk) else listOf()

            return MeetingParticipantDto(
                null,
                relayTeam,
                getAClub(meetingParticipant.clubIdFk),
                meetingParticipant,
                relayTeamMembers.mapNotNull {
                    // A member without an athlete, or whose athlete row is missing, is left out
                    // instead of failing the relay DTO.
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

    // Loads the participant row by id and builds its DTO. Returns null when disp is disposed, when
    // no row has that id, or when the builder returns null.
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

    // disp is checked before each participant, so disposal midway returns only the DTOs built so
    // far, and the list is then shorter than the stored set.
    private fun getMeetingEventParticipantDtos(meetingEventId: Long, withRelayTeamMembers: Boolean = true, disp: Disposable? = null): List<MeetingParticipantDto> {
        if (disp?.isDisposed == true) {
            return listOf()
        }

        return meetingParticipantDao()
            .getForMeetingEventId(meetingEventId)
            .mapNotNull {
                if (disp?.isDisposed == true) {
                    return@mapNotNull null
                }
                getMeetingParticipantDto(it, withRelayTeamMembers, disp)
            }
    }

    // Returns null only when disp is already disposed. Otherwise the event DTO comes back even if
    // disposal cut its participant list short, and participants include their relay members.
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
        // This check returns the empty list both when disp is disposed and when disp is null, so a
        // live Disposable is needed to get any events.
        if (disp?.isDisposed != false) {
            return listOf()
        }

        // The transaction keeps the event list and every participant, result, athlete and club
        // read consistent with each other.
        return runInTransaction<List<MeetingEventDto>> {
            meetingEventDao()
                .getForMeetingId(meetingId)
                .mapNotNull { getMeetingEventDto(it, disp) }
        }
    }

    // Passes loadAsync's Disposable, so disposing the subscription stops the build between
    // participants.
    fun getMeetingEventDtosAsync(meetingIdPk: Long) = loadAsync { disp -> getMeetingEventDtos(meetingIdPk, disp) }

    fun getMeetingEvent(meetingEventIdPk: Long): MeetingEvent? {
        return meetingEventDao().getWithId(meetingEventIdPk)
    }

    // toOptional wraps the nullable event, because the Single cannot emit null.
    fun getMeetingEventAsync(meetingEventIdPk: Long) = loadAsync { getMeetingEvent(meetingEventIdPk).toOptional() }

    fun saveMeetingEvents(meetingEvents: List<MeetingEvent>) {
        runInTransaction {
            meetingEventDao().upsert(meetingEvents)
        }
    }

    // Runs on the shared save thread and emits Unit when the upsert commits.
    fun saveMeetingEventsAsync(meetingEvents: List<MeetingEvent>) = saveAsync { saveMeetingEvents(meetingEvents) }

    fun getMeetingEvents(meetingIdPk: Long): List<MeetingEvent> {
        return runInTransaction<List<MeetingEvent>> {
            meetingEventDao().getForMeetingId(meetingIdPk)
        }
    }

    fun getMeetingEventsAsync(meetingIdPk: Long) = loadAsync { getMeetingEvents(meetingIdPk) }

    // Collects participants with pending updates: those returned by the participant update query,
    // plus those whose results the result update query returns. A null meIds calls the overloads
    // without that argument. Example: participant rows 1 and 2 and result rows for participants 2,
    // 3 and 3 give meIdsToAdd {3}, so DTOs for 1, 2 and 3 come back.
    fun getUpdatedMeetingParticipantDtos(meetingId: Long, meIds: Set<Long>?): List<MeetingParticipantDto> {
        val participants = if (meIds != null) meetingParticipantDao().getUpdatesForMeetingId(meetingId, meIds) else meetingParticipantDao().getUpdatesForMeetingId(meetingId)
        val updatedResults = if (meIds != null) resultDao().getUpdatesForMeetingId(meetingId, meIds) else resultDao().getUpdatesForMeetingId(meetingId)

        val meIdsToAdd = updatedResults.map { it.meetingParticipantIdFk }.toSet() - participants.map { it.meetingParticipantIdPk }.toSet()
        val updatedParticipants = meetingParticipantDao().getWithIds(meIdsToAdd)

        // Relay members are not nested here; a member row returned by the queries comes back as
        // its own DTO. Rows whose DTO cannot be built are dropped. These reads do not share a
        // transaction.
        return (participants + updatedParticipants).mapNotNull { getMeetingParticipantDto(it, false) }
    }

    fun getUpdatedMeetingParticipantDtosAsync(meetingId: Long, meIds: Set<Long>?) = loadAsync { getUpdatedMeetingParticipantDtos(meetingId, meIds) }

    // Bulk operation
    private fun saveMeetingEventDtos(dtos: List<MeetingEventDto>, disp: Disposable) {
        // Writes each event DTO with its clubs, athletes, relay teams, participants, relay members
        // and results, inside the caller's transaction. The exception thrown on disposal makes
        // runInTransaction end without committing, so no event of the batch is kept.
        for (dto in dtos) {
            if (disp.isDisposed) {
                throw OperationDisposedException()
            }

            // One event is upserted per pass, before its participants.
            meetingEventDao().upsert(listOf(dto.meetingEvent))

            val participantDtos = dto.participants
            // Relay members come only from the top-level participants' lists and are written as
            // participant rows alongside them.
            val relayTeamMemberDtos = dto.participants.flatMap { it.relayTeamMembers }

            // toSet removes clubs that are equal by equals, so a club shared by several
            // participants is upserted once.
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

            val meetingParticipantIds = allParticipantEntities.map { it.meetingParticipantIdPk }
            // deleteWith receives this event's id and the ids about to be upserted, and it runs
            // before the upsert.
            meetingParticipantDao().deleteWith(dto.meetingEvent.meetingEventIdPk, meetingParticipantIds)
            meetingParticipantDao().upsert(allParticipantEntities)

            val results = allParticipants.flatMap { it.results }
            // All stored results of the written participants are deleted and the DTO results
            // inserted. A participant whose DTO has no results therefore ends with none stored.
            resultDao().deleteForParticipantsWithIds(meetingParticipantIds.toSet(), this)
            resultDao().insertAll(results)
        }
    }

    // Merges each incoming event change with the stored event DTO, deletes events for Delete
    // changes and bulk-writes the DTOs, all in one transaction. Returns the merged changes on
    // success. When disp is already disposed, the list is empty, or disposal interrupts the write,
    // the input changes come back unchanged; in the interrupted case nothing is committed.
    fun saveMeetingEventDtoChanges(
        changes: List<WsChange<MeetingEventDto, Long>>,
        disp: Disposable
    ): List<WsChange<MeetingEventDto, Long>> {
        if (disp.isDisposed || changes.isEmpty()) {
            return changes
        }

        try {
            // Assigned inside the lambda because this form of runInTransaction returns nothing. It
            // is returned only after the transaction commits.
            var mergedChanges = emptyList<WsChange<MeetingEventDto, Long>>()

            runInTransaction {
                mergedChanges = changes.map {
                    if (it.entityDto == null) {
                        return@map it
                    }

                    // A change whose event is not stored yet is kept as received. The stored DTO
                    // is read without disp, so disposal does not cut this read short.
                    val currentDto = getMeetingEvent(it.entityIdPk)?.let { me -> getMeetingEventDto(me) } ?: return@map it

                    return@map it.copy(
                        entityDto = MergeMeetingEventDto(it.entityDto, currentDto)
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

    // Applies one basic event DTO by its own op. Delete removes the event, Create, Update and Nop
    // write it only under the timestamp rule below, and any other op does nothing.
    private fun saveBasicMeetingEventDto(dto: BasicMeetingEventDto) {
        when (dto.op) {
            WsChangeOp.Delete -> {
                meetingEventDao().deleteWithIds(listOf(dto.meetingEvent.meetingEventIdPk))
            }
            WsChangeOp.Create, WsChangeOp.Update, WsChangeOp.Nop -> {
                val currentDto = meetingEventDao().getWithId(dto.meetingEvent.meetingEventIdPk)
                // The incoming event is written when there is no local row, no local edit, or a
                // local edit older than the incoming updatedDate.
                if (currentDto == null || (currentDto.localUpdatedDate == null || currentDto.localUpdatedDate!! < dto.meetingEvent.updatedDate)) {
                    // The test is strict: a local edit at 1200 with an incoming updatedDate of
                    // 1200 keeps the local row, while a local edit at 1000 is overwritten by 1200.
                    meetingEventDao().upsert(dto.meetingEvent)
                }
            }
            else -> {}
        }
    }

    // Dispatches on the change's op. Delete removes by entityIdPk, and Create and Update pass the
    // DTO on, where its own op decides again. Nop and other ops at this level, and changes without
    // a DTO, write nothing.
    private fun saveBasicMeetingEventDtoChange(change: WsChange<BasicMeetingEventDto, Long>) {
        when (change.op) {
            WsChangeOp.Delete -> {
                meetingEventDao().deleteWithIds(listOf(change.entityIdPk))
            }
            WsChangeOp.Create, WsChangeOp.Update -> change.entityDto?.let {
                saveBasicMeetingEventDto(it)
            }
            else -> {}
        }
    }

    // All changes go through one transaction, so a failure on any of them commits none.
    fun saveBasicMeetingEventDtoChanges(changes: List<WsChange<BasicMeetingEventDto, Long>>) {
        runInTransaction {
            changes.forEach {
                saveBasicMeetingEventDtoChange(it)
            }
        }
    }

    // The merge and write run on the save thread without checking the Disposable, so once started
    // they run to completion.
    fun saveMeetingParticipantChangesAsync(
        changes: List<WsChange<MeetingParticipantDto, Long>>
    ) = saveAsync {
        // Each change is merged with the stored participant when one exists. Delete changes that
        // still carry a DTO are merged, but their participant rows and results are not written.
        var mergedChanges = emptyList<WsChange<MeetingParticipantDto, Long>>()

        runInTransaction {
            mergedChanges = changes.map {
                if (it.entityDto == null) {
                    return@map it
                }

                // The stored participant is looked up by the DTO's meetingParticipantIdPk, not by
                // the change's entityIdPk, and is built with its relay members.
                val currentDto = getMeetingParticipantDto(it.entityDto.meetingParticipant.meetingParticipantIdPk) ?: return@map it

                return@map it.copy(entityDto = MergeMeetingParticipantDto(it.entityDto, currentDto))
            }

            val nonDeleteDtos = mergedChanges.filter { it.op != WsChangeOp.Delete }.mapNotNull { it.entityDto }

            val relayTeamMemberDtos = nonDeleteDtos.flatMap { it.relayTeamMembers }

            // Clubs, athletes and relay teams come from every merged change, Delete ones included.
            // Participant rows and results come only from non-delete DTOs and their relay members.
            val clubDtos = mergedChanges.mapNotNull { it.entityDto?.club } + relayTeamMemberDtos.mapNotNull { it.club }
            val athleteDtos = (mergedChanges.mapNotNull { it.entityDto?.athlete } + relayTeamMemberDtos.mapNotNull { it.athlete })

            clubDao().upsert(clubDtos.map { ClubEntity(it) })
            athleteDao().upsert(athleteDtos)
            relayTeamDao().upsert(mergedChanges.mapNotNull { it.entityDto?.relayTeam })

            val allParticipantEntities = (nonDeleteDtos + relayTeamMemberDtos).map { it.meetingParticipant }
            val participantIds = allParticipantEntities.map { it.meetingParticipantIdPk }

            // Deletes run before the upsert, so an id that is both deleted and written in one
            // batch ends up stored.
            val pIdsToDelete = mergedChanges.filter { it.op == WsChangeOp.Delete }.map { it.entityIdPk }.toSet()
            meetingParticipantDao().deleteWithIds(pIdsToDelete)

            meetingParticipantDao().upsert(allParticipantEntities)

            val results = (nonDeleteDtos + relayTeamMemberDtos).flatMap { it.results }
            // The stored results of every written participant are replaced by the DTO results.
            resultDao().deleteForParticipantsWithIds(participantIds.toSet(), this)
            resultDao().insertAll(results)
        }

        // Returns the merged changes, so the caller sees the values that were written.
        return@saveAsync mergedChanges
    }

    // Returns null when either the meeting row or its details row is missing; both reads share one
    // transaction.
    fun getMeetingDto(meetingId: Long): MeetingDto? {
        return runInTransaction<MeetingDto?> {
            val meeting = meetingDao().getWithId(meetingId) ?: return@runInTransaction null
            val details = meetingDetailsDao().getForMeetingId(meetingId) ?: return@runInTransaction null

            MeetingDto(meeting, details.permissions)
        }
    }

    fun saveMeetingDto(dto: MeetingDto) {
        runInTransaction {
            meetingDao().upsert(dto.meeting)
            // The details row is keyed by the meeting id, holds the DTO's permissions, and is
            // written in the same transaction as the meeting.
            meetingDetailsDao().upsert(MeetingDetails(dto.meeting.meetingIdPk, dto.permissions))
        }
    }

    // Gathers a meeting's team competitions, meeting teams, assignments and members, together with
    // the athletes, relay teams, teams and clubs they reference. Disposal is checked between
    // groups of reads, and any hit returns TeamCompetitionsDto.empty instead of a partial DTO.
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

        // Referenced ids are collected into sets, so each athlete or relay team is read once
        // however many members point to it. Members without that foreign key are skipped.
        val athletes = athleteDao().getWithIds(meetingTeamMembers.mapNotNull { it.athleteIdFk }.toSet())
        val relayTeams = relayTeamDao().getWithIds(meetingTeamMembers.mapNotNull { it.relayTeamIdFk }.toSet())
        if (disp.isDisposed) {
            return TeamCompetitionsDto.empty
        }
        val teams = teamDao().getWithIds(meetingTeams.map { it.teamIdFk }.toSet())
        val clubs = clubDao().getWithIds(meetingTeams.mapNotNull { it.clubIdFk }.toSet()).map { it.club }

        return TeamCompetitionsDto(teamCompetitions, meetingTeams, meetingTeamAssignments, meetingTeamMembers, athletes, relayTeams, teams, clubs)
    }

    // The transaction keeps all eight lists consistent. Disposal inside it yields the empty DTO
    // rather than an error.
    fun getTeamCompetitionsDtoAsync(meetingId: Long) = loadAsync { disp -> runInTransaction<TeamCompetitionsDto> { getTeamCompetitionsDto(meetingId, disp) } }

    // Deletes the meeting's meeting teams first, then upserts the referenced athletes, relay
    // teams, teams and clubs before the competition, meeting team, assignment and member rows.
    // Only meeting teams are cleared beforehand; the other lists are only upserted.
    private fun saveTeamCompetitionsDto(dto: TeamCompetitionsDto, meetingId: Long) {
        runInTransaction {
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

    // Delete changes are removed by id before the upsert of every change that carries a DTO.
    fun saveBibAllocationChanges(changes: List<WsChange<BibAllocation, Long>>) {
        runInTransaction {
            bibAllocationDao().deleteWithIds(changes.filter { it.op == WsChangeOp.Delete }.map { it.entityIdPk }.toSet())
            bibAllocationDao().upsert(changes.mapNotNull { it.entityDto })
        }
    }

    // Replaces the meeting's allocations: all stored ones are deleted, then the given ones
    // upserted, in one transaction. An empty list leaves the meeting with none, and the given
    // allocations are not checked against meetingId.
    fun saveBibAllocations(meetingId: Long, daos: List<BibAllocation>) {
        runInTransaction {
            bibAllocationDao().deleteForMeetingId(meetingId)
            bibAllocationDao().upsert(daos)
        }
    }

    // A single read on an io thread, with no transaction.
    fun getBibAllocationsAsync(meetingIdPk: Long) = loadAsync { bibAllocationDao().getForMeetingId(meetingIdPk) }

    // Writes the participants of all DTOs first, then their relay members, each by its own op.
    // Delete removes the row. Any other op upserts it and, only when updateResults is set,
    // replaces its stored results with the DTO results.
    private fun saveMeetingParticipantsUpdateDto(dtos: List<MeetingParticipantsUpdateDto>) {
        runInTransaction {
            val teamParticipants = ((dtos.flatMap { it.participants }) + dtos.flatMap { it.participants.flatMap { it.relayTeamMembers }})
            teamParticipants.forEach {
                when (it.op) {
                    WsChangeOp.Delete -> {
                        meetingParticipantDao().deleteWithIds(setOf(it.meetingParticipant.meetingParticipantIdPk))
                    }
                    else -> {
                        meetingParticipantDao().upsert(it.meetingParticipant)

                        if (it.updateResults) {
                            resultDao().deleteForParticipantsWithIds(setOf(it.meetingParticipant.meetingParticipantIdPk), this)
                            resultDao().insertAll(it.results)
                        }
                    }
                }
            }
        }
    }

    // Clears local update markers for every participant and relay member in the DTOs. Each DAO
    // call gets the participant's localUpdatedDate and the set of its results' localUpdatedDate
    // values.
    private fun resetLocalParticipantUpdates(dtos: List<MeetingParticipantsUpdateDto>) {
        runInTransaction {
            val teamParticipants = ((dtos.flatMap { it.participants }) + dtos.flatMap { it.participants.flatMap { it.relayTeamMembers }})
            teamParticipants.forEach {
                // A participant whose localUpdatedDate is null is skipped before either call, so
                // its results are not reset even if they carry dates.
                meetingParticipantDao().resetLocalUpdate(it.meetingParticipant.meetingParticipantIdPk, it.meetingParticipant.localUpdatedDate ?: return@forEach)
                resultDao().resetLocalUpdates(it.meetingParticipant.meetingParticipantIdPk, it.results.mapNotNull { it.localUpdatedDate }.toSet())
            }
        }
    }

    fun saveMeetingParticipantsUpdateDtoAsync(dtos: List<MeetingParticipantsUpdateDto>) = saveAsync { saveMeetingParticipantsUpdateDto(dtos) }
    fun resetLocalParticipantUpdatesAsync(dtos: List<MeetingParticipantsUpdateDto>) = saveAsync { resetLocalParticipantUpdates(dtos) }
    // The ResetLocalMeetingEventUpdates object is passed as the work function itself and is called
    // on the save thread with the Disposable.
    fun resetLocalMeetingEventUpdatesAsync(me: MeetingEvent) = saveAsync(
        ResetLocalMeetingEventUpdates(me, this)
    )

    // Stores a synced set of timings for one event. Entries from other devices are kept as given.
    // Entries for localDeviceId go through the merge helpers, so this device's stored values win
    // and incoming local bibs it has not stored are dropped. The event's rows for all devices are
    // then deleted and rewritten, and the written rows are returned.
    private fun saveManualTiming(
        meetingEventId: Long,
        localDeviceId: String,
        values: List<ManualTiming>
    ): List<ManualTiming> {
        var retVal = emptyList<ManualTiming>()

        runInTransaction {
            val durationEntities = values.mapNotNull { it.toDuration() }
            val orderEntities = values.mapNotNull { it.toOrder() }

            val thisDeviceDuration = durationEntities.filter { it.deviceId == localDeviceId }
            val thisDeviceOrder = orderEntities.filter { it.deviceId == localDeviceId }

            // Stored rows are read for this event and this device only.
            val currentDuration = manualTimingDurationDao().getForMeetingEventWithId(meetingEventId, localDeviceId)
            val currentOrder = manualTimingOrderDao().getForMeetingEventWithId(meetingEventId, localDeviceId)

            val thisDeviceDurationMerged: List<ManualTimingDuration> = mergeDeviceDurations(currentDuration, thisDeviceDuration)
            val thisDeviceOrderMerged: List<ManualTimingOrder> = mergeDeviceOrders(currentOrder, thisDeviceOrder)

            // Example: stored local bib 5 = 10200; incoming local bib 5 = 10500 and bib 8 = 11000;
            // other device bib 5 = 10300. allDurations is then [other 5 = 10300, local 5 = 10200],
            // and local bib 8 is dropped.
            val allDurations = durationEntities.filter { it.deviceId != localDeviceId } + thisDeviceDurationMerged
            val allOrders = orderEntities.filter { it.deviceId != localDeviceId } + thisDeviceOrderMerged

            // Both tables are cleared for the whole event, every device included, so anything not
            // in allDurations or allOrders is gone after the commit.
            manualTimingDurationDao().deleteForMeetingEventWithId(meetingEventId)
            manualTimingOrderDao().deleteForMeetingEventWithId(meetingEventId)
            manualTimingDurationDao().insertAll(allDurations)
            manualTimingOrderDao().insertAll(allOrders)

            // Returns one ManualTiming per stored row, durations first, so a bib with both values
            // appears twice.
            retVal = (allDurations.map { it.toManualTiming() } + allOrders.map { it.toManualTiming() })
        }

        return retVal
    }

    fun saveManualTimingAsync(
        meetingEventId: Long,
        localDeviceId: String,
        values: List<ManualTiming>
    ) = saveAsync { saveManualTiming(meetingEventId, localDeviceId, values) }

    // Replaces this device's rows for the event with the given entries. The device's duration and
    // order rows are deleted, and each entry becomes a ManualTiming that is split into whichever
    // rows it has values for. Other devices' rows are untouched.
    private fun saveLocalManualTimingEntries(meetingId: Long, meetingEventId: Long, deviceId: String, values: List<ManualTimingEntry>) {
        runInTransaction {
            manualTimingDurationDao().deleteForMeetingEventWithId(meetingEventId, deviceId)
            manualTimingOrderDao().deleteForMeetingEventWithId(meetingEventId, deviceId)
            val timings = values.map {
                it.toManualTiming(meetingId, meetingEventId, deviceId)
            }

            manualTimingDurationDao()
                .insertAll(timings.mapNotNull { it.toDuration() })

            manualTimingOrderDao()
                .insertAll(timings.mapNotNull { it.toOrder() })
        }
    }

    fun saveLocalManualTimingEntriesAsync(meetingId: Long, meetingEventId: Long, deviceId: String, values: List<ManualTimingEntry>) =
        saveAsync { saveLocalManualTimingEntries(meetingId, meetingEventId, deviceId, values) }

    fun getManualTiming(meetingEventId: Long): List<ManualTiming> {
        // Reads every device's rows for the event without a transaction and returns one
        // ManualTiming per row, durations before orders.
        val durations = manualTimingDurationDao().getForMeetingEventWithId(meetingEventId)
        val place = manualTimingOrderDao().getForMeetingEventWithId(meetingEventId)

        return (durations.map { it.toManualTiming() } + place.map { it.toManualTiming() })
    }

    fun getManualTimingAsync(meetingEventId: Long) = loadAsync { getManualTiming(meetingEventId) }

    // Closes the Room database.
    fun destroy() {
        close()
    }
}
