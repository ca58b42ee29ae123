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

/**
 * Team is rebuilt by copying into a new table. SELECT * requires the old table to have exactly
 * these eight columns in this order.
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

        // Dropping Team also dropped its indexes, so the unique index must be created again after
        // the rename.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Team_longName_gender_countryCode` ON Team (`longName`, `gender`, `countryCode`)")

        // Re-enable foreign key constraints
        db.execSQL("PRAGMA foreign_keys=ON")
    }
}

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // ADD COLUMN with NOT NULL needs a default; existing meeting events get 'Full'.
        db.execSQL("ALTER TABLE MeetingEvent ADD COLUMN visibility TEXT NOT NULL DEFAULT 'Full'")
    }
}

val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing meetings get hideScratched set to 1.
        db.execSQL("ALTER TABLE Meeting ADD COLUMN hideScratched INTEGER NOT NULL DEFAULT 1")
    }
}

val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The old unique index must go first: the new key adds the tertiary columns.
        db.execSQL("DROP INDEX `index_SeImplement_season_gender_eventIdFk_implement_implementUnit_secondaryImplement_secondaryImplementUnit`")
        db.execSQL("ALTER TABLE SeImplement ADD COLUMN tertiaryImplement INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE SeImplement ADD COLUMN tertiaryImplementUnit TEXT NOT NULL DEFAULT 'None'")
        // Existing rows all get 0 and 'None', so rows that were unique before stay unique.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SeImplement_season_gender_eventIdFk_implement_implementUnit_secondaryImplement_secondaryImplementUnit_tertiaryImplement_tertiaryImplementUnit` ON `SeImplement` (`season`, `gender`, `eventIdFk`, `implement`, `implementUnit`, `secondaryImplement`, `secondaryImplementUnit`, `tertiaryImplement`, `tertiaryImplementUnit`)")
    }
}

val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE MeetingEvent ADD COLUMN allowNoWindRecords INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing meetings get 0 in ageGroupSetIdFk.
        db.execSQL("ALTER TABLE Meeting ADD COLUMN ageGroupSetIdFk INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing results get the text '[]' in records.
        db.execSQL("ALTER TABLE Result ADD COLUMN records TEXT NOT NULL DEFAULT '[]'")
    }
}

val MIGRATION_11_12 = object : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS keeps this from failing when the table is already gone.
        db.execSQL("DROP TABLE IF EXISTS MeetingInitialRecord")
    }
}

val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Both columns are nullable, so existing rows get NULL and no default is needed.
        db.execSQL("ALTER TABLE MeetingParticipant ADD COLUMN notesPublic TEXT")
        db.execSQL("ALTER TABLE MeetingParticipant ADD COLUMN notesInternal TEXT")
    }
}

val MIGRATION_13_14 = object : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingIdFk_localUpdatedDate` ON `MeetingParticipant` (`meetingIdFk`, `localUpdatedDate`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Result_meetingIdFk_localUpdatedDate` ON `Result` (`meetingIdFk`, `localUpdatedDate`)")
    }
}

/**
 * SQLite cannot add foreign keys to an existing table, so MeetingParticipant is rebuilt. The copy
 * uses SELECT *, so the column list must match the version 14 table column for column.
 */
