/*
 * Stores MeetingEvent objects in the MeetingEvent table of a RoomDatabase and reads them back,
 * with 34 columns per row. The constructor builds three reusable statements: an insert that skips
 * rows whose key already exists, an update keyed on meetingEventIdPk, and a conditional clear of
 * localUpdatedDate. The public methods run these statements inside a database transaction, so each
 * call commits or rolls back as one unit. Reads look up each column position by name and rebuild
 * every entity field by field. Along the way they turn 0/1 integers into booleans, turn longs into
 * Joda time values through one shared ModelConverters, and turn stored text into MeVisibility
 * through the two private converters at the end. The upsert overloads keep their logic in the
 * superclass and only wrap it in a transaction here.
 */
package io.valsario.admin.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.valsario.admin.services.ModelConverters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.joda.time.Instant;
import org.joda.time.LocalDateTime;

/**
 * Overrides the abstract data-access methods of MeetingEventDao. The upsert overloads are the
 * exception: they call back into the superclass, so any upsert logic there runs through the insert
 * and update overrides of this class.
 */
public final class MeetingEventDao_Impl extends MeetingEventDao {
  /**
   * Every statement is compiled against this database and every transaction is opened on it, so
   * all methods of this class share its connection and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * One instance serves the insert binder, the update binder, the conditional clear and both
   * readers. A time value written on one path is therefore read back through the same long
   * mapping.
   */
  private final ModelConverters modelConverters = new ModelConverters();

  /**
   * Created once in the constructor and reused by both insert overloads, so the INSERT text is
   * compiled against the same adapter each time.
   */
  private final EntityInsertionAdapter<MeetingEvent> __insertionAdapterOfMeetingEvent;

  /**
   * Serves both update overloads. Its statement identifies the target row by primary key alone.
   */
  private final EntityDeletionOrUpdateAdapter<MeetingEvent> __updateAdapterOfMeetingEvent;

