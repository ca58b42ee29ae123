/*
 * Upgrades a Room database from schema version 5 to version 6, which Room runs when it opens a
 * version 5 file for a build that expects version 6. The migration first adds a flag column to
 * Meeting and then builds two new tables with the same shape. Each new table gets three indexes:
 * one on each of its two foreign-key columns and one on deviceId. Both tables point at Meeting and
 * MeetingEvent, so those tables must already exist.
 */
package io.valsario.admin.services;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DbService_AutoMigration_5_6_Impl extends Migration {
  public DbService_AutoMigration_5_6_Impl() {
    // Passing 5 and 6 sets the version range this migration covers; any other starting version
    // needs a different Migration.
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // SQLite only accepts ADD COLUMN with NOT NULL if the column has a non-null default, so every
    // existing Meeting row gets 1 here.
    db.execSQL("ALTER TABLE `Meeting` ADD COLUMN `hideScratched` INTEGER NOT NULL DEFAULT 1");
    // Both foreign keys are deferred, so they are checked only at commit, and ON DELETE CASCADE
    // removes these rows when their Meeting or MeetingEvent row is deleted.
    db.execSQL("CREATE TABLE IF NOT EXISTS `ManualTimingDuration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `manualTimingIdPk` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `meetingEventIdFk` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `bib` TEXT NOT NULL, `duration` INTEGER NOT NULL, FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`meetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
    // SQLite does not index foreign-key columns on its own, so these indexes keep lookups on
    // meetingIdFk and meetingEventIdFk from scanning the whole table.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingDuration_meetingIdFk` ON `ManualTimingDuration` (`meetingIdFk`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingDuration_meetingEventIdFk` ON `ManualTimingDuration` (`meetingEventIdFk`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingDuration_deviceId` ON `ManualTimingDuration` (`deviceId`)");
    // Same columns, keys and cascade rules as ManualTimingDuration, except that the last column is
    // finishOrder instead of duration.
    db.execSQL("CREATE TABLE IF NOT EXISTS `ManualTimingOrder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `manualTimingIdPk` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `meetingEventIdFk` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `bib` TEXT NOT NULL, `finishOrder` INTEGER NOT NULL, FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`meetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingOrder_meetingIdFk` ON `ManualTimingOrder` (`meetingIdFk`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingOrder_meetingEventIdFk` ON `ManualTimingOrder` (`meetingEventIdFk`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingOrder_deviceId` ON `ManualTimingOrder` (`deviceId`)");
  }
}
