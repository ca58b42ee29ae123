/*
 * Defines the SQLite schema behind DbService and hands out its data access objects.
 * createOpenHelper wraps a RoomOpenHelper delegate that builds the 22 tables, their indexes and
 * their foreign keys on a fresh file. The same delegate drops those tables for a destructive
 * rebuild, turns on foreign-key enforcement for every opened connection, and compares each live
 * table against the shape the entities expect before the file is used. clearAllTables empties all
 * 22 tables in one transaction and then compacts the file. createInvalidationTracker registers the
 * same 22 names so observers hear about writes. Each DAO getter builds its implementation on the
 * first call and caches it in a volatile field shared by all threads.
 */
package io.valsario.admin.services;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.valsario.admin.model.AthleteDao;
import io.valsario.admin.model.AthleteDao_Impl;
import io.valsario.admin.model.BibAllocationDao;
import io.valsario.admin.model.BibAllocationDao_Impl;
import io.valsario.admin.model.MeetingDao;
import io.valsario.admin.model.MeetingDao_Impl;
import io.valsario.admin.model.MeetingEventDao;
import io.valsario.admin.model.MeetingEventDao_Impl;
import io.valsario.admin.model.MeetingParticipantDao;
import io.valsario.admin.model.MeetingParticipantDao_Impl;
import io.valsario.admin.model.MeetingTeamAssignmentDao;
import io.valsario.admin.model.MeetingTeamAssignmentDao_Impl;
import io.valsario.admin.model.MeetingTeamDao;
import io.valsario.admin.model.MeetingTeamDao_Impl;
import io.valsario.admin.model.MeetingTeamMemberDao;
import io.valsario.admin.model.MeetingTeamMemberDao_Impl;
import io.valsario.admin.model.RelayTeamDao;
import io.valsario.admin.model.RelayTeamDao_Impl;
import io.valsario.admin.model.RosterResultDao;
import io.valsario.admin.model.RosterResultDao_Impl;
import io.valsario.admin.model.TeamCompetitionDao;
import io.valsario.admin.model.TeamCompetitionDao_Impl;
import io.valsario.admin.model.TeamDao;
import io.valsario.admin.model.TeamDao_Impl;
import io.valsario.admin.model.room.AgeGroupExtDao;
import io.valsario.admin.model.room.AgeGroupExtDao_Impl;
import io.valsario.admin.model.room.AgeGroupSetDao;
import io.valsario.admin.model.room.AgeGroupSetDao_Impl;
import io.valsario.admin.model.room.ClubDao;
import io.valsario.admin.model.room.ClubDao_Impl;
import io.valsario.admin.model.room.CombinedSeChildDefDao;
import io.valsario.admin.model.room.CombinedSeChildDefDao_Impl;
import io.valsario.admin.model.room.CombinedSeDefDao;
import io.valsario.admin.model.room.CombinedSeDefDao_Impl;
import io.valsario.admin.model.room.ManualTimingDurationDao;
import io.valsario.admin.model.room.ManualTimingDurationDao_Impl;
import io.valsario.admin.model.room.ManualTimingOrderDao;
import io.valsario.admin.model.room.ManualTimingOrderDao_Impl;
import io.valsario.admin.model.room.MeetingDetailsDao;
import io.valsario.admin.model.room.MeetingDetailsDao_Impl;
import io.valsario.admin.model.room.SeImplementDao;
import io.valsario.admin.model.room.SeImplementDao_Impl;
import io.valsario.admin.model.room.SportEventDao;
import io.valsario.admin.model.room.SportEventDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class is final and extends DbService. The calls to super.beginTransaction and
 * super.getOpenHelper, and the inherited mCallbacks list, show that DbService is a RoomDatabase.
 * The base class therefore calls createOpenHelper and createInvalidationTracker while it is set
 * up, and the abstract DAO accessors of DbService are implemented at the bottom of this class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DbService_Impl extends DbService {
  // Each of these 22 volatile fields caches one DAO. A field starts null and is filled at most
  // once, by its getter, while holding the lock on this object. volatile makes that write visible
  // to threads taking the unlocked fast path, so they never see a half-built DAO. Nothing else
  // writes these fields, so a DAO lives as long as this database object.
  private volatile MeetingDao _meetingDao;

  private volatile SportEventDao _sportEventDao;

  // Filled by implementDao, whose name differs from both this field and the SeImplementDao type it
  // serves.
  private volatile SeImplementDao _seImplementDao;

  private volatile AgeGroupSetDao _ageGroupSetDao;

  private volatile AgeGroupExtDao _ageGroupExtDao;

  private volatile CombinedSeDefDao _combinedSeDefDao;

  private volatile CombinedSeChildDefDao _combinedSeChildDefDao;

  private volatile AthleteDao _athleteDao;

  private volatile RelayTeamDao _relayTeamDao;

  private volatile ClubDao _clubDao;

  private volatile MeetingEventDao _meetingEventDao;

  private volatile MeetingParticipantDao _meetingParticipantDao;

  // Filled by resultDao. The validation message further down pairs the Result table with the
  // RosterResult entity.
  private volatile RosterResultDao _rosterResultDao;

  private volatile MeetingDetailsDao _meetingDetailsDao;

  private volatile MeetingTeamDao _meetingTeamDao;

  private volatile MeetingTeamAssignmentDao _meetingTeamAssignmentDao;

  private volatile MeetingTeamMemberDao _meetingTeamMemberDao;

  private volatile TeamDao _teamDao;

  private volatile TeamCompetitionDao _teamCompetitionDao;

  private volatile BibAllocationDao _bibAllocationDao;

  private volatile ManualTimingDurationDao _manualTimingDurationDao;

  // Last of the cache fields; like the others, it is written only inside its own getter.
  private volatile ManualTimingOrderDao _manualTimingOrderDao;

  // Builds the SupportSQLiteOpenHelper that the base class uses for its connections. The anonymous
  // RoomOpenHelper.Delegate holds the whole schema, and RoomOpenHelper calls its methods to
  // create, drop, validate and open the file. When an existing file is opened, RoomOpenHelper
  // compares its stored identity_hash with the two hash strings passed after the delegate.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 15 is the schema version this delegate declares. For an older file, RoomOpenHelper runs the
    // migrations up to 15 and then calls onValidateSchema. Editing a CREATE statement below
    // changes only freshly created files; existing files keep their old tables until a migration
    // alters them, and onValidateSchema then decides whether they are accepted.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(15) {
      // Called on a file that has no schema yet, and again after dropAllTables when the file is
      // rebuilt. Every statement uses IF NOT EXISTS, so a rerun over tables that already exist
      // leaves them and their rows untouched instead of failing. A foreign key may name a table
      // created later in this method, as MeetingTeam names Team. SQLite resolves such a reference
      // only when rows are written or the constraint is checked.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Meeting is the root of meeting-scoped data. MeetingEvent, MeetingParticipant, Result,
        // MeetingTeam, MeetingTeamAssignment, MeetingTeamMember, TeamCompetition, BibAllocation
        // and both manual timing tables reference meetingIdPk with ON DELETE CASCADE. With
        // enforcement on, deleting one meeting removes their rows for it. hideScratched defaults
        // to 1 and ageGroupSetIdFk to 0. ageGroupSetIdFk carries no foreign key, so any integer is
        // accepted there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Meeting` (`meetingIdPk` INTEGER NOT NULL, `meetingName` TEXT NOT NULL, `media` TEXT NOT NULL, `sponsor` TEXT NOT NULL, `address` TEXT NOT NULL, `meetingStatus` TEXT NOT NULL, `season` TEXT NOT NULL, `level` TEXT NOT NULL, `meetingProfile` TEXT NOT NULL, `units` TEXT NOT NULL, `restricted` INTEGER NOT NULL, `hideScratched` INTEGER NOT NULL DEFAULT 1, `ageGroupSetIdFk` INTEGER NOT NULL DEFAULT 0, `startDateTime` INTEGER NOT NULL, `endDateTime` INTEGER NOT NULL, `timeZoneId` TEXT NOT NULL, `timeZoneCode` TEXT NOT NULL, PRIMARY KEY(`meetingIdPk`))");
        // Composite, non-unique index ordered by name, then start time. A lookup by meetingName
        // alone can use it, but one by startDateTime alone cannot. Two meetings may share both
        // values.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Meeting_meetingName_startDateTime` ON `Meeting` (`meetingName`, `startDateTime`)");
        // Catalogue of event kinds keyed by eventIdPk, with combinedPrefix as the only nullable
        // column. SeImplement, CombinedSeDef, CombinedSeChildDef, MeetingEvent (through eventIdFk
        // and combinedSportEventIdFk) and MeetingParticipant all cascade from it. Deleting one
        // sport event therefore reaches implements, combined definitions, meeting events,
        // participants and, through participants, results.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SportEvent` (`eventIdPk` INTEGER NOT NULL, `eventName` TEXT NOT NULL, `eventType` TEXT NOT NULL, `resultType` TEXT NOT NULL, `resultPrecision` TEXT NOT NULL, `scoring` TEXT NOT NULL, `verticalJump` INTEGER NOT NULL, `windRelevant` INTEGER NOT NULL, `official` INTEGER NOT NULL, `multipleResults` INTEGER NOT NULL, `relay` INTEGER NOT NULL, `mixedRelay` INTEGER NOT NULL, `lanes` INTEGER NOT NULL, `laneStacking` INTEGER NOT NULL, `sortKey` INTEGER NOT NULL, `hasImplements` INTEGER NOT NULL, `sportEventSubType` TEXT NOT NULL, `combined` INTEGER NOT NULL, `handOffset` INTEGER NOT NULL, `combinedPrefix` TEXT, PRIMARY KEY(`eventIdPk`))");
        // Implement variants per sport event, season and gender. The three implement/unit pairs
        // are NOT NULL, while worldRecord and the start and tie-break values, with their imperial
        // twins, may be NULL. Rows depend on SportEvent through eventIdFk with ON DELETE CASCADE.
        // Because the key is DEFERRABLE INITIALLY DEFERRED, inside an explicit transaction a row
        // naming a missing event is rejected at commit, not at the statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SeImplement` (`seImplementIdPk` INTEGER NOT NULL, `eventIdFk` INTEGER NOT NULL, `season` TEXT NOT NULL, `gender` TEXT NOT NULL, `fallback` INTEGER NOT NULL, `implement` INTEGER NOT NULL, `implementUnit` TEXT NOT NULL, `secondaryImplement` INTEGER NOT NULL, `secondaryImplementUnit` TEXT NOT NULL, `tertiaryImplement` INTEGER NOT NULL, `tertiaryImplementUnit` TEXT NOT NULL, `worldRecord` INTEGER, `official` INTEGER NOT NULL, `startValue` INTEGER, `startValueImperial` INTEGER, `startIncrement` INTEGER, `startIncrementImperial` INTEGER, `tieBreakIncrement` INTEGER, `tieBreakIncrementImperial` INTEGER, PRIMARY KEY(`seImplementIdPk`), FOREIGN KEY(`eventIdFk`) REFERENCES `SportEvent`(`eventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Makes the nine-column combination unique. Two rows may share season, gender, event and
        // primary implement and differ only in, say, tertiaryImplementUnit, but a full repeat
        // fails the insert. All nine columns are NOT NULL, so no NULL can let two equal rows past
        // the check.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SeImplement_season_gender_eventIdFk_implement_implementUnit_secondaryImplement_secondaryImplementUnit_tertiaryImplement_tertiaryImplementUnit` ON `SeImplement` (`season`, `gender`, `eventIdFk`, `implement`, `implementUnit`, `secondaryImplement`, `secondaryImplementUnit`, `tertiaryImplement`, `tertiaryImplementUnit`)");
        // eventIdFk is only third in the unique index, and SQLite uses an index from its leftmost
        // column. This single-column index therefore serves lookups by event, and the child search
        // that a cascading delete from SportEvent performs.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SeImplement_eventIdFk` ON `SeImplement` (`eventIdFk`)");
        // Sets of age groups, with no foreign keys of their own. AgeGroupExt rows hang off a set,
        // so deleting a set cascades to its age groups and from there to the MeetingEvent and
        // MeetingParticipant rows that name them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AgeGroupSet` (`ageGroupSetIdPk` INTEGER NOT NULL, `type` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `variant` TEXT NOT NULL, PRIMARY KEY(`ageGroupSetIdPk`))");
        // Age group ranges. rangeStart, rangeEnd and the separate female pair are all NOT NULL
        // integers, so a group with no distinct female range must still store values there.
        // ageGroupSetIdFk is the only foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AgeGroupExt` (`ageGroupIdPk` INTEGER NOT NULL, `ageGroupSetIdFk` INTEGER NOT NULL, `rangeType` TEXT NOT NULL, `rangeStart` INTEGER NOT NULL, `rangeEnd` INTEGER NOT NULL, `rangeStartFemale` INTEGER NOT NULL, `rangeEndFemale` INTEGER NOT NULL, `reference` TEXT NOT NULL, `profiles` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`ageGroupIdPk`), FOREIGN KEY(`ageGroupSetIdFk`) REFERENCES `AgeGroupSet`(`ageGroupSetIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Serves listing the age groups of one set and the cascade from AgeGroupSet.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_AgeGroupExt_ageGroupSetIdFk` ON `AgeGroupExt` (`ageGroupSetIdFk`)");
        // Ties a sport event to one of the implement rows. Both references cascade, so removing
        // either the event or the implement removes the definition, and through CombinedSeChildDef
        // and MeetingEvent, whatever was built on it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CombinedSeDef` (`combinedSeDefIdPk` INTEGER NOT NULL, `sportEventIdFk` INTEGER NOT NULL, `seImplementIdFk` INTEGER NOT NULL, PRIMARY KEY(`combinedSeDefIdPk`), FOREIGN KEY(`sportEventIdFk`) REFERENCES `SportEvent`(`eventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`seImplementIdFk`) REFERENCES `SeImplement`(`seImplementIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // One index per foreign-key column, so each of the two parent deletes can find its child
        // rows without scanning the table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CombinedSeDef_sportEventIdFk` ON `CombinedSeDef` (`sportEventIdFk`)");
        // Index for the seImplementIdFk side; the validator expects it under this exact name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CombinedSeDef_seImplementIdFk` ON `CombinedSeDef` (`seImplementIdFk`)");
        // Ordered member events of a combined definition. sortOrder is a plain NOT NULL integer
        // with no unique index, so two children of one definition may hold the same value. Each
        // child cascades from both its CombinedSeDef and its SportEvent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CombinedSeChildDef` (`combinedSeChildDefIdPk` INTEGER NOT NULL, `combinedSeDefIdFk` INTEGER NOT NULL, `sportEventIdFk` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`combinedSeChildDefIdPk`), FOREIGN KEY(`sportEventIdFk`) REFERENCES `SportEvent`(`eventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`combinedSeDefIdFk`) REFERENCES `CombinedSeDef`(`combinedSeDefIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Index used by the cascade from SportEvent into child definitions.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CombinedSeChildDef_sportEventIdFk` ON `CombinedSeChildDef` (`sportEventIdFk`)");
        // Index used to list a definition's children and by the cascade from CombinedSeDef.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CombinedSeChildDef_combinedSeDefIdFk` ON `CombinedSeChildDef` (`combinedSeDefIdFk`)");
        // One scheduled event inside a meeting, with 34 columns and nine foreign keys, all ON
        // DELETE CASCADE. Five references are nullable; SQLite skips the check when the column is
        // NULL, so a standalone event leaves them NULL. parentMeetingEventIdFk and
        // combinedMeetingEventIdFk point back into MeetingEvent. Deleting event A therefore
        // removes event B that names A, then the events that name B, and so on down the chain.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingEvent` (`meetingEventIdPk` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `eventIdFk` INTEGER NOT NULL, `seImplementIdFk` INTEGER NOT NULL, `ageGroupIdFk` INTEGER NOT NULL, `multiAgeGroup` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `parentMeetingEventIdFk` INTEGER, `combinedMeetingEventIdFk` INTEGER, `combinedSportEventIdFk` INTEGER, `combinedSeDefIdFk` INTEGER, `combinedSeChildDefIdFk` INTEGER, `branchUuid` TEXT NOT NULL, `startDateTime` INTEGER NOT NULL, `eventStage` TEXT NOT NULL, `stageGroup` INTEGER NOT NULL, `laneConfiguration` INTEGER NOT NULL, `laneConfiguration2` INTEGER NOT NULL, `laneStacking` INTEGER NOT NULL, `label` TEXT NOT NULL, `resultsComplete` INTEGER NOT NULL, `season` TEXT NOT NULL, `gender` TEXT NOT NULL, `seedingMethod` TEXT NOT NULL, `laneAssignment` TEXT NOT NULL, `seedingPrimaryRule` INTEGER NOT NULL, `seedingSecondaryRule` INTEGER NOT NULL, `summarySort` TEXT NOT NULL, `priceFactor` INTEGER NOT NULL, `timingMode` TEXT NOT NULL, `qualificationModel` TEXT, `visibility` TEXT NOT NULL, `allowNoWindRecords` INTEGER NOT NULL, `localUpdatedDate` INTEGER, PRIMARY KEY(`meetingEventIdPk`), FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`eventIdFk`) REFERENCES `SportEvent`(`eventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`combinedSportEventIdFk`) REFERENCES `SportEvent`(`eventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`seImplementIdFk`) REFERENCES `SeImplement`(`seImplementIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`ageGroupIdFk`) REFERENCES `AgeGroupExt`(`ageGroupIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`combinedSeDefIdFk`) REFERENCES `CombinedSeDef`(`combinedSeDefIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`combinedSeChildDefIdFk`) REFERENCES `CombinedSeChildDef`(`combinedSeChildDefIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`parentMeetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`combinedMeetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Plain index on start time for time-ordered or time-ranged reads; it is not tied to a
        // foreign key.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingEvent_startDateTime` ON `MeetingEvent` (`startDateTime`)");
        // Index on meetingIdFk. Deleting a Meeting uses it to find the events to cascade to, and
        // reads of one meeting's events can use it too.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingEvent_meetingIdFk` ON `MeetingEvent` (`meetingIdFk`)");
        // Index on eventIdFk, used by the cascade from SportEvent and when looking up a sport
        // event's meeting events.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingEvent_eventIdFk` ON `MeetingEvent` (`eventIdFk`)");
        // combinedSportEventIdFk is nullable; rows holding NULL there are indexed as well but
        // never match a parent.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingEvent_combinedSportEventIdFk` ON `MeetingEvent` (`combinedSportEventIdFk`)");
        // Index on seImplementIdFk, used when a deleted implement's meeting events are cascaded.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingEvent_seImplementIdFk` ON `MeetingEvent` (`seImplementIdFk`)");
        // Index on ageGroupIdFk, used by the cascade from AgeGroupExt.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingEvent_ageGroupIdFk` ON `MeetingEvent` (`ageGroupIdFk`)");
        // Indexes for the two nullable combined-definition references, one here and one on the
        // next line.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingEvent_combinedSeDefIdFk` ON `MeetingEvent` (`combinedSeDefIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingEvent_combinedSeChildDefIdFk` ON `MeetingEvent` (`combinedSeChildDefIdFk`)");
        // These self-reference indexes let a cascading delete find the child events of a removed
        // event without a full scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingEvent_parentMeetingEventIdFk` ON `MeetingEvent` (`parentMeetingEventIdFk`)");
        // Index for combinedMeetingEventIdFk, the second self-reference.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingEvent_combinedMeetingEventIdFk` ON `MeetingEvent` (`combinedMeetingEventIdFk`)");
        // Athletes are stored once for all meetings, with middleName, country and s3ImgUuid as the
        // nullable columns. MeetingParticipant and MeetingTeamMember cascade from this table.
        // Deleting an athlete drops their entries in every meeting and, through
        // MeetingParticipant, their results.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Athlete` (`athleteIdPk` INTEGER NOT NULL, `athleteName` TEXT NOT NULL, `firstName` TEXT NOT NULL, `middleName` TEXT, `lastName` TEXT NOT NULL, `gender` TEXT NOT NULL, `country` TEXT, `s3ImgUuid` TEXT, PRIMARY KEY(`athleteIdPk`))");
        // Relay teams with names, country code and gender, all NOT NULL, and no foreign keys.
        // MeetingParticipant and MeetingTeamMember reference them through relayTeamIdFk with
        // cascade. BibAllocation's relayIdFk is not declared as a reference to this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RelayTeam` (`relayTeamIdPk` INTEGER NOT NULL, `shortName` TEXT NOT NULL, `longName` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `gender` TEXT NOT NULL, PRIMARY KEY(`relayTeamIdPk`))");
        // Clubs, with city as the only nullable column. MeetingParticipant, MeetingTeam and
        // MeetingTeamAssignment cascade from Club through nullable clubIdFk columns. Team.clubIdFk
        // has no such constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Club` (`clubIdPk` INTEGER NOT NULL, `shortName` TEXT NOT NULL, `longName` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `city` TEXT, `clubType` TEXT NOT NULL, PRIMARY KEY(`clubIdPk`))");
        // One entry of an athlete or relay team in a meeting event, with 35 columns and ten
        // foreign keys. athleteIdFk and relayTeamIdFk are both nullable, and nothing here requires
        // exactly one of them. meetingParticipantRelayTeamIdFk points back into this table, so
        // deleting a participant also deletes the rows that name it. Deleting a participant also
        // cascades to its Result rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingParticipant` (`meetingParticipantIdPk` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `eventIdFk` INTEGER NOT NULL, `seImplementIdFk` INTEGER NOT NULL, `meetingEventIdFk` INTEGER NOT NULL, `groupMeetingEventIdFk` INTEGER, `ageGroupIdFk` INTEGER NOT NULL, `athleteIdFk` INTEGER, `relayTeamIdFk` INTEGER, `clubIdFk` INTEGER, `meetingParticipantRelayTeamIdFk` INTEGER, `position` INTEGER NOT NULL, `place` INTEGER, `groupPlace` INTEGER, `groupNo` INTEGER NOT NULL, `lane` INTEGER, `laneRow` INTEGER NOT NULL, `laneStacked` INTEGER NOT NULL, `initialPersonalBest` INTEGER, `initialSeasonBest` INTEGER, `initialPbImperial` INTEGER, `initialSbImperial` INTEGER, `promotion` TEXT NOT NULL, `seedingResult` INTEGER, `seedingResultImperial` INTEGER, `seedingGroupPlace` INTEGER, `seedingPromotion` TEXT NOT NULL, `startHeight` INTEGER, `startStatus` TEXT NOT NULL, `dqRuleId` INTEGER, `combinedEventScore` INTEGER, `notesPublic` TEXT, `notesInternal` TEXT, `localUpdatedDate` INTEGER, PRIMARY KEY(`meetingParticipantIdPk`), FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`eventIdFk`) REFERENCES `SportEvent`(`eventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`athleteIdFk`) REFERENCES `Athlete`(`athleteIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`relayTeamIdFk`) REFERENCES `RelayTeam`(`relayTeamIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`meetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`groupMeetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`clubIdFk`) REFERENCES `Club`(`clubIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`seImplementIdFk`) REFERENCES `SeImplement`(`seImplementIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`meetingParticipantRelayTeamIdFk`) REFERENCES `MeetingParticipant`(`meetingParticipantIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`ageGroupIdFk`) REFERENCES `AgeGroupExt`(`ageGroupIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Composite index on meetingIdFk, then localUpdatedDate. It suits reading one meeting's
        // rows filtered or ordered by local update time; rows whose localUpdatedDate is NULL are
        // still indexed.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingIdFk_localUpdatedDate` ON `MeetingParticipant` (`meetingIdFk`, `localUpdatedDate`)");
        // A separate single-column meetingIdFk index is declared as well. The validator expects
        // both indexes, so neither can be removed from this DDL alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingIdFk` ON `MeetingParticipant` (`meetingIdFk`)");
        // Index for the cascade from SportEvent.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_eventIdFk` ON `MeetingParticipant` (`eventIdFk`)");
        // athleteIdFk index. It finds an athlete's entries across meetings and serves the cascade
        // from Athlete.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_athleteIdFk` ON `MeetingParticipant` (`athleteIdFk`)");
        // relayTeamIdFk counterpart of the athlete index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_relayTeamIdFk` ON `MeetingParticipant` (`relayTeamIdFk`)");
        // Index on meetingEventIdFk, used by the cascade when a meeting event is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingEventIdFk` ON `MeetingParticipant` (`meetingEventIdFk`)");
        // groupMeetingEventIdFk is a second, nullable pointer into MeetingEvent, with its own
        // index for its own cascade.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_groupMeetingEventIdFk` ON `MeetingParticipant` (`groupMeetingEventIdFk`)");
        // Index for the nullable club reference and the cascade from Club.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_clubIdFk` ON `MeetingParticipant` (`clubIdFk`)");
        // Index for the cascade from SeImplement.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_seImplementIdFk` ON `MeetingParticipant` (`seImplementIdFk`)");
        // Index on the self-reference, used to find the dependent participant rows when one
        // participant is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_meetingParticipantRelayTeamIdFk` ON `MeetingParticipant` (`meetingParticipantRelayTeamIdFk`)");
        // Index for the cascade from AgeGroupExt.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingParticipant_ageGroupIdFk` ON `MeetingParticipant` (`ageGroupIdFk`)");
        // Per-attempt results keyed by the pair (meetingParticipantIdFk, attempt). For example,
        // participant 7 with attempts 1, 2 and 3 holds three rows, and writing (7, 2) again
        // conflicts with the primary key. Deleting the participant, its meeting event or its
        // meeting cascades here. result, resultImperial, splitResult, lapResult, windReading and
        // reactionTime may be NULL; resultStatus, record, records, decimalDigits and timingMode
        // may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Result` (`meetingParticipantIdFk` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `meetingEventIdFk` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `targetHeight` INTEGER, `targetHeightImperial` INTEGER, `attempt` INTEGER NOT NULL, `jumpAttempts` TEXT, `resultStatus` TEXT NOT NULL, `result` INTEGER, `resultImperial` INTEGER, `splitResult` INTEGER, `lapResult` INTEGER, `windReading` INTEGER, `record` TEXT NOT NULL, `records` TEXT NOT NULL, `reactionTime` INTEGER, `decimalDigits` INTEGER NOT NULL, `timingMode` TEXT NOT NULL, `localUpdatedDate` INTEGER, PRIMARY KEY(`meetingParticipantIdFk`, `attempt`), FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`meetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`meetingParticipantIdFk`) REFERENCES `MeetingParticipant`(`meetingParticipantIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Index on meetingIdFk for per-meeting reads and for the cascade from Meeting.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Result_meetingIdFk` ON `Result` (`meetingIdFk`)");
        // Index for finding an event's results and for the cascade from MeetingEvent.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Result_meetingEventIdFk` ON `Result` (`meetingEventIdFk`)");
        // Same meeting-then-local-update layout as the MeetingParticipant index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Result_meetingIdFk_localUpdatedDate` ON `Result` (`meetingIdFk`, `localUpdatedDate`)");
        // Per-meeting permissions text keyed by meetingIdPk, with no foreign key to Meeting.
        // Deleting a Meeting leaves its MeetingDetails row in place, and a row may exist for a
        // meeting id that Meeting lacks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingDetails` (`meetingIdPk` INTEGER NOT NULL, `permissions` TEXT NOT NULL, PRIMARY KEY(`meetingIdPk`))");
        // A team's entry in one meeting, optionally tied to a club. It names Team, which is
        // created further down, and cascades from Meeting, Team and Club. MeetingTeamAssignment
        // and MeetingTeamMember cascade from it in turn.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingTeam` (`meetingTeamIdPk` INTEGER NOT NULL, `teamIdFk` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `clubIdFk` INTEGER, PRIMARY KEY(`meetingTeamIdPk`), FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`teamIdFk`) REFERENCES `Team`(`teamIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`clubIdFk`) REFERENCES `Club`(`clubIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Single-column indexes for each of the three foreign keys, on this line and the next two.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeam_meetingIdFk` ON `MeetingTeam` (`meetingIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeam_teamIdFk` ON `MeetingTeam` (`teamIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeam_clubIdFk` ON `MeetingTeam` (`clubIdFk`)");
        // Unique over (meetingIdFk, teamIdFk), both NOT NULL, so a team enters a meeting at most
        // once; adding it a second time fails the insert.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MeetingTeam_meetingIdFk_teamIdFk` ON `MeetingTeam` (`meetingIdFk`, `teamIdFk`)");
        // Places a meeting team into one TeamCompetition, with position, score and place left NULL
        // until set. It carries teamIdFk, clubIdFk and meetingIdFk beside meetingTeamIdFk, each
        // with its own cascade. The row therefore disappears when any one of its five parents is
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingTeamAssignment` (`meetingTeamAssignmentIdPk` INTEGER NOT NULL, `teamIdFk` INTEGER NOT NULL, `clubIdFk` INTEGER, `meetingIdFk` INTEGER NOT NULL, `meetingTeamIdFk` INTEGER NOT NULL, `teamCompetitionIdFk` INTEGER NOT NULL, `position` INTEGER, `score` INTEGER, `place` INTEGER, PRIMARY KEY(`meetingTeamAssignmentIdPk`), FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`teamIdFk`) REFERENCES `Team`(`teamIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`clubIdFk`) REFERENCES `Club`(`clubIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`meetingTeamIdFk`) REFERENCES `MeetingTeam`(`meetingTeamIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`teamCompetitionIdFk`) REFERENCES `TeamCompetition`(`teamCompetitionIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Five single-column indexes, one per foreign-key column, so each parent delete finds its
        // assignments without a scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeamAssignment_meetingIdFk` ON `MeetingTeamAssignment` (`meetingIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeamAssignment_teamIdFk` ON `MeetingTeamAssignment` (`teamIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeamAssignment_clubIdFk` ON `MeetingTeamAssignment` (`clubIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeamAssignment_meetingTeamIdFk` ON `MeetingTeamAssignment` (`meetingTeamIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeamAssignment_teamCompetitionIdFk` ON `MeetingTeamAssignment` (`teamCompetitionIdFk`)");
        // Links an athlete or a relay team to a meeting team. Both references are nullable, and
        // the schema does not require either one. Rows cascade from Meeting, MeetingTeam, Athlete
        // and RelayTeam.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeetingTeamMember` (`meetingTeamMemberIdPk` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `meetingTeamIdFk` INTEGER NOT NULL, `athleteIdFk` INTEGER, `relayTeamIdFk` INTEGER, PRIMARY KEY(`meetingTeamMemberIdPk`), FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`meetingTeamIdFk`) REFERENCES `MeetingTeam`(`meetingTeamIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`athleteIdFk`) REFERENCES `Athlete`(`athleteIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`relayTeamIdFk`) REFERENCES `RelayTeam`(`relayTeamIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Four single-column indexes for the four foreign keys, followed by the two unique pairs.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeamMember_meetingIdFk` ON `MeetingTeamMember` (`meetingIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeamMember_meetingTeamIdFk` ON `MeetingTeamMember` (`meetingTeamIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeamMember_athleteIdFk` ON `MeetingTeamMember` (`athleteIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MeetingTeamMember_relayTeamIdFk` ON `MeetingTeamMember` (`relayTeamIdFk`)");
        // Unique over (meetingIdFk, athleteIdFk), so an athlete belongs to at most one team per
        // meeting. SQLite treats NULLs as distinct in a unique index, so rows with NULL
        // athleteIdFk never collide here. For meeting 3, athlete 9 may appear once, while any
        // number of rows with a NULL athlete are allowed.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MeetingTeamMember_meetingIdFk_athleteIdFk` ON `MeetingTeamMember` (`meetingIdFk`, `athleteIdFk`)");
        // Same rule for relay teams: one membership per relay team per meeting, with NULL
        // relayTeamIdFk rows exempt.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MeetingTeamMember_meetingIdFk_relayTeamIdFk` ON `MeetingTeamMember` (`meetingIdFk`, `relayTeamIdFk`)");
        // Teams, optionally linked to a club. clubIdFk has no foreign key, so the value is not
        // checked and deleting a Club leaves teams in place. national and review are NOT NULL
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Team` (`teamIdPk` INTEGER NOT NULL, `clubIdFk` INTEGER, `shortName` TEXT NOT NULL, `longName` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `gender` TEXT NOT NULL, `national` INTEGER NOT NULL, `review` INTEGER NOT NULL, PRIMARY KEY(`teamIdPk`))");
        // Unique over (longName, gender, countryCode). Two teams may share a long name if gender
        // or country differs, but a repeat of all three is rejected; shortName plays no part.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Team_longName_gender_countryCode` ON `Team` (`longName`, `gender`, `countryCode`)");
        // A scored team contest within one meeting, in which priority, scoringMembersCount and
        // scoringResultsCount are NOT NULL integers. Deleting the meeting cascades here and on to
        // MeetingTeamAssignment.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TeamCompetition` (`teamCompetitionIdPk` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `scoring` TEXT NOT NULL, `label` TEXT NOT NULL, `priority` INTEGER NOT NULL, `scoringMembersCount` INTEGER NOT NULL, `scoringResultsCount` INTEGER NOT NULL, PRIMARY KEY(`teamCompetitionIdPk`), FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Index for the cascade from Meeting.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TeamCompetition_meetingIdFk` ON `TeamCompetition` (`meetingIdFk`)");
        // Unique per meeting over scoring and label. One meeting cannot hold two competitions with
        // the same scoring and label, while another meeting may reuse them.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TeamCompetition_meetingIdFk_scoring_label` ON `TeamCompetition` (`meetingIdFk`, `scoring`, `label`)");
        // Bib text per meeting for an athlete or a relay, kept apart by branchUuid. meetingIdFk is
        // the only foreign key. athleteIdFk and relayIdFk are unchecked nullable integers, so a
        // bib row outlives the athlete or relay it names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BibAllocation` (`bibAllocationIdPk` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `athleteIdFk` INTEGER, `relayIdFk` INTEGER, `branchUuid` TEXT NOT NULL, `bib` TEXT NOT NULL, PRIMARY KEY(`bibAllocationIdPk`), FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Index on meetingIdFk for the Meeting cascade.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_BibAllocation_meetingIdFk` ON `BibAllocation` (`meetingIdFk`)");
        // Per meeting and branch, an athlete has at most one bib row, and rows with NULL
        // athleteIdFk are exempt. For example, (meeting 1, athlete 5, branch X) can exist once,
        // but (meeting 1, NULL, branch X) can repeat for any number of relay bibs.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BibAllocation_meetingIdFk_athleteIdFk_branchUuid` ON `BibAllocation` (`meetingIdFk`, `athleteIdFk`, `branchUuid`)");
        // Mirror rule for relays; athlete bib rows hold NULL relayIdFk and pass this index freely.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BibAllocation_meetingIdFk_relayIdFk_branchUuid` ON `BibAllocation` (`meetingIdFk`, `relayIdFk`, `branchUuid`)");
        // Durations captured per device for a bib in a meeting event. id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, which makes it the rowid: inserting with a NULL id assigns the next
        // number, and AUTOINCREMENT stops numbers of deleted rows from being reused.
        // manualTimingIdPk is an ordinary NOT NULL column with no key or index. Rows cascade from
        // both Meeting and MeetingEvent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ManualTimingDuration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `manualTimingIdPk` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `meetingEventIdFk` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `bib` TEXT NOT NULL, `duration` INTEGER NOT NULL, FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`meetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // Indexes on both cascading columns, here and on the next line.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingDuration_meetingIdFk` ON `ManualTimingDuration` (`meetingIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingDuration_meetingEventIdFk` ON `ManualTimingDuration` (`meetingEventIdFk`)");
        // The deviceId index serves reads of one device's entries; it is not tied to a foreign
        // key.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingDuration_deviceId` ON `ManualTimingDuration` (`deviceId`)");
        // Same layout as ManualTimingDuration, but it stores a finishOrder per bib instead of a
        // duration. The schema links the two tables only through shared values such as
        // meetingEventIdFk, deviceId and bib.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ManualTimingOrder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `manualTimingIdPk` INTEGER NOT NULL, `meetingIdFk` INTEGER NOT NULL, `meetingEventIdFk` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, `bib` TEXT NOT NULL, `finishOrder` INTEGER NOT NULL, FOREIGN KEY(`meetingIdFk`) REFERENCES `Meeting`(`meetingIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`meetingEventIdFk`) REFERENCES `MeetingEvent`(`meetingEventIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // As in ManualTimingDuration, there is one index per foreign key plus one on deviceId.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingOrder_meetingIdFk` ON `ManualTimingOrder` (`meetingIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingOrder_meetingEventIdFk` ON `ManualTimingOrder` (`meetingEventIdFk`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ManualTimingOrder_deviceId` ON `ManualTimingOrder` (`deviceId`)");
        // Bookkeeping table holding the schema identity. It is created here but is not listed in
        // dropAllTables, clearAllTables or the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed primary key keeps exactly one row and overwrites any
        // earlier hash. The literal is the same string passed to RoomOpenHelper as this schema's
        // identity hash, so later opens recognise the file; the two must change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '20a624f0af635a57e91c7fc00f1806ac')");
      }

      // Drops the 22 tables when RoomOpenHelper rebuilds the file, then tells each registered
      // callback through onDestructiveMigration. room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped in the same order in which createAllTables creates them.
        _db.execSQL("DROP TABLE IF EXISTS `Meeting`");
        _db.execSQL("DROP TABLE IF EXISTS `SportEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `SeImplement`");
        _db.execSQL("DROP TABLE IF EXISTS `AgeGroupSet`");
        _db.execSQL("DROP TABLE IF EXISTS `AgeGroupExt`");
        _db.execSQL("DROP TABLE IF EXISTS `CombinedSeDef`");
        _db.execSQL("DROP TABLE IF EXISTS `CombinedSeChildDef`");
        _db.execSQL("DROP TABLE IF EXISTS `MeetingEvent`");
        _db.execSQL("DROP TABLE IF EXISTS `Athlete`");
        _db.execSQL("DROP TABLE IF EXISTS `RelayTeam`");
        _db.execSQL("DROP TABLE IF EXISTS `Club`");
        _db.execSQL("DROP TABLE IF EXISTS `MeetingParticipant`");
        _db.execSQL("DROP TABLE IF EXISTS `Result`");
        _db.execSQL("DROP TABLE IF EXISTS `MeetingDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `MeetingTeam`");
        _db.execSQL("DROP TABLE IF EXISTS `MeetingTeamAssignment`");
        _db.execSQL("DROP TABLE IF EXISTS `MeetingTeamMember`");
        _db.execSQL("DROP TABLE IF EXISTS `Team`");
        _db.execSQL("DROP TABLE IF EXISTS `TeamCompetition`");
        _db.execSQL("DROP TABLE IF EXISTS `BibAllocation`");
        _db.execSQL("DROP TABLE IF EXISTS `ManualTimingDuration`");
        _db.execSQL("DROP TABLE IF EXISTS `ManualTimingOrder`");
        // The null check covers a database built without a callback list; the loop then walks the
        // list by index in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Forwards the creation of a new file to the registered callbacks in list order. Building
      // the tables is left to createAllTables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time a connection is opened. The steps are ordered: mDatabase is set first so
      // the base class reaches this connection, foreign keys are switched on before any callback
      // could write, and the invalidation tracker is prepared before callbacks hear that the
      // database is open.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Attaches the tracker from createInvalidationTracker to this connection so that writes to
        // the 22 listed tables can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and removes the content-sync triggers kept for FTS tables; none of
      // the tables created above are FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty, so nothing extra happens once migrations and the schema check are done.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks, table by table in createAllTables order, that the live file matches what the
      // entities expect. For each table it builds the expected TableInfo from fixed column,
      // foreign key and index lists, reads the actual one with TableInfo.read, and compares the
      // two. The first mismatch returns a failed result whose message shows the entity class, the
      // expected shape and what was found. Success is returned only when all 22 tables match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 17 matches the 17 Meeting columns. Each Column takes the name, the declared
        // type, whether it is NOT NULL, its position in the primary key (0 for none, 1 for the
        // first key column) and its default as SQL text. meetingIdPk is INTEGER, NOT NULL and
        // first in the key.
        final HashMap<String, TableInfo.Column> _columnsMeeting = new HashMap<String, TableInfo.Column>(17);
        _columnsMeeting.put("meetingIdPk", new TableInfo.Column("meetingIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("meetingName", new TableInfo.Column("meetingName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("media", new TableInfo.Column("media", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("sponsor", new TableInfo.Column("sponsor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("meetingStatus", new TableInfo.Column("meetingStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("season", new TableInfo.Column("season", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("meetingProfile", new TableInfo.Column("meetingProfile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("units", new TableInfo.Column("units", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("restricted", new TableInfo.Column("restricted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as the string "1", matching DEFAULT 1 in the CREATE statement; a
        // file whose column has a different default fails validation.
        _columnsMeeting.put("hideScratched", new TableInfo.Column("hideScratched", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("ageGroupSetIdFk", new TableInfo.Column("ageGroupSetIdFk", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("startDateTime", new TableInfo.Column("startDateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("endDateTime", new TableInfo.Column("endDateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("timeZoneId", new TableInfo.Column("timeZoneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("timeZoneCode", new TableInfo.Column("timeZoneCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Meeting declares no foreign keys, so the expected set is empty, and a file whose Meeting
        // table had one would not match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeeting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeeting = new HashSet<TableInfo.Index>(1);
        // An index spec takes the name, a unique flag (false here), the columns in order and a
        // sort order per column. The column order must match the CREATE INDEX statement.
        _indicesMeeting.add(new TableInfo.Index("index_Meeting_meetingName_startDateTime", false, Arrays.asList("meetingName", "startDateTime"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMeeting = new TableInfo("Meeting", _columnsMeeting, _foreignKeysMeeting, _indicesMeeting);
        // Reads the live table's columns, foreign keys and indexes from the open file.
        final TableInfo _existingMeeting = TableInfo.read(_db, "Meeting");
        // TableInfo equality covers the name, columns, foreign keys and indexes. A missing column,
        // a changed NOT NULL flag or a renamed index therefore each count as a mismatch.
        if (!_infoMeeting.equals(_existingMeeting)) {
          // The message names the table and, in parentheses, the entity class it maps to, then
          // prints the expected and found shapes one after the other so the difference can be read
          // off.
          return new RoomOpenHelper.ValidationResult(false, "Meeting(io.valsario.admin.model.Meeting).\n"
                  + " Expected:\n" + _infoMeeting + "\n"
                  + " Found:\n" + _existingMeeting);
        }
        // 20 columns. No foreign keys and no indexes are expected, so an extra index on the file's
        // SportEvent table would fail this check.
        final HashMap<String, TableInfo.Column> _columnsSportEvent = new HashMap<String, TableInfo.Column>(20);
        _columnsSportEvent.put("eventIdPk", new TableInfo.Column("eventIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("resultType", new TableInfo.Column("resultType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("resultPrecision", new TableInfo.Column("resultPrecision", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("scoring", new TableInfo.Column("scoring", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("verticalJump", new TableInfo.Column("verticalJump", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("windRelevant", new TableInfo.Column("windRelevant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("official", new TableInfo.Column("official", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("multipleResults", new TableInfo.Column("multipleResults", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("relay", new TableInfo.Column("relay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("mixedRelay", new TableInfo.Column("mixedRelay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("lanes", new TableInfo.Column("lanes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("laneStacking", new TableInfo.Column("laneStacking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("hasImplements", new TableInfo.Column("hasImplements", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("sportEventSubType", new TableInfo.Column("sportEventSubType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("combined", new TableInfo.Column("combined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportEvent.put("handOffset", new TableInfo.Column("handOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false mirrors the column's missing NOT NULL in the CREATE statement.
        _columnsSportEvent.put("combinedPrefix", new TableInfo.Column("combinedPrefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportEvent = new TableInfo("SportEvent", _columnsSportEvent, _foreignKeysSportEvent, _indicesSportEvent);
        final TableInfo _existingSportEvent = TableInfo.read(_db, "SportEvent");
        if (!_infoSportEvent.equals(_existingSportEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "SportEvent(io.valsario.admin.model.room.SportEventEntity).\n"
                  + " Expected:\n" + _infoSportEvent + "\n"
                  + " Found:\n" + _existingSportEvent);
        }
        // 19 columns. The nullable ones are worldRecord and the start, start-increment and
        // tie-break values with their imperial variants.
        final HashMap<String, TableInfo.Column> _columnsSeImplement = new HashMap<String, TableInfo.Column>(19);
        _columnsSeImplement.put("seImplementIdPk", new TableInfo.Column("seImplementIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("eventIdFk", new TableInfo.Column("eventIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("season", new TableInfo.Column("season", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("fallback", new TableInfo.Column("fallback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("implement", new TableInfo.Column("implement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("implementUnit", new TableInfo.Column("implementUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("secondaryImplement", new TableInfo.Column("secondaryImplement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("secondaryImplementUnit", new TableInfo.Column("secondaryImplementUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("tertiaryImplement", new TableInfo.Column("tertiaryImplement", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("tertiaryImplementUnit", new TableInfo.Column("tertiaryImplementUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("worldRecord", new TableInfo.Column("worldRecord", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("official", new TableInfo.Column("official", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("startValue", new TableInfo.Column("startValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("startValueImperial", new TableInfo.Column("startValueImperial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("startIncrement", new TableInfo.Column("startIncrement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("startIncrementImperial", new TableInfo.Column("startIncrementImperial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("tieBreakIncrement", new TableInfo.Column("tieBreakIncrement", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeImplement.put("tieBreakIncrementImperial", new TableInfo.Column("tieBreakIncrementImperial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeImplement = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. This one mirrors eventIdFk
        // REFERENCES SportEvent(eventIdPk) ON DELETE CASCADE. The DEFERRABLE clause of the CREATE
        // statement has no counterpart in this description.
        _foreignKeysSeImplement.add(new TableInfo.ForeignKey("SportEvent", "CASCADE", "NO ACTION", Arrays.asList("eventIdFk"), Arrays.asList("eventIdPk")));
        final HashSet<TableInfo.Index> _indicesSeImplement = new HashSet<TableInfo.Index>(2);
        // true marks the unique index. Its nine columns must appear in exactly the CREATE INDEX
        // order, all ascending.
        _indicesSeImplement.add(new TableInfo.Index("index_SeImplement_season_gender_eventIdFk_implement_implementUnit_secondaryImplement_secondaryImplementUnit_tertiaryImplement_tertiaryImplementUnit", true, Arrays.asList("season", "gender", "eventIdFk", "implement", "implementUnit", "secondaryImplement", "secondaryImplementUnit", "tertiaryImplement", "tertiaryImplementUnit"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        _indicesSeImplement.add(new TableInfo.Index("index_SeImplement_eventIdFk", false, Arrays.asList("eventIdFk"), Arrays.asList("ASC")));
        final TableInfo _infoSeImplement = new TableInfo("SeImplement", _columnsSeImplement, _foreignKeysSeImplement, _indicesSeImplement);
        final TableInfo _existingSeImplement = TableInfo.read(_db, "SeImplement");
        if (!_infoSeImplement.equals(_existingSeImplement)) {
          return new RoomOpenHelper.ValidationResult(false, "SeImplement(io.valsario.admin.model.room.SeImplementEntity).\n"
                  + " Expected:\n" + _infoSeImplement + "\n"
                  + " Found:\n" + _existingSeImplement);
        }
        // Four NOT NULL columns, no foreign keys and no indexes.
        final HashMap<String, TableInfo.Column> _columnsAgeGroupSet = new HashMap<String, TableInfo.Column>(4);
        _columnsAgeGroupSet.put("ageGroupSetIdPk", new TableInfo.Column("ageGroupSetIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupSet.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupSet.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupSet.put("variant", new TableInfo.Column("variant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgeGroupSet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgeGroupSet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgeGroupSet = new TableInfo("AgeGroupSet", _columnsAgeGroupSet, _foreignKeysAgeGroupSet, _indicesAgeGroupSet);
        final TableInfo _existingAgeGroupSet = TableInfo.read(_db, "AgeGroupSet");
        if (!_infoAgeGroupSet.equals(_existingAgeGroupSet)) {
          return new RoomOpenHelper.ValidationResult(false, "AgeGroupSet(io.valsario.admin.model.room.AgeGroupSetEntity).\n"
                  + " Expected:\n" + _infoAgeGroupSet + "\n"
                  + " Found:\n" + _existingAgeGroupSet);
        }
        // 11 columns, all NOT NULL, with ageGroupIdPk as the only key column.
        final HashMap<String, TableInfo.Column> _columnsAgeGroupExt = new HashMap<String, TableInfo.Column>(11);
        _columnsAgeGroupExt.put("ageGroupIdPk", new TableInfo.Column("ageGroupIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupExt.put("ageGroupSetIdFk", new TableInfo.Column("ageGroupSetIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupExt.put("rangeType", new TableInfo.Column("rangeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupExt.put("rangeStart", new TableInfo.Column("rangeStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupExt.put("rangeEnd", new TableInfo.Column("rangeEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupExt.put("rangeStartFemale", new TableInfo.Column("rangeStartFemale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupExt.put("rangeEndFemale", new TableInfo.Column("rangeEndFemale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupExt.put("reference", new TableInfo.Column("reference", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupExt.put("profiles", new TableInfo.Column("profiles", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupExt.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgeGroupExt.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgeGroupExt = new HashSet<TableInfo.ForeignKey>(1);
        // Mirrors the cascade from AgeGroupSet declared in the CREATE statement.
        _foreignKeysAgeGroupExt.add(new TableInfo.ForeignKey("AgeGroupSet", "CASCADE", "NO ACTION", Arrays.asList("ageGroupSetIdFk"), Arrays.asList("ageGroupSetIdPk")));
        final HashSet<TableInfo.Index> _indicesAgeGroupExt = new HashSet<TableInfo.Index>(1);
        _indicesAgeGroupExt.add(new TableInfo.Index("index_AgeGroupExt_ageGroupSetIdFk", false, Arrays.asList("ageGroupSetIdFk"), Arrays.asList("ASC")));
        final TableInfo _infoAgeGroupExt = new TableInfo("AgeGroupExt", _columnsAgeGroupExt, _foreignKeysAgeGroupExt, _indicesAgeGroupExt);
        final TableInfo _existingAgeGroupExt = TableInfo.read(_db, "AgeGroupExt");
        if (!_infoAgeGroupExt.equals(_existingAgeGroupExt)) {
          return new RoomOpenHelper.ValidationResult(false, "AgeGroupExt(io.valsario.admin.model.room.AgeGroupExtEntity).\n"
                  + " Expected:\n" + _infoAgeGroupExt + "\n"
                  + " Found:\n" + _existingAgeGroupExt);
        }
        // Three NOT NULL integer columns; both foreign keys and their matching indexes follow.
        final HashMap<String, TableInfo.Column> _columnsCombinedSeDef = new HashMap<String, TableInfo.Column>(3);
        _columnsCombinedSeDef.put("combinedSeDefIdPk", new TableInfo.Column("combinedSeDefIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCombinedSeDef.put("sportEventIdFk", new TableInfo.Column("sportEventIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCombinedSeDef.put("seImplementIdFk", new TableInfo.Column("seImplementIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The set holds two entries because the table points at two parents. Being a HashSet, it
        // ignores their order, unlike the column order inside each index.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCombinedSeDef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCombinedSeDef.add(new TableInfo.ForeignKey("SportEvent", "CASCADE", "NO ACTION", Arrays.asList("sportEventIdFk"), Arrays.asList("eventIdPk")));
        _foreignKeysCombinedSeDef.add(new TableInfo.ForeignKey("SeImplement", "CASCADE", "NO ACTION", Arrays.asList("seImplementIdFk"), Arrays.asList("seImplementIdPk")));
        final HashSet<TableInfo.Index> _indicesCombinedSeDef = new HashSet<TableInfo.Index>(2);
        _indicesCombinedSeDef.add(new TableInfo.Index("index_CombinedSeDef_sportEventIdFk", false, Arrays.asList("sportEventIdFk"), Arrays.asList("ASC")));
        _indicesCombinedSeDef.add(new TableInfo.Index("index_CombinedSeDef_seImplementIdFk", false, Arrays.asList("seImplementIdFk"), Arrays.asList("ASC")));
        final TableInfo _infoCombinedSeDef = new TableInfo("CombinedSeDef", _columnsCombinedSeDef, _foreignKeysCombinedSeDef, _indicesCombinedSeDef);
        final TableInfo _existingCombinedSeDef = TableInfo.read(_db, "CombinedSeDef");
        if (!_infoCombinedSeDef.equals(_existingCombinedSeDef)) {
          return new RoomOpenHelper.ValidationResult(false, "CombinedSeDef(io.valsario.admin.model.room.CombinedSeDefEntity).\n"
                  + " Expected:\n" + _infoCombinedSeDef + "\n"
                  + " Found:\n" + _existingCombinedSeDef);
        }
        // Four NOT NULL columns, with two foreign keys and two indexes expected.
        final HashMap<String, TableInfo.Column> _columnsCombinedSeChildDef = new HashMap<String, TableInfo.Column>(4);
        _columnsCombinedSeChildDef.put("combinedSeChildDefIdPk", new TableInfo.Column("combinedSeChildDefIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCombinedSeChildDef.put("combinedSeDefIdFk", new TableInfo.Column("combinedSeDefIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCombinedSeChildDef.put("sportEventIdFk", new TableInfo.Column("sportEventIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCombinedSeChildDef.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCombinedSeChildDef = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCombinedSeChildDef.add(new TableInfo.ForeignKey("SportEvent", "CASCADE", "NO ACTION", Arrays.asList("sportEventIdFk"), Arrays.asList("eventIdPk")));
        _foreignKeysCombinedSeChildDef.add(new TableInfo.ForeignKey("CombinedSeDef", "CASCADE", "NO ACTION", Arrays.asList("combinedSeDefIdFk"), Arrays.asList("combinedSeDefIdPk")));
        final HashSet<TableInfo.Index> _indicesCombinedSeChildDef = new HashSet<TableInfo.Index>(2);
        _indicesCombinedSeChildDef.add(new TableInfo.Index("index_CombinedSeChildDef_sportEventIdFk", false, Arrays.asList("sportEventIdFk"), Arrays.asList("ASC")));
        _indicesCombinedSeChildDef.add(new TableInfo.Index("index_CombinedSeChildDef_combinedSeDefIdFk", false, Arrays.asList("combinedSeDefIdFk"), Arrays.asList("ASC")));
        final TableInfo _infoCombinedSeChildDef = new TableInfo("CombinedSeChildDef", _columnsCombinedSeChildDef, _foreignKeysCombinedSeChildDef, _indicesCombinedSeChildDef);
        final TableInfo _existingCombinedSeChildDef = TableInfo.read(_db, "CombinedSeChildDef");
        if (!_infoCombinedSeChildDef.equals(_existingCombinedSeChildDef)) {
          return new RoomOpenHelper.ValidationResult(false, "CombinedSeChildDef(io.valsario.admin.model.room.CombinedSeChildDefEntity).\n"
                  + " Expected:\n" + _infoCombinedSeChildDef + "\n"
                  + " Found:\n" + _existingCombinedSeChildDef);
        }
        // 34 columns. parentMeetingEventIdFk, combinedMeetingEventIdFk, combinedSportEventIdFk,
        // combinedSeDefIdFk, combinedSeChildDefIdFk, qualificationModel and localUpdatedDate are
        // the seven nullable ones.
        final HashMap<String, TableInfo.Column> _columnsMeetingEvent = new HashMap<String, TableInfo.Column>(34);
        _columnsMeetingEvent.put("meetingEventIdPk", new TableInfo.Column("meetingEventIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("meetingIdFk", new TableInfo.Column("meetingIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("eventIdFk", new TableInfo.Column("eventIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("seImplementIdFk", new TableInfo.Column("seImplementIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("ageGroupIdFk", new TableInfo.Column("ageGroupIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("multiAgeGroup", new TableInfo.Column("multiAgeGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable self-reference; notNull false mirrors the DDL.
        _columnsMeetingEvent.put("parentMeetingEventIdFk", new TableInfo.Column("parentMeetingEventIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("combinedMeetingEventIdFk", new TableInfo.Column("combinedMeetingEventIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("combinedSportEventIdFk", new TableInfo.Column("combinedSportEventIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("combinedSeDefIdFk", new TableInfo.Column("combinedSeDefIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("combinedSeChildDefIdFk", new TableInfo.Column("combinedSeChildDefIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("branchUuid", new TableInfo.Column("branchUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("startDateTime", new TableInfo.Column("startDateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("eventStage", new TableInfo.Column("eventStage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("stageGroup", new TableInfo.Column("stageGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("laneConfiguration", new TableInfo.Column("laneConfiguration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("laneConfiguration2", new TableInfo.Column("laneConfiguration2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("laneStacking", new TableInfo.Column("laneStacking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("resultsComplete", new TableInfo.Column("resultsComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("season", new TableInfo.Column("season", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("seedingMethod", new TableInfo.Column("seedingMethod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("laneAssignment", new TableInfo.Column("laneAssignment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("seedingPrimaryRule", new TableInfo.Column("seedingPrimaryRule", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("seedingSecondaryRule", new TableInfo.Column("seedingSecondaryRule", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("summarySort", new TableInfo.Column("summarySort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("priceFactor", new TableInfo.Column("priceFactor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("timingMode", new TableInfo.Column("timingMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("qualificationModel", new TableInfo.Column("qualificationModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("visibility", new TableInfo.Column("visibility", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("allowNoWindRecords", new TableInfo.Column("allowNoWindRecords", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEvent.put("localUpdatedDate", new TableInfo.Column("localUpdatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nine foreign keys. SportEvent and MeetingEvent each appear twice, told apart by the
        // local column, so both entries must be present in the file to match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingEvent = new HashSet<TableInfo.ForeignKey>(9);
        _foreignKeysMeetingEvent.add(new TableInfo.ForeignKey("Meeting", "CASCADE", "NO ACTION", Arrays.asList("meetingIdFk"), Arrays.asList("meetingIdPk")));
        _foreignKeysMeetingEvent.add(new TableInfo.ForeignKey("SportEvent", "CASCADE", "NO ACTION", Arrays.asList("eventIdFk"), Arrays.asList("eventIdPk")));
        _foreignKeysMeetingEvent.add(new TableInfo.ForeignKey("SportEvent", "CASCADE", "NO ACTION", Arrays.asList("combinedSportEventIdFk"), Arrays.asList("eventIdPk")));
        _foreignKeysMeetingEvent.add(new TableInfo.ForeignKey("SeImplement", "CASCADE", "NO ACTION", Arrays.asList("seImplementIdFk"), Arrays.asList("seImplementIdPk")));
        _foreignKeysMeetingEvent.add(new TableInfo.ForeignKey("AgeGroupExt", "CASCADE", "NO ACTION", Arrays.asList("ageGroupIdFk"), Arrays.asList("ageGroupIdPk")));
        _foreignKeysMeetingEvent.add(new TableInfo.ForeignKey("CombinedSeDef", "CASCADE", "NO ACTION", Arrays.asList("combinedSeDefIdFk"), Arrays.asList("combinedSeDefIdPk")));
        _foreignKeysMeetingEvent.add(new TableInfo.ForeignKey("CombinedSeChildDef", "CASCADE", "NO ACTION", Arrays.asList("combinedSeChildDefIdFk"), Arrays.asList("combinedSeChildDefIdPk")));
        // Self-referencing key: the referenced table is MeetingEvent itself.
        _foreignKeysMeetingEvent.add(new TableInfo.ForeignKey("MeetingEvent", "CASCADE", "NO ACTION", Arrays.asList("parentMeetingEventIdFk"), Arrays.asList("meetingEventIdPk")));
        _foreignKeysMeetingEvent.add(new TableInfo.ForeignKey("MeetingEvent", "CASCADE", "NO ACTION", Arrays.asList("combinedMeetingEventIdFk"), Arrays.asList("meetingEventIdPk")));
        // Ten indexes: one per foreign-key column plus startDateTime.
        final HashSet<TableInfo.Index> _indicesMeetingEvent = new HashSet<TableInfo.Index>(10);
        _indicesMeetingEvent.add(new TableInfo.Index("index_MeetingEvent_startDateTime", false, Arrays.asList("startDateTime"), Arrays.asList("ASC")));
        _indicesMeetingEvent.add(new TableInfo.Index("index_MeetingEvent_meetingIdFk", false, Arrays.asList("meetingIdFk"), Arrays.asList("ASC")));
        _indicesMeetingEvent.add(new TableInfo.Index("index_MeetingEvent_eventIdFk", false, Arrays.asList("eventIdFk"), Arrays.asList("ASC")));
        _indicesMeetingEvent.add(new TableInfo.Index("index_MeetingEvent_combinedSportEventIdFk", false, Arrays.asList("combinedSportEventIdFk"), Arrays.asList("ASC")));
        _indicesMeetingEvent.add(new TableInfo.Index("index_MeetingEvent_seImplementIdFk", false, Arrays.asList("seImplementIdFk"), Arrays.asList("ASC")));
        _indicesMeetingEvent.add(new TableInfo.Index("index_MeetingEvent_ageGroupIdFk", false, Arrays.asList("ageGroupIdFk"), Arrays.asList("ASC")));
        _indicesMeetingEvent.add(new TableInfo.Index("index_MeetingEvent_combinedSeDefIdFk", false, Arrays.asList("combinedSeDefIdFk"), Arrays.asList("ASC")));
        _indicesMeetingEvent.add(new TableInfo.Index("index_MeetingEvent_combinedSeChildDefIdFk", false, Arrays.asList("combinedSeChildDefIdFk"), Arrays.asList("ASC")));
        _indicesMeetingEvent.add(new TableInfo.Index("index_MeetingEvent_parentMeetingEventIdFk", false, Arrays.asList("parentMeetingEventIdFk"), Arrays.asList("ASC")));
        _indicesMeetingEvent.add(new TableInfo.Index("index_MeetingEvent_combinedMeetingEventIdFk", false, Arrays.asList("combinedMeetingEventIdFk"), Arrays.asList("ASC")));
        final TableInfo _infoMeetingEvent = new TableInfo("MeetingEvent", _columnsMeetingEvent, _foreignKeysMeetingEvent, _indicesMeetingEvent);
        final TableInfo _existingMeetingEvent = TableInfo.read(_db, "MeetingEvent");
        if (!_infoMeetingEvent.equals(_existingMeetingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingEvent(io.valsario.admin.model.MeetingEvent).\n"
                  + " Expected:\n" + _infoMeetingEvent + "\n"
                  + " Found:\n" + _existingMeetingEvent);
        }
        // Eight columns, three of them nullable, with athleteIdPk as the key; no foreign keys or
        // indexes.
        final HashMap<String, TableInfo.Column> _columnsAthlete = new HashMap<String, TableInfo.Column>(8);
        _columnsAthlete.put("athleteIdPk", new TableInfo.Column("athleteIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAthlete.put("athleteName", new TableInfo.Column("athleteName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAthlete.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAthlete.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAthlete.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAthlete.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAthlete.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAthlete.put("s3ImgUuid", new TableInfo.Column("s3ImgUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAthlete = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAthlete = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAthlete = new TableInfo("Athlete", _columnsAthlete, _foreignKeysAthlete, _indicesAthlete);
        final TableInfo _existingAthlete = TableInfo.read(_db, "Athlete");
        if (!_infoAthlete.equals(_existingAthlete)) {
          return new RoomOpenHelper.ValidationResult(false, "Athlete(io.valsario.admin.model.Athlete).\n"
                  + " Expected:\n" + _infoAthlete + "\n"
                  + " Found:\n" + _existingAthlete);
        }
        // Five NOT NULL columns; no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsRelayTeam = new HashMap<String, TableInfo.Column>(5);
        _columnsRelayTeam.put("relayTeamIdPk", new TableInfo.Column("relayTeamIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelayTeam.put("shortName", new TableInfo.Column("shortName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelayTeam.put("longName", new TableInfo.Column("longName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelayTeam.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelayTeam.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelayTeam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelayTeam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelayTeam = new TableInfo("RelayTeam", _columnsRelayTeam, _foreignKeysRelayTeam, _indicesRelayTeam);
        final TableInfo _existingRelayTeam = TableInfo.read(_db, "RelayTeam");
        if (!_infoRelayTeam.equals(_existingRelayTeam)) {
          return new RoomOpenHelper.ValidationResult(false, "RelayTeam(io.valsario.admin.model.RelayTeam).\n"
                  + " Expected:\n" + _infoRelayTeam + "\n"
                  + " Found:\n" + _existingRelayTeam);
        }
        // Six columns, with city the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsClub = new HashMap<String, TableInfo.Column>(6);
        _columnsClub.put("clubIdPk", new TableInfo.Column("clubIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClub.put("shortName", new TableInfo.Column("shortName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClub.put("longName", new TableInfo.Column("longName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClub.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClub.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClub.put("clubType", new TableInfo.Column("clubType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClub = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClub = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClub = new TableInfo("Club", _columnsClub, _foreignKeysClub, _indicesClub);
        final TableInfo _existingClub = TableInfo.read(_db, "Club");
        if (!_infoClub.equals(_existingClub)) {
          return new RoomOpenHelper.ValidationResult(false, "Club(io.valsario.admin.model.room.ClubEntity).\n"
                  + " Expected:\n" + _infoClub + "\n"
                  + " Found:\n" + _existingClub);
        }
        // 35 columns. Besides the nullable references, place, groupPlace, lane, the four initial
        // bests, seedingResult with its imperial variant, seedingGroupPlace, startHeight,
        // dqRuleId, combinedEventScore, both note fields and localUpdatedDate may be NULL.
        final HashMap<String, TableInfo.Column> _columnsMeetingParticipant = new HashMap<String, TableInfo.Column>(35);
        _columnsMeetingParticipant.put("meetingParticipantIdPk", new TableInfo.Column("meetingParticipantIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("meetingIdFk", new TableInfo.Column("meetingIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("eventIdFk", new TableInfo.Column("eventIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("seImplementIdFk", new TableInfo.Column("seImplementIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("meetingEventIdFk", new TableInfo.Column("meetingEventIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("groupMeetingEventIdFk", new TableInfo.Column("groupMeetingEventIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("ageGroupIdFk", new TableInfo.Column("ageGroupIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("athleteIdFk", new TableInfo.Column("athleteIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("relayTeamIdFk", new TableInfo.Column("relayTeamIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("clubIdFk", new TableInfo.Column("clubIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("meetingParticipantRelayTeamIdFk", new TableInfo.Column("meetingParticipantRelayTeamIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("place", new TableInfo.Column("place", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("groupPlace", new TableInfo.Column("groupPlace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("groupNo", new TableInfo.Column("groupNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("lane", new TableInfo.Column("lane", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("laneRow", new TableInfo.Column("laneRow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("laneStacked", new TableInfo.Column("laneStacked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("initialPersonalBest", new TableInfo.Column("initialPersonalBest", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("initialSeasonBest", new TableInfo.Column("initialSeasonBest", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("initialPbImperial", new TableInfo.Column("initialPbImperial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("initialSbImperial", new TableInfo.Column("initialSbImperial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("promotion", new TableInfo.Column("promotion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("seedingResult", new TableInfo.Column("seedingResult", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("seedingResultImperial", new TableInfo.Column("seedingResultImperial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("seedingGroupPlace", new TableInfo.Column("seedingGroupPlace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("seedingPromotion", new TableInfo.Column("seedingPromotion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("startHeight", new TableInfo.Column("startHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("startStatus", new TableInfo.Column("startStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("dqRuleId", new TableInfo.Column("dqRuleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("combinedEventScore", new TableInfo.Column("combinedEventScore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("notesPublic", new TableInfo.Column("notesPublic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("notesInternal", new TableInfo.Column("notesInternal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingParticipant.put("localUpdatedDate", new TableInfo.Column("localUpdatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Ten foreign keys. MeetingEvent is named twice, through meetingEventIdFk and
        // groupMeetingEventIdFk, and one key points back at MeetingParticipant itself.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingParticipant = new HashSet<TableInfo.ForeignKey>(10);
        _foreignKeysMeetingParticipant.add(new TableInfo.ForeignKey("Meeting", "CASCADE", "NO ACTION", Arrays.asList("meetingIdFk"), Arrays.asList("meetingIdPk")));
        _foreignKeysMeetingParticipant.add(new TableInfo.ForeignKey("SportEvent", "CASCADE", "NO ACTION", Arrays.asList("eventIdFk"), Arrays.asList("eventIdPk")));
        _foreignKeysMeetingParticipant.add(new TableInfo.ForeignKey("Athlete", "CASCADE", "NO ACTION", Arrays.asList("athleteIdFk"), Arrays.asList("athleteIdPk")));
        _foreignKeysMeetingParticipant.add(new TableInfo.ForeignKey("RelayTeam", "CASCADE", "NO ACTION", Arrays.asList("relayTeamIdFk"), Arrays.asList("relayTeamIdPk")));
        _foreignKeysMeetingParticipant.add(new TableInfo.ForeignKey("MeetingEvent", "CASCADE", "NO ACTION", Arrays.asList("meetingEventIdFk"), Arrays.asList("meetingEventIdPk")));
        _foreignKeysMeetingParticipant.add(new TableInfo.ForeignKey("MeetingEvent", "CASCADE", "NO ACTION", Arrays.asList("groupMeetingEventIdFk"), Arrays.asList("meetingEventIdPk")));
        _foreignKeysMeetingParticipant.add(new TableInfo.ForeignKey("Club", "CASCADE", "NO ACTION", Arrays.asList("clubIdFk"), Arrays.asList("clubIdPk")));
        _foreignKeysMeetingParticipant.add(new TableInfo.ForeignKey("SeImplement", "CASCADE", "NO ACTION", Arrays.asList("seImplementIdFk"), Arrays.asList("seImplementIdPk")));
        // Self-reference on MeetingParticipant through meetingParticipantRelayTeamIdFk.
        _foreignKeysMeetingParticipant.add(new TableInfo.ForeignKey("MeetingParticipant", "CASCADE", "NO ACTION", Arrays.asList("meetingParticipantRelayTeamIdFk"), Arrays.asList("meetingParticipantIdPk")));
        _foreignKeysMeetingParticipant.add(new TableInfo.ForeignKey("AgeGroupExt", "CASCADE", "NO ACTION", Arrays.asList("ageGroupIdFk"), Arrays.asList("ageGroupIdPk")));
        // Eleven indexes: one per foreign-key column plus the meetingIdFk/localUpdatedDate pair.
        final HashSet<TableInfo.Index> _indicesMeetingParticipant = new HashSet<TableInfo.Index>(11);
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_meetingIdFk_localUpdatedDate", false, Arrays.asList("meetingIdFk", "localUpdatedDate"), Arrays.asList("ASC", "ASC")));
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_meetingIdFk", false, Arrays.asList("meetingIdFk"), Arrays.asList("ASC")));
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_eventIdFk", false, Arrays.asList("eventIdFk"), Arrays.asList("ASC")));
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_athleteIdFk", false, Arrays.asList("athleteIdFk"), Arrays.asList("ASC")));
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_relayTeamIdFk", false, Arrays.asList("relayTeamIdFk"), Arrays.asList("ASC")));
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_meetingEventIdFk", false, Arrays.asList("meetingEventIdFk"), Arrays.asList("ASC")));
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_groupMeetingEventIdFk", false, Arrays.asList("groupMeetingEventIdFk"), Arrays.asList("ASC")));
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_clubIdFk", false, Arrays.asList("clubIdFk"), Arrays.asList("ASC")));
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_seImplementIdFk", false, Arrays.asList("seImplementIdFk"), Arrays.asList("ASC")));
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_meetingParticipantRelayTeamIdFk", false, Arrays.asList("meetingParticipantRelayTeamIdFk"), Arrays.asList("ASC")));
        _indicesMeetingParticipant.add(new TableInfo.Index("index_MeetingParticipant_ageGroupIdFk", false, Arrays.asList("ageGroupIdFk"), Arrays.asList("ASC")));
        final TableInfo _infoMeetingParticipant = new TableInfo("MeetingParticipant", _columnsMeetingParticipant, _foreignKeysMeetingParticipant, _indicesMeetingParticipant);
        final TableInfo _existingMeetingParticipant = TableInfo.read(_db, "MeetingParticipant");
        if (!_infoMeetingParticipant.equals(_existingMeetingParticipant)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingParticipant(io.valsario.admin.model.MeetingParticipant).\n"
                  + " Expected:\n" + _infoMeetingParticipant + "\n"
                  + " Found:\n" + _existingMeetingParticipant);
        }
        // 20 columns. The table is named Result, while the entity named in the failure message is
        // RosterResult.
        final HashMap<String, TableInfo.Column> _columnsResult = new HashMap<String, TableInfo.Column>(20);
        // meetingParticipantIdFk has key position 1 and attempt, further down, has position 2,
        // matching PRIMARY KEY(meetingParticipantIdFk, attempt). Swapping the positions would
        // describe a different key and fail validation.
        _columnsResult.put("meetingParticipantIdFk", new TableInfo.Column("meetingParticipantIdFk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("meetingIdFk", new TableInfo.Column("meetingIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("meetingEventIdFk", new TableInfo.Column("meetingEventIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("targetHeight", new TableInfo.Column("targetHeight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("targetHeightImperial", new TableInfo.Column("targetHeightImperial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("attempt", new TableInfo.Column("attempt", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // jumpAttempts is nullable text.
        _columnsResult.put("jumpAttempts", new TableInfo.Column("jumpAttempts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("resultStatus", new TableInfo.Column("resultStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("result", new TableInfo.Column("result", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("resultImperial", new TableInfo.Column("resultImperial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("splitResult", new TableInfo.Column("splitResult", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("lapResult", new TableInfo.Column("lapResult", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("windReading", new TableInfo.Column("windReading", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("record", new TableInfo.Column("record", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("records", new TableInfo.Column("records", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("reactionTime", new TableInfo.Column("reactionTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("decimalDigits", new TableInfo.Column("decimalDigits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("timingMode", new TableInfo.Column("timingMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResult.put("localUpdatedDate", new TableInfo.Column("localUpdatedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Three cascades: from Meeting, MeetingEvent and MeetingParticipant.
        final HashSet<TableInfo.ForeignKey> _foreignKeysResult = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysResult.add(new TableInfo.ForeignKey("Meeting", "CASCADE", "NO ACTION", Arrays.asList("meetingIdFk"), Arrays.asList("meetingIdPk")));
        _foreignKeysResult.add(new TableInfo.ForeignKey("MeetingEvent", "CASCADE", "NO ACTION", Arrays.asList("meetingEventIdFk"), Arrays.asList("meetingEventIdPk")));
        _foreignKeysResult.add(new TableInfo.ForeignKey("MeetingParticipant", "CASCADE", "NO ACTION", Arrays.asList("meetingParticipantIdFk"), Arrays.asList("meetingParticipantIdPk")));
        // No index on meetingParticipantIdFk is listed, because the composite primary key already
        // starts with that column and serves those lookups.
        final HashSet<TableInfo.Index> _indicesResult = new HashSet<TableInfo.Index>(3);
        _indicesResult.add(new TableInfo.Index("index_Result_meetingIdFk", false, Arrays.asList("meetingIdFk"), Arrays.asList("ASC")));
        _indicesResult.add(new TableInfo.Index("index_Result_meetingEventIdFk", false, Arrays.asList("meetingEventIdFk"), Arrays.asList("ASC")));
        _indicesResult.add(new TableInfo.Index("index_Result_meetingIdFk_localUpdatedDate", false, Arrays.asList("meetingIdFk", "localUpdatedDate"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoResult = new TableInfo("Result", _columnsResult, _foreignKeysResult, _indicesResult);
        final TableInfo _existingResult = TableInfo.read(_db, "Result");
        if (!_infoResult.equals(_existingResult)) {
          return new RoomOpenHelper.ValidationResult(false, "Result(io.valsario.admin.model.RosterResult).\n"
                  + " Expected:\n" + _infoResult + "\n"
                  + " Found:\n" + _existingResult);
        }
        // Two NOT NULL columns keyed by meetingIdPk; no foreign key is expected, matching the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMeetingDetails = new HashMap<String, TableInfo.Column>(2);
        _columnsMeetingDetails.put("meetingIdPk", new TableInfo.Column("meetingIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingDetails.put("permissions", new TableInfo.Column("permissions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeetingDetails = new TableInfo("MeetingDetails", _columnsMeetingDetails, _foreignKeysMeetingDetails, _indicesMeetingDetails);
        final TableInfo _existingMeetingDetails = TableInfo.read(_db, "MeetingDetails");
        if (!_infoMeetingDetails.equals(_existingMeetingDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingDetails(io.valsario.admin.model.room.MeetingDetails).\n"
                  + " Expected:\n" + _infoMeetingDetails + "\n"
                  + " Found:\n" + _existingMeetingDetails);
        }
        // Four columns, with clubIdFk the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsMeetingTeam = new HashMap<String, TableInfo.Column>(4);
        _columnsMeetingTeam.put("meetingTeamIdPk", new TableInfo.Column("meetingTeamIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeam.put("teamIdFk", new TableInfo.Column("teamIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeam.put("meetingIdFk", new TableInfo.Column("meetingIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeam.put("clubIdFk", new TableInfo.Column("clubIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingTeam = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysMeetingTeam.add(new TableInfo.ForeignKey("Meeting", "CASCADE", "NO ACTION", Arrays.asList("meetingIdFk"), Arrays.asList("meetingIdPk")));
        _foreignKeysMeetingTeam.add(new TableInfo.ForeignKey("Team", "CASCADE", "NO ACTION", Arrays.asList("teamIdFk"), Arrays.asList("teamIdPk")));
        _foreignKeysMeetingTeam.add(new TableInfo.ForeignKey("Club", "CASCADE", "NO ACTION", Arrays.asList("clubIdFk"), Arrays.asList("clubIdPk")));
        // Four indexes, the last of them unique over meetingIdFk and teamIdFk.
        final HashSet<TableInfo.Index> _indicesMeetingTeam = new HashSet<TableInfo.Index>(4);
        _indicesMeetingTeam.add(new TableInfo.Index("index_MeetingTeam_meetingIdFk", false, Arrays.asList("meetingIdFk"), Arrays.asList("ASC")));
        _indicesMeetingTeam.add(new TableInfo.Index("index_MeetingTeam_teamIdFk", false, Arrays.asList("teamIdFk"), Arrays.asList("ASC")));
        _indicesMeetingTeam.add(new TableInfo.Index("index_MeetingTeam_clubIdFk", false, Arrays.asList("clubIdFk"), Arrays.asList("ASC")));
        _indicesMeetingTeam.add(new TableInfo.Index("index_MeetingTeam_meetingIdFk_teamIdFk", true, Arrays.asList("meetingIdFk", "teamIdFk"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMeetingTeam = new TableInfo("MeetingTeam", _columnsMeetingTeam, _foreignKeysMeetingTeam, _indicesMeetingTeam);
        final TableInfo _existingMeetingTeam = TableInfo.read(_db, "MeetingTeam");
        if (!_infoMeetingTeam.equals(_existingMeetingTeam)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingTeam(io.valsario.admin.model.MeetingTeam).\n"
                  + " Expected:\n" + _infoMeetingTeam + "\n"
                  + " Found:\n" + _existingMeetingTeam);
        }
        // Nine columns, of which clubIdFk, position, score and place are nullable.
        final HashMap<String, TableInfo.Column> _columnsMeetingTeamAssignment = new HashMap<String, TableInfo.Column>(9);
        _columnsMeetingTeamAssignment.put("meetingTeamAssignmentIdPk", new TableInfo.Column("meetingTeamAssignmentIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamAssignment.put("teamIdFk", new TableInfo.Column("teamIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamAssignment.put("clubIdFk", new TableInfo.Column("clubIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamAssignment.put("meetingIdFk", new TableInfo.Column("meetingIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamAssignment.put("meetingTeamIdFk", new TableInfo.Column("meetingTeamIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamAssignment.put("teamCompetitionIdFk", new TableInfo.Column("teamCompetitionIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamAssignment.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamAssignment.put("score", new TableInfo.Column("score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamAssignment.put("place", new TableInfo.Column("place", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingTeamAssignment = new HashSet<TableInfo.ForeignKey>(5);
        _foreignKeysMeetingTeamAssignment.add(new TableInfo.ForeignKey("Meeting", "CASCADE", "NO ACTION", Arrays.asList("meetingIdFk"), Arrays.asList("meetingIdPk")));
        _foreignKeysMeetingTeamAssignment.add(new TableInfo.ForeignKey("Team", "CASCADE", "NO ACTION", Arrays.asList("teamIdFk"), Arrays.asList("teamIdPk")));
        _foreignKeysMeetingTeamAssignment.add(new TableInfo.ForeignKey("Club", "CASCADE", "NO ACTION", Arrays.asList("clubIdFk"), Arrays.asList("clubIdPk")));
        _foreignKeysMeetingTeamAssignment.add(new TableInfo.ForeignKey("MeetingTeam", "CASCADE", "NO ACTION", Arrays.asList("meetingTeamIdFk"), Arrays.asList("meetingTeamIdPk")));
        _foreignKeysMeetingTeamAssignment.add(new TableInfo.ForeignKey("TeamCompetition", "CASCADE", "NO ACTION", Arrays.asList("teamCompetitionIdFk"), Arrays.asList("teamCompetitionIdPk")));
        final HashSet<TableInfo.Index> _indicesMeetingTeamAssignment = new HashSet<TableInfo.Index>(5);
        _indicesMeetingTeamAssignment.add(new TableInfo.Index("index_MeetingTeamAssignment_meetingIdFk", false, Arrays.asList("meetingIdFk"), Arrays.asList("ASC")));
        _indicesMeetingTeamAssignment.add(new TableInfo.Index("index_MeetingTeamAssignment_teamIdFk", false, Arrays.asList("teamIdFk"), Arrays.asList("ASC")));
        _indicesMeetingTeamAssignment.add(new TableInfo.Index("index_MeetingTeamAssignment_clubIdFk", false, Arrays.asList("clubIdFk"), Arrays.asList("ASC")));
        _indicesMeetingTeamAssignment.add(new TableInfo.Index("index_MeetingTeamAssignment_meetingTeamIdFk", false, Arrays.asList("meetingTeamIdFk"), Arrays.asList("ASC")));
        _indicesMeetingTeamAssignment.add(new TableInfo.Index("index_MeetingTeamAssignment_teamCompetitionIdFk", false, Arrays.asList("teamCompetitionIdFk"), Arrays.asList("ASC")));
        final TableInfo _infoMeetingTeamAssignment = new TableInfo("MeetingTeamAssignment", _columnsMeetingTeamAssignment, _foreignKeysMeetingTeamAssignment, _indicesMeetingTeamAssignment);
        final TableInfo _existingMeetingTeamAssignment = TableInfo.read(_db, "MeetingTeamAssignment");
        if (!_infoMeetingTeamAssignment.equals(_existingMeetingTeamAssignment)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingTeamAssignment(io.valsario.admin.model.MeetingTeamAssignment).\n"
                  + " Expected:\n" + _infoMeetingTeamAssignment + "\n"
                  + " Found:\n" + _existingMeetingTeamAssignment);
        }
        // Five columns; athleteIdFk and relayTeamIdFk are the nullable pair.
        final HashMap<String, TableInfo.Column> _columnsMeetingTeamMember = new HashMap<String, TableInfo.Column>(5);
        _columnsMeetingTeamMember.put("meetingTeamMemberIdPk", new TableInfo.Column("meetingTeamMemberIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamMember.put("meetingIdFk", new TableInfo.Column("meetingIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamMember.put("meetingTeamIdFk", new TableInfo.Column("meetingTeamIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamMember.put("athleteIdFk", new TableInfo.Column("athleteIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingTeamMember.put("relayTeamIdFk", new TableInfo.Column("relayTeamIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingTeamMember = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysMeetingTeamMember.add(new TableInfo.ForeignKey("Meeting", "CASCADE", "NO ACTION", Arrays.asList("meetingIdFk"), Arrays.asList("meetingIdPk")));
        _foreignKeysMeetingTeamMember.add(new TableInfo.ForeignKey("MeetingTeam", "CASCADE", "NO ACTION", Arrays.asList("meetingTeamIdFk"), Arrays.asList("meetingTeamIdPk")));
        _foreignKeysMeetingTeamMember.add(new TableInfo.ForeignKey("Athlete", "CASCADE", "NO ACTION", Arrays.asList("athleteIdFk"), Arrays.asList("athleteIdPk")));
        _foreignKeysMeetingTeamMember.add(new TableInfo.ForeignKey("RelayTeam", "CASCADE", "NO ACTION", Arrays.asList("relayTeamIdFk"), Arrays.asList("relayTeamIdPk")));
        // Six indexes, including the two unique ones that limit each athlete and each relay team
        // to one membership per meeting.
        final HashSet<TableInfo.Index> _indicesMeetingTeamMember = new HashSet<TableInfo.Index>(6);
        _indicesMeetingTeamMember.add(new TableInfo.Index("index_MeetingTeamMember_meetingIdFk", false, Arrays.asList("meetingIdFk"), Arrays.asList("ASC")));
        _indicesMeetingTeamMember.add(new TableInfo.Index("index_MeetingTeamMember_meetingTeamIdFk", false, Arrays.asList("meetingTeamIdFk"), Arrays.asList("ASC")));
        _indicesMeetingTeamMember.add(new TableInfo.Index("index_MeetingTeamMember_athleteIdFk", false, Arrays.asList("athleteIdFk"), Arrays.asList("ASC")));
        _indicesMeetingTeamMember.add(new TableInfo.Index("index_MeetingTeamMember_relayTeamIdFk", false, Arrays.asList("relayTeamIdFk"), Arrays.asList("ASC")));
        // Unique flag set for the meeting-and-athlete pair.
        _indicesMeetingTeamMember.add(new TableInfo.Index("index_MeetingTeamMember_meetingIdFk_athleteIdFk", true, Arrays.asList("meetingIdFk", "athleteIdFk"), Arrays.asList("ASC", "ASC")));
        _indicesMeetingTeamMember.add(new TableInfo.Index("index_MeetingTeamMember_meetingIdFk_relayTeamIdFk", true, Arrays.asList("meetingIdFk", "relayTeamIdFk"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoMeetingTeamMember = new TableInfo("MeetingTeamMember", _columnsMeetingTeamMember, _foreignKeysMeetingTeamMember, _indicesMeetingTeamMember);
        final TableInfo _existingMeetingTeamMember = TableInfo.read(_db, "MeetingTeamMember");
        if (!_infoMeetingTeamMember.equals(_existingMeetingTeamMember)) {
          return new RoomOpenHelper.ValidationResult(false, "MeetingTeamMember(io.valsario.admin.model.MeetingTeamMember).\n"
                  + " Expected:\n" + _infoMeetingTeamMember + "\n"
                  + " Found:\n" + _existingMeetingTeamMember);
        }
        // Eight columns; clubIdFk is nullable, and with no foreign key expected below, it is
        // unchecked.
        final HashMap<String, TableInfo.Column> _columnsTeam = new HashMap<String, TableInfo.Column>(8);
        _columnsTeam.put("teamIdPk", new TableInfo.Column("teamIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("clubIdFk", new TableInfo.Column("clubIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("shortName", new TableInfo.Column("shortName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("longName", new TableInfo.Column("longName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("national", new TableInfo.Column("national", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeam.put("review", new TableInfo.Column("review", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeam = new HashSet<TableInfo.Index>(1);
        // Unique over longName, gender and countryCode, in that order.
        _indicesTeam.add(new TableInfo.Index("index_Team_longName_gender_countryCode", true, Arrays.asList("longName", "gender", "countryCode"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoTeam = new TableInfo("Team", _columnsTeam, _foreignKeysTeam, _indicesTeam);
        final TableInfo _existingTeam = TableInfo.read(_db, "Team");
        if (!_infoTeam.equals(_existingTeam)) {
          return new RoomOpenHelper.ValidationResult(false, "Team(io.valsario.admin.model.Team).\n"
                  + " Expected:\n" + _infoTeam + "\n"
                  + " Found:\n" + _existingTeam);
        }
        // Seven NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsTeamCompetition = new HashMap<String, TableInfo.Column>(7);
        _columnsTeamCompetition.put("teamCompetitionIdPk", new TableInfo.Column("teamCompetitionIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamCompetition.put("meetingIdFk", new TableInfo.Column("meetingIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamCompetition.put("scoring", new TableInfo.Column("scoring", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamCompetition.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamCompetition.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamCompetition.put("scoringMembersCount", new TableInfo.Column("scoringMembersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeamCompetition.put("scoringResultsCount", new TableInfo.Column("scoringResultsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeamCompetition = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTeamCompetition.add(new TableInfo.ForeignKey("Meeting", "CASCADE", "NO ACTION", Arrays.asList("meetingIdFk"), Arrays.asList("meetingIdPk")));
        final HashSet<TableInfo.Index> _indicesTeamCompetition = new HashSet<TableInfo.Index>(2);
        _indicesTeamCompetition.add(new TableInfo.Index("index_TeamCompetition_meetingIdFk", false, Arrays.asList("meetingIdFk"), Arrays.asList("ASC")));
        // Unique triple per meeting; the column order meetingIdFk, scoring, label must match the
        // CREATE INDEX.
        _indicesTeamCompetition.add(new TableInfo.Index("index_TeamCompetition_meetingIdFk_scoring_label", true, Arrays.asList("meetingIdFk", "scoring", "label"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoTeamCompetition = new TableInfo("TeamCompetition", _columnsTeamCompetition, _foreignKeysTeamCompetition, _indicesTeamCompetition);
        final TableInfo _existingTeamCompetition = TableInfo.read(_db, "TeamCompetition");
        if (!_infoTeamCompetition.equals(_existingTeamCompetition)) {
          return new RoomOpenHelper.ValidationResult(false, "TeamCompetition(io.valsario.admin.model.TeamCompetition).\n"
                  + " Expected:\n" + _infoTeamCompetition + "\n"
                  + " Found:\n" + _existingTeamCompetition);
        }
        // Six columns; athleteIdFk and relayIdFk are nullable, and only the Meeting foreign key is
        // expected.
        final HashMap<String, TableInfo.Column> _columnsBibAllocation = new HashMap<String, TableInfo.Column>(6);
        _columnsBibAllocation.put("bibAllocationIdPk", new TableInfo.Column("bibAllocationIdPk", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibAllocation.put("meetingIdFk", new TableInfo.Column("meetingIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibAllocation.put("athleteIdFk", new TableInfo.Column("athleteIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibAllocation.put("relayIdFk", new TableInfo.Column("relayIdFk", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibAllocation.put("branchUuid", new TableInfo.Column("branchUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBibAllocation.put("bib", new TableInfo.Column("bib", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBibAllocation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBibAllocation.add(new TableInfo.ForeignKey("Meeting", "CASCADE", "NO ACTION", Arrays.asList("meetingIdFk"), Arrays.asList("meetingIdPk")));
        // Three indexes; the two unique ones end with branchUuid.
        final HashSet<TableInfo.Index> _indicesBibAllocation = new HashSet<TableInfo.Index>(3);
        _indicesBibAllocation.add(new TableInfo.Index("index_BibAllocation_meetingIdFk", false, Arrays.asList("meetingIdFk"), Arrays.asList("ASC")));
        // Unique triple with the nullable athleteIdFk in the middle; NULL values there do not
        // collide.
        _indicesBibAllocation.add(new TableInfo.Index("index_BibAllocation_meetingIdFk_athleteIdFk_branchUuid", true, Arrays.asList("meetingIdFk", "athleteIdFk", "branchUuid"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesBibAllocation.add(new TableInfo.Index("index_BibAllocation_meetingIdFk_relayIdFk_branchUuid", true, Arrays.asList("meetingIdFk", "relayIdFk", "branchUuid"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoBibAllocation = new TableInfo("BibAllocation", _columnsBibAllocation, _foreignKeysBibAllocation, _indicesBibAllocation);
        final TableInfo _existingBibAllocation = TableInfo.read(_db, "BibAllocation");
        if (!_infoBibAllocation.equals(_existingBibAllocation)) {
          return new RoomOpenHelper.ValidationResult(false, "BibAllocation(io.valsario.admin.model.BibAllocation).\n"
                  + " Expected:\n" + _infoBibAllocation + "\n"
                  + " Found:\n" + _existingBibAllocation);
        }
        // Seven columns, with the rowid key first.
        final HashMap<String, TableInfo.Column> _columnsManualTimingDuration = new HashMap<String, TableInfo.Column>(7);
        // id is expected as nullable (notNull false) with key position 1, because the CREATE
        // statement declares it INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL. Adding NOT
        // NULL to the DDL alone would fail this check.
        _columnsManualTimingDuration.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingDuration.put("manualTimingIdPk", new TableInfo.Column("manualTimingIdPk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingDuration.put("meetingIdFk", new TableInfo.Column("meetingIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingDuration.put("meetingEventIdFk", new TableInfo.Column("meetingEventIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingDuration.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingDuration.put("bib", new TableInfo.Column("bib", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingDuration.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManualTimingDuration = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysManualTimingDuration.add(new TableInfo.ForeignKey("Meeting", "CASCADE", "NO ACTION", Arrays.asList("meetingIdFk"), Arrays.asList("meetingIdPk")));
        _foreignKeysManualTimingDuration.add(new TableInfo.ForeignKey("MeetingEvent", "CASCADE", "NO ACTION", Arrays.asList("meetingEventIdFk"), Arrays.asList("meetingEventIdPk")));
        final HashSet<TableInfo.Index> _indicesManualTimingDuration = new HashSet<TableInfo.Index>(3);
        _indicesManualTimingDuration.add(new TableInfo.Index("index_ManualTimingDuration_meetingIdFk", false, Arrays.asList("meetingIdFk"), Arrays.asList("ASC")));
        _indicesManualTimingDuration.add(new TableInfo.Index("index_ManualTimingDuration_meetingEventIdFk", false, Arrays.asList("meetingEventIdFk"), Arrays.asList("ASC")));
        _indicesManualTimingDuration.add(new TableInfo.Index("index_ManualTimingDuration_deviceId", false, Arrays.asList("deviceId"), Arrays.asList("ASC")));
        final TableInfo _infoManualTimingDuration = new TableInfo("ManualTimingDuration", _columnsManualTimingDuration, _foreignKeysManualTimingDuration, _indicesManualTimingDuration);
        final TableInfo _existingManualTimingDuration = TableInfo.read(_db, "ManualTimingDuration");
        if (!_infoManualTimingDuration.equals(_existingManualTimingDuration)) {
          return new RoomOpenHelper.ValidationResult(false, "ManualTimingDuration(io.valsario.admin.model.room.ManualTimingDuration).\n"
                  + " Expected:\n" + _infoManualTimingDuration + "\n"
                  + " Found:\n" + _existingManualTimingDuration);
        }
        // Same shape as ManualTimingDuration, except that finishOrder takes the place of duration.
        final HashMap<String, TableInfo.Column> _columnsManualTimingOrder = new HashMap<String, TableInfo.Column>(7);
        // Same nullable rowid key as in ManualTimingDuration.
        _columnsManualTimingOrder.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingOrder.put("manualTimingIdPk", new TableInfo.Column("manualTimingIdPk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingOrder.put("meetingIdFk", new TableInfo.Column("meetingIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingOrder.put("meetingEventIdFk", new TableInfo.Column("meetingEventIdFk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingOrder.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingOrder.put("bib", new TableInfo.Column("bib", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsManualTimingOrder.put("finishOrder", new TableInfo.Column("finishOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManualTimingOrder = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysManualTimingOrder.add(new TableInfo.ForeignKey("Meeting", "CASCADE", "NO ACTION", Arrays.asList("meetingIdFk"), Arrays.asList("meetingIdPk")));
        _foreignKeysManualTimingOrder.add(new TableInfo.ForeignKey("MeetingEvent", "CASCADE", "NO ACTION", Arrays.asList("meetingEventIdFk"), Arrays.asList("meetingEventIdPk")));
        final HashSet<TableInfo.Index> _indicesManualTimingOrder = new HashSet<TableInfo.Index>(3);
        _indicesManualTimingOrder.add(new TableInfo.Index("index_ManualTimingOrder_meetingIdFk", false, Arrays.asList("meetingIdFk"), Arrays.asList("ASC")));
        _indicesManualTimingOrder.add(new TableInfo.Index("index_ManualTimingOrder_meetingEventIdFk", false, Arrays.asList("meetingEventIdFk"), Arrays.asList("ASC")));
        _indicesManualTimingOrder.add(new TableInfo.Index("index_ManualTimingOrder_deviceId", false, Arrays.asList("deviceId"), Arrays.asList("ASC")));
        final TableInfo _infoManualTimingOrder = new TableInfo("ManualTimingOrder", _columnsManualTimingOrder, _foreignKeysManualTimingOrder, _indicesManualTimingOrder);
        final TableInfo _existingManualTimingOrder = TableInfo.read(_db, "ManualTimingOrder");
        if (!_infoManualTimingOrder.equals(_existingManualTimingOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "ManualTimingOrder(io.valsario.admin.model.room.ManualTimingOrder).\n"
                  + " Expected:\n" + _infoManualTimingOrder + "\n"
                  + " Found:\n" + _existingManualTimingOrder);
        }
        // Reached only when all 22 tables have matched; the null message means no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "20a624f0af635a57e91c7fc00f1806ac", "e688629fa4b78dd8b89a7508d3b4ebee");
    // Configuration for the platform helper. The context and file name come from the
    // DatabaseConfiguration, and the RoomOpenHelper above becomes the callback that receives
    // create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration builds the actual helper, so the storage backend is set
    // by whoever built that configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches the 22 table names listed here. A write to a table missing from this list
  // would not reach observers, so a new table has to be added here as well as to the DDL. Both
  // maps are empty because no FTS shadow tables or views are declared.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Meeting","SportEvent","SeImplement","AgeGroupSet","AgeGroupExt","CombinedSeDef","CombinedSeChildDef","MeetingEvent","Athlete","RelayTeam","Club","MeetingParticipant","Result","MeetingDetails","MeetingTeam","MeetingTeamAssignment","MeetingTeamMember","Team","TeamCompetition","BibAllocation","ManualTimingDuration","ManualTimingOrder");
  }

  // Empties every table while keeping the schema, then shrinks the file. It rejects the main
  // thread, wraps the 22 DELETEs in one transaction so the result is all or nothing, and after the
  // transaction ends it checkpoints the write-ahead log and vacuums.
  @Override
  public void clearAllTables() {
    // Rejects a call from the main thread unless the base class was set up to allow it; the
    // deletes, the checkpoint and VACUUM all block the caller.
    super.assertNotMainThread();
    // The writable database is fetched before the try block, so a failure to open it propagates
    // without running the finally steps.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers all the deletes. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls the whole batch back.
      super.beginTransaction();
      // Defers foreign-key checks until commit, so deleting parents before children, such as
      // Meeting before MeetingEvent, cannot fail part-way. SQLite clears this setting when the
      // transaction ends.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With enforcement on, deleting Meeting rows cascades through the meeting-scoped tables, so
      // several later DELETEs find those tables partly or fully empty. They still run, to clear
      // rows no cascade reached, such as MeetingDetails.
      _db.execSQL("DELETE FROM `Meeting`");
      _db.execSQL("DELETE FROM `SportEvent`");
      _db.execSQL("DELETE FROM `SeImplement`");
      _db.execSQL("DELETE FROM `AgeGroupSet`");
      _db.execSQL("DELETE FROM `AgeGroupExt`");
      _db.execSQL("DELETE FROM `CombinedSeDef`");
      _db.execSQL("DELETE FROM `CombinedSeChildDef`");
      _db.execSQL("DELETE FROM `MeetingEvent`");
      _db.execSQL("DELETE FROM `Athlete`");
      _db.execSQL("DELETE FROM `RelayTeam`");
      _db.execSQL("DELETE FROM `Club`");
      _db.execSQL("DELETE FROM `MeetingParticipant`");
      _db.execSQL("DELETE FROM `Result`");
      _db.execSQL("DELETE FROM `MeetingDetails`");
      _db.execSQL("DELETE FROM `MeetingTeam`");
      _db.execSQL("DELETE FROM `MeetingTeamAssignment`");
      _db.execSQL("DELETE FROM `MeetingTeamMember`");
      _db.execSQL("DELETE FROM `Team`");
      _db.execSQL("DELETE FROM `TeamCompetition`");
      _db.execSQL("DELETE FROM `BibAllocation`");
      _db.execSQL("DELETE FROM `ManualTimingDuration`");
      _db.execSQL("DELETE FROM `ManualTimingOrder`");
      // Marks the work for commit; it has to stay the last step inside try.
      super.setTransactionSuccessful();
    } finally {
      // Commits, or rolls back if the mark above was not reached.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when the connection is still in one,
      // as when clearAllTables was called inside an outer transaction that endTransaction above
      // did not close.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is released.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the 22 DAO interfaces to the converter classes its implementation reports as
  // required. The base class uses the map to match those classes against the converter instances
  // supplied when the database was built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MeetingDao.class, MeetingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SportEventDao.class, SportEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SeImplementDao.class, SeImplementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AgeGroupSetDao.class, AgeGroupSetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AgeGroupExtDao.class, AgeGroupExtDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CombinedSeDefDao.class, CombinedSeDefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CombinedSeChildDefDao.class, CombinedSeChildDefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AthleteDao.class, AthleteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RelayTeamDao.class, RelayTeamDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClubDao.class, ClubDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingEventDao.class, MeetingEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingParticipantDao.class, MeetingParticipantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RosterResultDao.class, RosterResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingDetailsDao.class, MeetingDetailsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingTeamDao.class, MeetingTeamDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingTeamAssignmentDao.class, MeetingTeamAssignmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingTeamMemberDao.class, MeetingTeamMemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TeamDao.class, TeamDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TeamCompetitionDao.class, TeamCompetitionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BibAllocationDao.class, BibAllocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ManualTimingDurationDao.class, ManualTimingDurationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ManualTimingOrderDao.class, ManualTimingOrderDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto migration here needs a spec object, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns the migrations the database can apply without a supplied Migration object; the list
  // holds the single DbService_AutoMigration_5_6_Impl. autoMigrationSpecsMap is not read, because
  // no spec is required.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new DbService_AutoMigration_5_6_Impl());
    return _autoMigrations;
  }

  // Creates the DAO lazily with double-checked locking. The unlocked read serves every call after
  // the first, and only the first callers contend for the lock on this database object. The DAO
  // receives this database, so its queries run through the helper and tracker set up above.
  @Override
  public MeetingDao meetingDao() {
    if (_meetingDao != null) {
      return _meetingDao;
    } else {
      synchronized(this) {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance; the later one returns the instance already stored.
        if(_meetingDao == null) {
          _meetingDao = new MeetingDao_Impl(this);
        }
        // Returned from inside the lock, so the caller gets the value written while the lock was
        // held.
        return _meetingDao;
      }
    }
  }

  // Same lazy, double-checked pattern as meetingDao, caching a SportEventDao_Impl in
  // _sportEventDao; repeated calls return the same object.
  @Override
  public SportEventDao sportEventDao() {
    if (_sportEventDao != null) {
      return _sportEventDao;
    } else {
      synchronized(this) {
        if(_sportEventDao == null) {
          _sportEventDao = new SportEventDao_Impl(this);
        }
        return _sportEventDao;
      }
    }
  }

  // Implements the implementDao accessor of DbService and hands out the SeImplementDao cached in
  // _seImplementDao, created on first use under the lock.
  @Override
  public SeImplementDao implementDao() {
    if (_seImplementDao != null) {
      return _seImplementDao;
    } else {
      synchronized(this) {
        if(_seImplementDao == null) {
          _seImplementDao = new SeImplementDao_Impl(this);
        }
        return _seImplementDao;
      }
    }
  }

  // AgeGroupSetDao_Impl is built at most once; the synchronized block on this database guards its
  // creation.
  @Override
  public AgeGroupSetDao ageGroupSetDao() {
    if (_ageGroupSetDao != null) {
      return _ageGroupSetDao;
    } else {
      synchronized(this) {
        if(_ageGroupSetDao == null) {
          _ageGroupSetDao = new AgeGroupSetDao_Impl(this);
        }
        return _ageGroupSetDao;
      }
    }
  }

  // Returns the cached AgeGroupExtDao, constructing AgeGroupExtDao_Impl with this database the
  // first time it is needed.
  @Override
  public AgeGroupExtDao ageGroupExtDao() {
    if (_ageGroupExtDao != null) {
      return _ageGroupExtDao;
    } else {
      synchronized(this) {
        if(_ageGroupExtDao == null) {
          _ageGroupExtDao = new AgeGroupExtDao_Impl(this);
        }
        return _ageGroupExtDao;
      }
    }
  }

  // The first call builds CombinedSeDefDao_Impl under the lock; every later call takes the
  // volatile fast path.
  @Override
  public CombinedSeDefDao combinedSeDefDao() {
    if (_combinedSeDefDao != null) {
      return _combinedSeDefDao;
    } else {
      synchronized(this) {
        if(_combinedSeDefDao == null) {
          _combinedSeDefDao = new CombinedSeDefDao_Impl(this);
        }
        return _combinedSeDefDao;
      }
    }
  }

  // Lazy holder for CombinedSeChildDefDao. It shares the monitor of this object with the other
  // getters, so first-time creations of different DAOs wait on one another briefly.
  @Override
  public CombinedSeChildDefDao combinedSeChildDefDao() {
    if (_combinedSeChildDefDao != null) {
      return _combinedSeChildDefDao;
    } else {
      synchronized(this) {
        if(_combinedSeChildDefDao == null) {
          _combinedSeChildDefDao = new CombinedSeChildDefDao_Impl(this);
        }
        return _combinedSeChildDefDao;
      }
    }
  }

  // Caches AthleteDao_Impl in _athleteDao after the first call.
  @Override
  public AthleteDao athleteDao() {
    if (_athleteDao != null) {
      return _athleteDao;
    } else {
      synchronized(this) {
        if(_athleteDao == null) {
          _athleteDao = new AthleteDao_Impl(this);
        }
        return _athleteDao;
      }
    }
  }

  // Same pattern for RelayTeamDao; once set, the instance is never replaced.
  @Override
  public RelayTeamDao relayTeamDao() {
    if (_relayTeamDao != null) {
      return _relayTeamDao;
    } else {
      synchronized(this) {
        if(_relayTeamDao == null) {
          _relayTeamDao = new RelayTeamDao_Impl(this);
        }
        return _relayTeamDao;
      }
    }
  }

  // Builds ClubDao_Impl once and reuses it for every later call.
  @Override
  public ClubDao clubDao() {
    if (_clubDao != null) {
      return _clubDao;
    } else {
      synchronized(this) {
        if(_clubDao == null) {
          _clubDao = new ClubDao_Impl(this);
        }
        return _clubDao;
      }
    }
  }

  // Returns the single MeetingEventDao_Impl for this database, creating it on the first call.
  @Override
  public MeetingEventDao meetingEventDao() {
    if (_meetingEventDao != null) {
      return _meetingEventDao;
    } else {
      synchronized(this) {
        if(_meetingEventDao == null) {
          _meetingEventDao = new MeetingEventDao_Impl(this);
        }
        return _meetingEventDao;
      }
    }
  }

  // Creates the MeetingParticipantDao lazily; the unlocked read of the volatile field avoids
  // locking once it exists.
  @Override
  public MeetingParticipantDao meetingParticipantDao() {
    if (_meetingParticipantDao != null) {
      return _meetingParticipantDao;
    } else {
      synchronized(this) {
        if(_meetingParticipantDao == null) {
          _meetingParticipantDao = new MeetingParticipantDao_Impl(this);
        }
        return _meetingParticipantDao;
      }
    }
  }

  // Implements resultDao by returning a RosterResultDao, the DAO paired with the entity that the
  // schema check maps to the Result table.
  @Override
  public RosterResultDao resultDao() {
    if (_rosterResultDao != null) {
      return _rosterResultDao;
    } else {
      synchronized(this) {
        if(_rosterResultDao == null) {
          _rosterResultDao = new RosterResultDao_Impl(this);
        }
        return _rosterResultDao;
      }
    }
  }

  // Creates MeetingDetailsDao_Impl on first use and caches it.
  @Override
  public MeetingDetailsDao meetingDetailsDao() {
    if (_meetingDetailsDao != null) {
      return _meetingDetailsDao;
    } else {
      synchronized(this) {
        if(_meetingDetailsDao == null) {
          _meetingDetailsDao = new MeetingDetailsDao_Impl(this);
        }
        return _meetingDetailsDao;
      }
    }
  }

  // MeetingTeamDao getter with the same double-checked creation.
  @Override
  public MeetingTeamDao meetingTeamDao() {
    if (_meetingTeamDao != null) {
      return _meetingTeamDao;
    } else {
      synchronized(this) {
        if(_meetingTeamDao == null) {
          _meetingTeamDao = new MeetingTeamDao_Impl(this);
        }
        return _meetingTeamDao;
      }
    }
  }

  // Returns the cached MeetingTeamAssignmentDao, built under the lock when first requested.
  @Override
  public MeetingTeamAssignmentDao meetingTeamAssignmentDao() {
    if (_meetingTeamAssignmentDao != null) {
      return _meetingTeamAssignmentDao;
    } else {
      synchronized(this) {
        if(_meetingTeamAssignmentDao == null) {
          _meetingTeamAssignmentDao = new MeetingTeamAssignmentDao_Impl(this);
        }
        return _meetingTeamAssignmentDao;
      }
    }
  }

  // MeetingTeamMemberDao_Impl is created once per database object and then reused.
  @Override
  public MeetingTeamMemberDao meetingTeamMemberDao() {
    if (_meetingTeamMemberDao != null) {
      return _meetingTeamMemberDao;
    } else {
      synchronized(this) {
        if(_meetingTeamMemberDao == null) {
          _meetingTeamMemberDao = new MeetingTeamMemberDao_Impl(this);
        }
        return _meetingTeamMemberDao;
      }
    }
  }

  // Lazy TeamDao. A second caller racing the first waits on the lock and then sees the stored
  // instance.
  @Override
  public TeamDao teamDao() {
    if (_teamDao != null) {
      return _teamDao;
    } else {
      synchronized(this) {
        if(_teamDao == null) {
          _teamDao = new TeamDao_Impl(this);
        }
        return _teamDao;
      }
    }
  }

  // Same pattern for TeamCompetitionDao, stored in _teamCompetitionDao.
  @Override
  public TeamCompetitionDao teamCompetitionDao() {
    if (_teamCompetitionDao != null) {
      return _teamCompetitionDao;
    } else {
      synchronized(this) {
        if(_teamCompetitionDao == null) {
          _teamCompetitionDao = new TeamCompetitionDao_Impl(this);
        }
        return _teamCompetitionDao;
      }
    }
  }

  // Caches BibAllocationDao_Impl after first use.
  @Override
  public BibAllocationDao bibAllocationDao() {
    if (_bibAllocationDao != null) {
      return _bibAllocationDao;
    } else {
      synchronized(this) {
        if(_bibAllocationDao == null) {
          _bibAllocationDao = new BibAllocationDao_Impl(this);
        }
        return _bibAllocationDao;
      }
    }
  }

  // Builds ManualTimingDurationDao_Impl with this database on the first call.
  @Override
  public ManualTimingDurationDao manualTimingDurationDao() {
    if (_manualTimingDurationDao != null) {
      return _manualTimingDurationDao;
    } else {
      synchronized(this) {
        if(_manualTimingDurationDao == null) {
          _manualTimingDurationDao = new ManualTimingDurationDao_Impl(this);
        }
        return _manualTimingDurationDao;
      }
    }
  }

  // Last of the getters. It creates ManualTimingOrderDao_Impl once and returns the stored instance
  // after that.
  @Override
  public ManualTimingOrderDao manualTimingOrderDao() {
    if (_manualTimingOrderDao != null) {
      return _manualTimingOrderDao;
    } else {
      synchronized(this) {
        if(_manualTimingOrderDao == null) {
          _manualTimingOrderDao = new ManualTimingOrderDao_Impl(this);
        }
        return _manualTimingOrderDao;
      }
    }
  }
}