  /**
   * A single statement reused across calls. Each use must acquire it and then release it, as
   * resetLocalUpdate does, so that later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetLocalUpdate;

  public MeetingEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE means that when a row conflicts with an existing one, for example with the
    // same meetingEventIdPk, SQLite skips that row without raising an error. The id reported for a
    // skipped row is -1, not the id of the existing row.
    this.__insertionAdapterOfMeetingEvent = new EntityInsertionAdapter<MeetingEvent>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `MeetingEvent` (`meetingEventIdPk`,`meetingIdFk`,`eventIdFk`,`seImplementIdFk`,`ageGroupIdFk`,`multiAgeGroup`,`updatedDate`,`parentMeetingEventIdFk`,`combinedMeetingEventIdFk`,`combinedSportEventIdFk`,`combinedSeDefIdFk`,`combinedSeChildDefIdFk`,`branchUuid`,`startDateTime`,`eventStage`,`stageGroup`,`laneConfiguration`,`laneConfiguration2`,`laneStacking`,`label`,`resultsComplete`,`season`,`gender`,`seedingMethod`,`laneAssignment`,`seedingPrimaryRule`,`seedingSecondaryRule`,`summarySort`,`priceFactor`,`timingMode`,`qualificationModel`,`visibility`,`allowNoWindRecords`,`localUpdatedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MeetingEvent value) {
        // Placeholders are bound in exactly the order of the column list in createQuery, 1 through
        // 34. If a column moves in one place but not the other, values are silently written to the
        // wrong columns.
        stmt.bindLong(1, value.getMeetingEventIdPk());
        stmt.bindLong(2, value.getMeetingIdFk());
        stmt.bindLong(3, value.getEventIdFk());
        stmt.bindLong(4, value.getSeImplementIdFk());
        stmt.bindLong(5, value.getAgeGroupIdFk());
        // Booleans are stored as integers, true as 1 and false as 0. The readers turn any non-zero
        // value back into true.
        final int _tmp;
        _tmp = value.getMultiAgeGroup() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // The converter turns the Instant into a boxed Long. A null result is bound as SQL NULL
        // because passing it to bindLong would unbox null and throw NullPointerException.
        final Long _tmp_1 = modelConverters.InstantToLong(value.getUpdatedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // The five parent and combined foreign keys are nullable Longs. A null value becomes SQL
        // NULL and any other value is unboxed to a long.
        if (value.getParentMeetingEventIdFk() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getParentMeetingEventIdFk());
        }
        if (value.getCombinedMeetingEventIdFk() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCombinedMeetingEventIdFk());
        }
        if (value.getCombinedSportEventIdFk() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCombinedSportEventIdFk());
        }
        if (value.getCombinedSeDefIdFk() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCombinedSeDefIdFk());
        }
        if (value.getCombinedSeChildDefIdFk() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCombinedSeChildDefIdFk());
        }
        // Unlike qualificationModel further down, the string values here (branchUuid, eventStage,
        // label, season, gender and others) are bound with no null check, so they go from the
        // entity into the statement exactly as they are.
        stmt.bindString(13, value.getBranchUuid());
        // startDateTime is a LocalDateTime, so it goes through a different converter method from
        // the two Instant columns. The readers must use the matching LongToLocalDateTime.
        final Long _tmp_2 = modelConverters.LocalDateTimeToLong(value.getStartDateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        stmt.bindString(15, value.getEventStage());
        stmt.bindLong(16, value.getStageGroup());
        stmt.bindLong(17, value.getLaneConfiguration());
        stmt.bindLong(18, value.getLaneConfiguration2());
        final int _tmp_3;
        _tmp_3 = value.getLaneStacking() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        stmt.bindString(20, value.getLabel());
        final int _tmp_4;
        _tmp_4 = value.getResultsComplete() ? 1 : 0;
        stmt.bindLong(21, _tmp_4);
        stmt.bindString(22, value.getSeason());
        stmt.bindString(23, value.getGender());
        stmt.bindString(24, value.getSeedingMethod());
        stmt.bindString(25, value.getLaneAssignment());
        stmt.bindLong(26, value.getSeedingPrimaryRule());
        stmt.bindLong(27, value.getSeedingSecondaryRule());
        stmt.bindString(28, value.getSummarySort());
        stmt.bindLong(29, value.getPriceFactor());
        stmt.bindString(30, value.getTimingMode());
        // qualificationModel is the only string column written with a null branch. It is also the
        // only string that the readers accept back as null.
        if (value.getQualificationModel() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getQualificationModel());
        }
        // Visibility is stored as the text of its enum constant. For example, MeVisibility.Full
        // becomes "Full".
        stmt.bindString(32, __MeVisibility_visibilityToString(value.getVisibility()));
        final int _tmp_5;
        _tmp_5 = value.getAllowNoWindRecords() ? 1 : 0;
        stmt.bindLong(33, _tmp_5);
        final Long _tmp_6 = modelConverters.InstantToLong(value.getLocalUpdatedDate());
        if (_tmp_6 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_6);
        }
      }
    };
    // UPDATE OR ABORT stops the statement on a constraint violation and undoes that statement's
    // changes. The enclosing transaction in update then ends without being marked successful.
    this.__updateAdapterOfMeetingEvent = new EntityDeletionOrUpdateAdapter<MeetingEvent>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `MeetingEvent` SET `meetingEventIdPk` = ?,`meetingIdFk` = ?,`eventIdFk` = ?,`seImplementIdFk` = ?,`ageGroupIdFk` = ?,`multiAgeGroup` = ?,`updatedDate` = ?,`parentMeetingEventIdFk` = ?,`combinedMeetingEventIdFk` = ?,`combinedSportEventIdFk` = ?,`combinedSeDefIdFk` = ?,`combinedSeChildDefIdFk` = ?,`branchUuid` = ?,`startDateTime` = ?,`eventStage` = ?,`stageGroup` = ?,`laneConfiguration` = ?,`laneConfiguration2` = ?,`laneStacking` = ?,`label` = ?,`resultsComplete` = ?,`season` = ?,`gender` = ?,`seedingMethod` = ?,`laneAssignment` = ?,`seedingPrimaryRule` = ?,`seedingSecondaryRule` = ?,`summarySort` = ?,`priceFactor` = ?,`timingMode` = ?,`qualificationModel` = ?,`visibility` = ?,`allowNoWindRecords` = ?,`localUpdatedDate` = ? WHERE `meetingEventIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MeetingEvent value) {
        // Parameters 1 to 34 mirror the insert binder line for line. The two binders must change
        // together whenever a column is added, removed or reordered.
        stmt.bindLong(1, value.getMeetingEventIdPk());
        stmt.bindLong(2, value.getMeetingIdFk());
        stmt.bindLong(3, value.getEventIdFk());
        stmt.bindLong(4, value.getSeImplementIdFk());
        stmt.bindLong(5, value.getAgeGroupIdFk());
        final int _tmp;
        _tmp = value.getMultiAgeGroup() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final Long _tmp_1 = modelConverters.InstantToLong(value.getUpdatedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getParentMeetingEventIdFk() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getParentMeetingEventIdFk());
        }
        if (value.getCombinedMeetingEventIdFk() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCombinedMeetingEventIdFk());
        }
        if (value.getCombinedSportEventIdFk() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCombinedSportEventIdFk());
        }
        if (value.getCombinedSeDefIdFk() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCombinedSeDefIdFk());
        }
        if (value.getCombinedSeChildDefIdFk() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCombinedSeChildDefIdFk());
        }
        stmt.bindString(13, value.getBranchUuid());
        final Long _tmp_2 = modelConverters.LocalDateTimeToLong(value.getStartDateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        stmt.bindString(15, value.getEventStage());
        stmt.bindLong(16, value.getStageGroup());
        stmt.bindLong(17, value.getLaneConfiguration());
        stmt.bindLong(18, value.getLaneConfiguration2());
        final int _tmp_3;
        _tmp_3 = value.getLaneStacking() ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        stmt.bindString(20, value.getLabel());
        final int _tmp_4;
        _tmp_4 = value.getResultsComplete() ? 1 : 0;
        stmt.bindLong(21, _tmp_4);
        stmt.bindString(22, value.getSeason());
        stmt.bindString(23, value.getGender());
        stmt.bindString(24, value.getSeedingMethod());
        stmt.bindString(25, value.getLaneAssignment());
        stmt.bindLong(26, value.getSeedingPrimaryRule());
        stmt.bindLong(27, value.getSeedingSecondaryRule());
        stmt.bindString(28, value.getSummarySort());
        stmt.bindLong(29, value.getPriceFactor());
        stmt.bindString(30, value.getTimingMode());
        if (value.getQualificationModel() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getQualificationModel());
        }
        stmt.bindString(32, __MeVisibility_visibilityToString(value.getVisibility()));
        final int _tmp_5;
        _tmp_5 = value.getAllowNoWindRecords() ? 1 : 0;
        stmt.bindLong(33, _tmp_5);
        final Long _tmp_6 = modelConverters.InstantToLong(value.getLocalUpdatedDate());
        if (_tmp_6 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_6);
        }
        // The 35th placeholder feeds the WHERE clause. It holds the same key as parameter 1, so
        // the key column is rewritten with its own value. An entity whose id matches no row
        // updates nothing and raises no error.
        stmt.bindLong(35, value.getMeetingEventIdPk());
      }
    };
    this.__preparedStmtOfResetLocalUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears localUpdatedDate only while the row still holds the exact stamp the caller passes
        // in. For example, a row stamped 1000 is cleared by a call matching 1000. If a newer local
        // edit has already restamped the row to 2000, the call leaves it unchanged.
        final String _query = "UPDATE OR ABORT MeetingEvent SET localUpdatedDate = null WHERE meetingEventIdPk=? AND localUpdatedDate=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final MeetingEvent meetingEvent) {
    // Room fails fast here if this blocking call is made while a coroutine-based suspending
    // transaction is active on the database.
    __db.assertNotSuspendingTransaction();
    // Wraps the single insert in a transaction. The insert is committed only if
    // setTransactionSuccessful is reached before endTransaction runs in the finally block.
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because its key already
      // exists.
      final long _result = __insertionAdapterOfMeetingEvent.insertAndReturnId(meetingEvent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends MeetingEvent> meetingEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per element, in the collection's iteration order. Rows that already existed
      // show as -1, so callers can tell which entities were actually added.
      final List<Long> _result = __insertionAdapterOfMeetingEvent.insertAndReturnIdsList(meetingEvents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MeetingEvent meetingEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity and runs the keyed UPDATE once. The count of rows changed is not returned
      // to the caller.
      __updateAdapterOfMeetingEvent.handle(meetingEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends MeetingEvent> meetingEvents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once per element inside a single transaction. If any element fails, none
      // of the updates from this call are kept.
      __updateAdapterOfMeetingEvent.handleMultiple(meetingEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final MeetingEvent meetingEvent) {
    // The superclass's upsert steps run inside this transaction, so a failure part way leaves no
    // partial change. Any inner transactions opened by insert or update nest inside this one.
    __db.beginTransaction();
    try {
      super.upsert(meetingEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends MeetingEvent> meetingEvents) {
    // Same wrapping as the single-entity overload. Every entity in the collection is upserted
    // under one commit.
    __db.beginTransaction();
    try {
      super.upsert(meetingEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetLocalUpdate(final long meetingEventId, final Instant localUpdateMatch) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement. The outer finally hands it back even if binding or execution
    // throws, so later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetLocalUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, meetingEventId);
    _argIndex = 2;
    // If the converter gives null, the statement compares localUpdatedDate with NULL. In SQL that
    // comparison is never true, so no row is cleared.
    final Long _tmp = modelConverters.InstantToLong(localUpdateMatch);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    // The inner try ends the transaction and the outer try releases the statement, in that order,
    // on both success and failure.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetLocalUpdate.release(_stmt);
    }
  }

  @Override
  public MeetingEvent getWithId(final long meetingEventId) {
    // Looks up at most one row by primary key. The statement is acquired from Room's pool with one
    // argument slot and released in the finally block.
    final String _sql = "SELECT * FROM MeetingEvent WHERE meetingEventIdPk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingEventId);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor must be closed by this method, which
    // the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once by name before rows are read. A missing column
      // throws immediately rather than yielding a partly filled entity.
      final int _cursorIndexOfMeetingEventIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdPk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIdFk");
      final int _cursorIndexOfSeImplementIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "seImplementIdFk");
      final int _cursorIndexOfAgeGroupIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupIdFk");
      final int _cursorIndexOfMultiAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "multiAgeGroup");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfParentMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMeetingEventIdFk");
      final int _cursorIndexOfCombinedMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedMeetingEventIdFk");
      final int _cursorIndexOfCombinedSportEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedSportEventIdFk");
      final int _cursorIndexOfCombinedSeDefIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedSeDefIdFk");
      final int _cursorIndexOfCombinedSeChildDefIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedSeChildDefIdFk");
      final int _cursorIndexOfBranchUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "branchUuid");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfEventStage = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStage");
      final int _cursorIndexOfStageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "stageGroup");
      final int _cursorIndexOfLaneConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "laneConfiguration");
      final int _cursorIndexOfLaneConfiguration2 = CursorUtil.getColumnIndexOrThrow(_cursor, "laneConfiguration2");
      final int _cursorIndexOfLaneStacking = CursorUtil.getColumnIndexOrThrow(_cursor, "laneStacking");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfResultsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "resultsComplete");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfSeedingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingMethod");
      final int _cursorIndexOfLaneAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "laneAssignment");
      final int _cursorIndexOfSeedingPrimaryRule = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingPrimaryRule");
      final int _cursorIndexOfSeedingSecondaryRule = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingSecondaryRule");
      final int _cursorIndexOfSummarySort = CursorUtil.getColumnIndexOrThrow(_cursor, "summarySort");
      final int _cursorIndexOfPriceFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFactor");
      final int _cursorIndexOfTimingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "timingMode");
      final int _cursorIndexOfQualificationModel = CursorUtil.getColumnIndexOrThrow(_cursor, "qualificationModel");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfAllowNoWindRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "allowNoWindRecords");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      final MeetingEvent _result;
      // Only the first row is read. If the query finds no row, the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final long _tmpMeetingEventIdPk;
        _tmpMeetingEventIdPk = _cursor.getLong(_cursorIndexOfMeetingEventIdPk);
        final long _tmpMeetingIdFk;
        _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
        final long _tmpEventIdFk;
        _tmpEventIdFk = _cursor.getLong(_cursorIndexOfEventIdFk);
        final long _tmpSeImplementIdFk;
        _tmpSeImplementIdFk = _cursor.getLong(_cursorIndexOfSeImplementIdFk);
        final long _tmpAgeGroupIdFk;
        _tmpAgeGroupIdFk = _cursor.getLong(_cursorIndexOfAgeGroupIdFk);
        final boolean _tmpMultiAgeGroup;
        final int _tmp;
        // Any non-zero stored value reads as true. Values written by this class are only 1 or 0.
        _tmp = _cursor.getInt(_cursorIndexOfMultiAgeGroup);
        _tmpMultiAgeGroup = _tmp != 0;
        final Instant _tmpUpdatedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        // updatedDate is required. A NULL column, or a converter result of null, throws
        // IllegalStateException instead of building an entity without it.
        final Instant _tmp_2 = modelConverters.LongToInstant(_tmp_1);
        if (_tmp_2 == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        } else {
          _tmpUpdatedDate = _tmp_2;
        }
        // Nullable foreign keys are checked with isNull first, because getLong on a NULL column
        // would return 0 rather than null.
        final Long _tmpParentMeetingEventIdFk;
        if (_cursor.isNull(_cursorIndexOfParentMeetingEventIdFk)) {
          _tmpParentMeetingEventIdFk = null;
        } else {
          _tmpParentMeetingEventIdFk = _cursor.getLong(_cursorIndexOfParentMeetingEventIdFk);
        }
        final Long _tmpCombinedMeetingEventIdFk;
        if (_cursor.isNull(_cursorIndexOfCombinedMeetingEventIdFk)) {
          _tmpCombinedMeetingEventIdFk = null;
        } else {
          _tmpCombinedMeetingEventIdFk = _cursor.getLong(_cursorIndexOfCombinedMeetingEventIdFk);
        }
        final Long _tmpCombinedSportEventIdFk;
        if (_cursor.isNull(_cursorIndexOfCombinedSportEventIdFk)) {
          _tmpCombinedSportEventIdFk = null;
        } else {
          _tmpCombinedSportEventIdFk = _cursor.getLong(_cursorIndexOfCombinedSportEventIdFk);
        }
        final Long _tmpCombinedSeDefIdFk;
        if (_cursor.isNull(_cursorIndexOfCombinedSeDefIdFk)) {
          _tmpCombinedSeDefIdFk = null;
        } else {
          _tmpCombinedSeDefIdFk = _cursor.getLong(_cursorIndexOfCombinedSeDefIdFk);
        }
        final Long _tmpCombinedSeChildDefIdFk;
        if (_cursor.isNull(_cursorIndexOfCombinedSeChildDefIdFk)) {
          _tmpCombinedSeChildDefIdFk = null;
        } else {
          _tmpCombinedSeChildDefIdFk = _cursor.getLong(_cursorIndexOfCombinedSeChildDefIdFk);
        }
        final String _tmpBranchUuid;
        _tmpBranchUuid = _cursor.getString(_cursorIndexOfBranchUuid);
        final LocalDateTime _tmpStartDateTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfStartDateTime);
        }
        // startDateTime is required in the same way as updatedDate. A missing value stops the read
        // with IllegalStateException.
        final LocalDateTime _tmp_4 = modelConverters.LongToLocalDateTime(_tmp_3);
        if (_tmp_4 == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.LocalDateTime', but it was NULL.");
        } else {
          _tmpStartDateTime = _tmp_4;
        }
        final String _tmpEventStage;
        _tmpEventStage = _cursor.getString(_cursorIndexOfEventStage);
        final int _tmpStageGroup;
        _tmpStageGroup = _cursor.getInt(_cursorIndexOfStageGroup);
        final int _tmpLaneConfiguration;
        _tmpLaneConfiguration = _cursor.getInt(_cursorIndexOfLaneConfiguration);
        final int _tmpLaneConfiguration2;
        _tmpLaneConfiguration2 = _cursor.getInt(_cursorIndexOfLaneConfiguration2);
        final boolean _tmpLaneStacking;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfLaneStacking);
        _tmpLaneStacking = _tmp_5 != 0;
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final boolean _tmpResultsComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResultsComplete);
        _tmpResultsComplete = _tmp_6 != 0;
        final String _tmpSeason;
        _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        final String _tmpSeedingMethod;
        _tmpSeedingMethod = _cursor.getString(_cursorIndexOfSeedingMethod);
        final String _tmpLaneAssignment;
        _tmpLaneAssignment = _cursor.getString(_cursorIndexOfLaneAssignment);
        final long _tmpSeedingPrimaryRule;
        // seedingPrimaryRule is read as a long while seedingSecondaryRule is read as an int,
        // matching the types each is bound with on write.
        _tmpSeedingPrimaryRule = _cursor.getLong(_cursorIndexOfSeedingPrimaryRule);
        final int _tmpSeedingSecondaryRule;
        _tmpSeedingSecondaryRule = _cursor.getInt(_cursorIndexOfSeedingSecondaryRule);
        final String _tmpSummarySort;
        _tmpSummarySort = _cursor.getString(_cursorIndexOfSummarySort);
        final int _tmpPriceFactor;
        _tmpPriceFactor = _cursor.getInt(_cursorIndexOfPriceFactor);
        final String _tmpTimingMode;
        _tmpTimingMode = _cursor.getString(_cursorIndexOfTimingMode);
        final String _tmpQualificationModel;
        if (_cursor.isNull(_cursorIndexOfQualificationModel)) {
          _tmpQualificationModel = null;
        } else {
          _tmpQualificationModel = _cursor.getString(_cursorIndexOfQualificationModel);
        }
        final MeVisibility _tmpVisibility;
        final String _tmp_7;
        // The stored text is mapped back to the enum. A NULL column gives a null string, and
        // switching on it throws NullPointerException.
        _tmp_7 = _cursor.getString(_cursorIndexOfVisibility);
        _tmpVisibility = __MeVisibility_visibilityFromString(_tmp_7);
        final boolean _tmpAllowNoWindRecords;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfAllowNoWindRecords);
        _tmpAllowNoWindRecords = _tmp_8 != 0;
        final Instant _tmpLocalUpdatedDate;
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
        }
        // localUpdatedDate is the one time field allowed to stay null. No non-null check follows,
        // so null means no pending local change stamp.
        _tmpLocalUpdatedDate = modelConverters.LongToInstant(_tmp_9);
        // The arguments follow the MeetingEvent constructor's parameter order, not the cursor's
        // column order.
        _result = new MeetingEvent(_tmpMeetingEventIdPk,_tmpMeetingIdFk,_tmpEventIdFk,_tmpSeImplementIdFk,_tmpAgeGroupIdFk,_tmpMultiAgeGroup,_tmpUpdatedDate,_tmpParentMeetingEventIdFk,_tmpCombinedMeetingEventIdFk,_tmpCombinedSportEventIdFk,_tmpCombinedSeDefIdFk,_tmpCombinedSeChildDefIdFk,_tmpBranchUuid,_tmpStartDateTime,_tmpEventStage,_tmpStageGroup,_tmpLaneConfiguration,_tmpLaneConfiguration2,_tmpLaneStacking,_tmpLabel,_tmpResultsComplete,_tmpSeason,_tmpGender,_tmpSeedingMethod,_tmpLaneAssignment,_tmpSeedingPrimaryRule,_tmpSeedingSecondaryRule,_tmpSummarySort,_tmpPriceFactor,_tmpTimingMode,_tmpQualificationModel,_tmpVisibility,_tmpAllowNoWindRecords,_tmpLocalUpdatedDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on every path including the
      // exceptions thrown above.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MeetingEvent> getForMeetingId(final long meetingId) {
    // Returns every event of one meeting, ordered by the stored startDateTime values. The order
    // therefore follows the numeric order produced by LocalDateTimeToLong.
    final String _sql = "SELECT * FROM MeetingEvent WHERE meetingIdFk = ? ORDER BY startDateTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeetingEventIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdPk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIdFk");
      final int _cursorIndexOfSeImplementIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "seImplementIdFk");
      final int _cursorIndexOfAgeGroupIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupIdFk");
      final int _cursorIndexOfMultiAgeGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "multiAgeGroup");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfParentMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMeetingEventIdFk");
      final int _cursorIndexOfCombinedMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedMeetingEventIdFk");
      final int _cursorIndexOfCombinedSportEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedSportEventIdFk");
      final int _cursorIndexOfCombinedSeDefIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedSeDefIdFk");
      final int _cursorIndexOfCombinedSeChildDefIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedSeChildDefIdFk");
      final int _cursorIndexOfBranchUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "branchUuid");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfEventStage = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStage");
      final int _cursorIndexOfStageGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "stageGroup");
      final int _cursorIndexOfLaneConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "laneConfiguration");
      final int _cursorIndexOfLaneConfiguration2 = CursorUtil.getColumnIndexOrThrow(_cursor, "laneConfiguration2");
      final int _cursorIndexOfLaneStacking = CursorUtil.getColumnIndexOrThrow(_cursor, "laneStacking");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfResultsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "resultsComplete");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfSeedingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingMethod");
      final int _cursorIndexOfLaneAssignment = CursorUtil.getColumnIndexOrThrow(_cursor, "laneAssignment");
      final int _cursorIndexOfSeedingPrimaryRule = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingPrimaryRule");
      final int _cursorIndexOfSeedingSecondaryRule = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingSecondaryRule");
      final int _cursorIndexOfSummarySort = CursorUtil.getColumnIndexOrThrow(_cursor, "summarySort");
      final int _cursorIndexOfPriceFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "priceFactor");
      final int _cursorIndexOfTimingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "timingMode");
      final int _cursorIndexOfQualificationModel = CursorUtil.getColumnIndexOrThrow(_cursor, "qualificationModel");
      final int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
      final int _cursorIndexOfAllowNoWindRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "allowNoWindRecords");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      // The list is sized to the row count. If the meeting has no events, an empty list is
      // returned, not null.
      final List<MeetingEvent> _result = new ArrayList<MeetingEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MeetingEvent _item;
        final long _tmpMeetingEventIdPk;
        _tmpMeetingEventIdPk = _cursor.getLong(_cursorIndexOfMeetingEventIdPk);
        final long _tmpMeetingIdFk;
        _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
        final long _tmpEventIdFk;
        _tmpEventIdFk = _cursor.getLong(_cursorIndexOfEventIdFk);
        final long _tmpSeImplementIdFk;
        _tmpSeImplementIdFk = _cursor.getLong(_cursorIndexOfSeImplementIdFk);
        final long _tmpAgeGroupIdFk;
        _tmpAgeGroupIdFk = _cursor.getLong(_cursorIndexOfAgeGroupIdFk);
        final boolean _tmpMultiAgeGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMultiAgeGroup);
        _tmpMultiAgeGroup = _tmp != 0;
        final Instant _tmpUpdatedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        final Instant _tmp_2 = modelConverters.LongToInstant(_tmp_1);
        // A required time missing on any row throws out of the loop. The caller then gets no list
        // at all, not a partial one.
        if (_tmp_2 == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        } else {
          _tmpUpdatedDate = _tmp_2;
        }
        final Long _tmpParentMeetingEventIdFk;
        if (_cursor.isNull(_cursorIndexOfParentMeetingEventIdFk)) {
          _tmpParentMeetingEventIdFk = null;
        } else {
          _tmpParentMeetingEventIdFk = _cursor.getLong(_cursorIndexOfParentMeetingEventIdFk);
        }
        final Long _tmpCombinedMeetingEventIdFk;
        if (_cursor.isNull(_cursorIndexOfCombinedMeetingEventIdFk)) {
          _tmpCombinedMeetingEventIdFk = null;
        } else {
          _tmpCombinedMeetingEventIdFk = _cursor.getLong(_cursorIndexOfCombinedMeetingEventIdFk);
        }
        final Long _tmpCombinedSportEventIdFk;
        if (_cursor.isNull(_cursorIndexOfCombinedSportEventIdFk)) {
          _tmpCombinedSportEventIdFk = null;
        } else {
          _tmpCombinedSportEventIdFk = _cursor.getLong(_cursorIndexOfCombinedSportEventIdFk);
        }
        final Long _tmpCombinedSeDefIdFk;
        if (_cursor.isNull(_cursorIndexOfCombinedSeDefIdFk)) {
          _tmpCombinedSeDefIdFk = null;
        } else {
          _tmpCombinedSeDefIdFk = _cursor.getLong(_cursorIndexOfCombinedSeDefIdFk);
        }
        final Long _tmpCombinedSeChildDefIdFk;
        if (_cursor.isNull(_cursorIndexOfCombinedSeChildDefIdFk)) {
          _tmpCombinedSeChildDefIdFk = null;
        } else {
          _tmpCombinedSeChildDefIdFk = _cursor.getLong(_cursorIndexOfCombinedSeChildDefIdFk);
        }
        final String _tmpBranchUuid;
        _tmpBranchUuid = _cursor.getString(_cursorIndexOfBranchUuid);
        final LocalDateTime _tmpStartDateTime;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfStartDateTime);
        }
        final LocalDateTime _tmp_4 = modelConverters.LongToLocalDateTime(_tmp_3);
        if (_tmp_4 == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.LocalDateTime', but it was NULL.");
        } else {
          _tmpStartDateTime = _tmp_4;
        }
        final String _tmpEventStage;
        _tmpEventStage = _cursor.getString(_cursorIndexOfEventStage);
        final int _tmpStageGroup;
        _tmpStageGroup = _cursor.getInt(_cursorIndexOfStageGroup);
        final int _tmpLaneConfiguration;
        _tmpLaneConfiguration = _cursor.getInt(_cursorIndexOfLaneConfiguration);
        final int _tmpLaneConfiguration2;
        _tmpLaneConfiguration2 = _cursor.getInt(_cursorIndexOfLaneConfiguration2);
        final boolean _tmpLaneStacking;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfLaneStacking);
        _tmpLaneStacking = _tmp_5 != 0;
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final boolean _tmpResultsComplete;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfResultsComplete);
        _tmpResultsComplete = _tmp_6 != 0;
        final String _tmpSeason;
        _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        final String _tmpSeedingMethod;
        _tmpSeedingMethod = _cursor.getString(_cursorIndexOfSeedingMethod);
        final String _tmpLaneAssignment;
        _tmpLaneAssignment = _cursor.getString(_cursorIndexOfLaneAssignment);
        final long _tmpSeedingPrimaryRule;
        _tmpSeedingPrimaryRule = _cursor.getLong(_cursorIndexOfSeedingPrimaryRule);
        final int _tmpSeedingSecondaryRule;
        _tmpSeedingSecondaryRule = _cursor.getInt(_cursorIndexOfSeedingSecondaryRule);
        final String _tmpSummarySort;
        _tmpSummarySort = _cursor.getString(_cursorIndexOfSummarySort);
        final int _tmpPriceFactor;
        _tmpPriceFactor = _cursor.getInt(_cursorIndexOfPriceFactor);
        final String _tmpTimingMode;
        _tmpTimingMode = _cursor.getString(_cursorIndexOfTimingMode);
        final String _tmpQualificationModel;
        if (_cursor.isNull(_cursorIndexOfQualificationModel)) {
          _tmpQualificationModel = null;
        } else {
          _tmpQualificationModel = _cursor.getString(_cursorIndexOfQualificationModel);
        }
        final MeVisibility _tmpVisibility;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfVisibility);
        _tmpVisibility = __MeVisibility_visibilityFromString(_tmp_7);
        final boolean _tmpAllowNoWindRecords;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfAllowNoWindRecords);
        _tmpAllowNoWindRecords = _tmp_8 != 0;
        final Instant _tmpLocalUpdatedDate;
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
        }
        _tmpLocalUpdatedDate = modelConverters.LongToInstant(_tmp_9);
        // Each row becomes a new MeetingEvent, added in cursor order so the startDateTime ordering
        // is kept.
        _item = new MeetingEvent(_tmpMeetingEventIdPk,_tmpMeetingIdFk,_tmpEventIdFk,_tmpSeImplementIdFk,_tmpAgeGroupIdFk,_tmpMultiAgeGroup,_tmpUpdatedDate,_tmpParentMeetingEventIdFk,_tmpCombinedMeetingEventIdFk,_tmpCombinedSportEventIdFk,_tmpCombinedSeDefIdFk,_tmpCombinedSeChildDefIdFk,_tmpBranchUuid,_tmpStartDateTime,_tmpEventStage,_tmpStageGroup,_tmpLaneConfiguration,_tmpLaneConfiguration2,_tmpLaneStacking,_tmpLabel,_tmpResultsComplete,_tmpSeason,_tmpGender,_tmpSeedingMethod,_tmpLaneAssignment,_tmpSeedingPrimaryRule,_tmpSeedingSecondaryRule,_tmpSummarySort,_tmpPriceFactor,_tmpTimingMode,_tmpQualificationModel,_tmpVisibility,_tmpAllowNoWindRecords,_tmpLocalUpdatedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithIds(final List<Long> meetingEventIds) {
    __db.assertNotSuspendingTransaction();
    // The DELETE text is built at call time because the number of placeholders depends on the list
    // size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM MeetingEvent WHERE meetingEventIdPk IN (");
    final int _inputSize = meetingEventIds.size();
    // Adds one placeholder per id. For example, three ids produce "IN (?,?,?)", and the loop below
    // binds them to indexes 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each element is unboxed to a long. A null element throws NullPointerException before the
    // statement runs.
    for (long _item : meetingEventIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction opens, and only executed inside
    // it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Maps each of the five MeVisibility constants to its own name. These strings are what the
   * visibility column holds, so renaming a constant requires changing both switches together.
   */
  private String __MeVisibility_visibilityToString(final MeVisibility _value) {
    switch(_value) {
      case Hidden: {
        return "Hidden";
        }
      case Schedule: {
        return "Schedule";
        }
      case StartLists: {
        return "StartLists";
        }
      case Full: {
        return "Full";
        }
      case Gone: {
        return "Gone";
        }
      default: {
        // This default is reached only by a constant outside the five listed. A null value throws
        // NullPointerException at the switch before any case is tried.
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * This is the inverse of the method above. Text stored by it round-trips back to the same
   * constant.
   */
  private MeVisibility __MeVisibility_visibilityFromString(final String _value) {
    switch(_value) {
      case "Hidden": {
        return MeVisibility.Hidden;
        }
      case "Schedule": {
        return MeVisibility.Schedule;
        }
      case "StartLists": {
        return MeVisibility.StartLists;
        }
      case "Full": {
        return MeVisibility.Full;
        }
      case "Gone": {
        return MeVisibility.Gone;
        }
      default: {
        // Any stored text other than the five exact names, including a change of letter case,
        // fails the whole read with IllegalArgumentException.
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Reports that no type converters need to be supplied from outside. The ModelConverters used
   * here is created by the field initializer instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