val MIGRATION_14_15 = object : Migration(14, 15) {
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
        db.execSQL("INSERT INTO MeetingParticipant_tmp SELECT * FROM MeetingParticipant")

        // Step 3: Drop old table
        db.execSQL("DROP TABLE MeetingParticipant")

        // Step 4: Rename new table to old table name
        db.execSQL("ALTER TABLE MeetingParticipant_tmp RENAME TO MeetingParticipant")

        // Step 5: Recreate all indices
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingIdFk` ON `MeetingParticipant` (`meetingIdFk`)")
        // These indexes went away with the dropped table and are recreated on the renamed one.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_eventIdFk` ON `MeetingParticipant` (`eventIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_athleteIdFk` ON `MeetingParticipant` (`athleteIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_relayTeamIdFk` ON `MeetingParticipant` (`relayTeamIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingEventIdFk` ON `MeetingParticipant` (`meetingEventIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_groupMeetingEventIdFk` ON `MeetingParticipant` (`groupMeetingEventIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_clubIdFk` ON `MeetingParticipant` (`clubIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_seImplementIdFk` ON `MeetingParticipant` (`seImplementIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingParticipantRelayTeamIdFk` ON `MeetingParticipant` (`meetingParticipantRelayTeamIdFk`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_ageGroupIdFk` ON `MeetingParticipant` (`ageGroupIdFk`)")
        // Also restores the composite index added in MIGRATION_13_14.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingIdFk_localUpdatedDate` ON `MeetingParticipant` (`meetingIdFk`, `localUpdatedDate`)")

        // Re-enable foreign key constraints
        db.execSQL("PRAGMA foreign_keys=ON")
    }
}

/**
 * Returns null when duration is null, so a ManualTiming without one yields no duration row.
 */
internal fun ManualTiming.toDuration() = duration?.let { d ->
    ManualTimingDuration(
            manualTimingIdPk = manualTimingIdPk,
            meetingIdFk = meetingIdFk,
            meetingEventIdFk = meetingEventIdFk,
            deviceId = deviceId,
            bib = bib,
            duration = d
    )
}

/**
 * Returns null when finishOrder is null.
 */
internal fun ManualTiming.toOrder() = finishOrder?.let { o ->
    ManualTimingOrder(
            manualTimingIdPk = manualTimingIdPk,
            meetingIdFk = meetingIdFk,
            meetingEventIdFk = meetingEventIdFk,
            deviceId = deviceId,
            bib = bib,
            finishOrder = o
    )
}

/**
 * The result carries only the duration; finishOrder is always null.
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
 * The result carries only the finish order; duration is always null.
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
 * Result holds one entry per bib in old, never a bib found only in list. Bibs present in both come
 * first in list order, taking the list entry when durations match and the old entry otherwise;
 * bibs only in old follow. Example: old {A:10, B:20, D:40}, list {A:10, B:25, C:30} gives [A:10
 * from list, B:20 from old, D:40]. associateBy keeps the last entry per duplicate bib.
 */
internal fun mergeDeviceDurations(
        old: List<ManualTimingDuration>,
        list: List<ManualTimingDuration>
): List<ManualTimingDuration> {
    val oldByBib = old.associateBy { it.bib }
    val listByBib = list.associateBy { it.bib }

    return list.mapNotNull { item ->
        val oldItem = oldByBib[item.bib]
        when {
            oldItem == null -> null // Not in old list, dropped
            // A differing duration never overwrites what is already stored for that bib.
            oldItem.duration != item.duration -> oldItem // Changed, keep the old value
            else -> item
        }
    } + oldByBib.filterKeys { it !in listByBib.keys }.values
}

/**
 * Same rules as mergeDeviceDurations, comparing finishOrder instead of duration.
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
 * T is non-null because a Single cannot emit null. Results and errors arrive on the Android main
 * thread.
 */
internal fun <T : Any> loadAsync(f: (Disposable) -> T): Single<T> =
        Single.create<T> { e ->
            val disposable = Disposables.empty()
            e.setDisposable(disposable)

            // Loads run on the io pool and may overlap each other.
            Schedulers.io()
                    .scheduleDirect {
                        try {
                            // f gets the same disposable the subscriber cancels, so long work can
                            // check isDisposed and stop early.
                            val v = f(disposable)
                            e.onSuccess(v)
                        } catch (t: Throwable) {
                            // Once the subscriber has disposed, onSuccess is dropped and onError
                            // goes to RxJavaPlugins.onError.
                            e.onError(t)
                        }
                    }
        }
                .observeOn(AndroidSchedulers.mainThread())

/**
 * Like loadAsync, but writes are serialized on a single thread.
 */
internal fun <T : Any> saveAsync(f: (Disposable) -> T): Single<T> =
        Single.create<T> { e ->
            val disposable = Disposables.empty()
            e.setDisposable(disposable)

            // Schedulers.single() runs every save on one shared thread, so writes run one at a
            // time in subscription order, unlike loadAsync.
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
