/*
 * Stores and reads RosterResult rows of the SQLite table Result through a RoomDatabase. The
 * constructor builds three reusable statement adapters that turn one RosterResult into twenty
 * column values in a fixed order. One adapter inserts and skips conflicting rows, one inserts and
 * replaces them, and one updates the row matched by participant id and attempt. Each write runs
 * inside its own transaction, which commits only if the statement finishes without throwing. The
 * query methods map each cursor row back into a RosterResult through one shared ModelConverters
 * instance, which also turns Instant and string-list fields into long and text values on the way
 * in. The localUpdatedDate column works as a marker: the getUpdatesForMeetingId queries return
 * only rows where it is set, and resetLocalUpdates sets it back to NULL for matching timestamps.
 */
package io.valsario.admin.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.valsario.admin.services.ModelConverters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.joda.time.Instant;

/**
 * Implements the abstract query and write methods of RosterResultDao against one RoomDatabase. Its
 * only state is the database handle, a converter instance and three statement adapters, none of
 * which is reassigned after construction.
 */
@SuppressWarnings("unchecked")
public final class RosterResultDao_Impl extends RosterResultDao {
  /**
   * Every write method begins and ends its transaction on this database, and every query runs its
   * cursor against it.
   */
  private final RoomDatabase db;

  /**
   * Created here with its no-arg constructor and shared by all adapters and queries. It converts
   * Instant to and from Long, and List<String> to and from a single String.
   */
  private final ModelConverters modelConverters = new ModelConverters();

  /**
   * Backs both insert overloads. Because the statement is INSERT OR IGNORE, an item that clashes
   * with an existing row's constraint leaves that row as it was and adds nothing.
   */
  private final EntityInsertionAdapter<RosterResult> insertionAdapterOfRosterResult;

  /**
   * Backs insertAll. INSERT OR REPLACE removes a conflicting row and writes the new one, so every
   * column takes the incoming values, NULLs included.
   */
  private final EntityInsertionAdapter<RosterResult> insertionAdapterOfRosterResultOrReplace;

  /**
   * Backs both update overloads. It matches the target row by meetingParticipantIdFk and attempt
   * only.
   */
  private final EntityDeletionOrUpdateAdapter<RosterResult> updateAdapterOfRosterResult;

  /**
   * Builds the three adapters up front. Each adapter keeps the SQL from createQuery and calls bind
   * once per entity, so the positions used in bind must follow the column order written in that
   * SQL.
   */
  public RosterResultDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfRosterResult = new EntityInsertionAdapter<RosterResult>(__db) {
      @Override
      protected String createQuery() {
        // Twenty columns and twenty placeholders. The n-th column named here receives the value
        // bound at position n below, so adding or reordering a column means changing the SQL and
        // the bind body together.
        return "INSERT OR IGNORE INTO `Result` (`meetingParticipantIdFk`,`meetingIdFk`,`meetingEventIdFk`,`updatedDate`,`targetHeight`,`targetHeightImperial`,`attempt`,`jumpAttempts`,`resultStatus`,`result`,`resultImperial`,`splitResult`,`lapResult`,`windReading`,`record`,`records`,`reactionTime`,`decimalDigits`,`timingMode`,`localUpdatedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RosterResult value) {
        // The key and id values are bound directly with no null check.
        stmt.bindLong(1, value.getMeetingParticipantIdFk());
        stmt.bindLong(2, value.getMeetingIdFk());
        stmt.bindLong(3, value.getMeetingEventIdFk());
        final Long _tmp;
        // The Instant is converted before binding. A null result from the converter becomes SQL
        // NULL; otherwise the converter's long is stored.
        _tmp = modelConverters.InstantToLong(value.getUpdatedDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // Nullable numeric fields all follow this pattern. A null getter value becomes SQL NULL
        // instead of being unboxed for bindLong, which would throw NullPointerException.
        if (value.getTargetHeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTargetHeight());
        }
        if (value.getTargetHeightImperial() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTargetHeightImperial());
        }
        stmt.bindLong(7, value.getAttempt());
        if (value.getJumpAttempts() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJumpAttempts());
        }
        // resultStatus, record at position 15 and timingMode at position 19 are bound with
        // bindString and have no NULL branch, so the code expects these three getters to return a
        // value.
        stmt.bindString(9, value.getResultStatus());
        if (value.getResult() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getResult());
        }
        if (value.getResultImperial() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getResultImperial());
        }
        if (value.getSplitResult() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSplitResult());
        }
        if (value.getLapResult() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLapResult());
        }
        if (value.getWindReading() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getWindReading());
        }
        stmt.bindString(15, value.getRecord());
        final String _tmp_1;
        // The records list is stored as one string built by StringListToString. The queries turn
        // it back into a list with StringToStringList.
        _tmp_1 = modelConverters.StringListToString(value.getRecords());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        if (value.getReactionTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getReactionTime());
        }
        stmt.bindLong(18, value.getDecimalDigits());
        stmt.bindString(19, value.getTimingMode());
        final Long _tmp_2;
        // Unlike updatedDate, a null localUpdatedDate is an expected state here. A row written
        // with it null is left out of getUpdatesForMeetingId.
        _tmp_2 = modelConverters.InstantToLong(value.getLocalUpdatedDate());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_2);
        }
      }
    };
    this.insertionAdapterOfRosterResultOrReplace = new EntityInsertionAdapter<RosterResult>(__db) {
      @Override
      protected String createQuery() {
        // Uses the same columns and placeholders as the ignore adapter; only the conflict clause
        // differs.
        return "INSERT OR REPLACE INTO `Result` (`meetingParticipantIdFk`,`meetingIdFk`,`meetingEventIdFk`,`updatedDate`,`targetHeight`,`targetHeightImperial`,`attempt`,`jumpAttempts`,`resultStatus`,`result`,`resultImperial`,`splitResult`,`lapResult`,`windReading`,`record`,`records`,`reactionTime`,`decimalDigits`,`timingMode`,`localUpdatedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RosterResult value) {
        // Binds position for position like the INSERT OR IGNORE adapter. A column change must be
        // made in all three bind bodies.
        stmt.bindLong(1, value.getMeetingParticipantIdFk());
        stmt.bindLong(2, value.getMeetingIdFk());
        stmt.bindLong(3, value.getMeetingEventIdFk());
        final Long _tmp;
        _tmp = modelConverters.InstantToLong(value.getUpdatedDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getTargetHeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTargetHeight());
        }
        if (value.getTargetHeightImperial() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTargetHeightImperial());
        }
        stmt.bindLong(7, value.getAttempt());
        if (value.getJumpAttempts() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJumpAttempts());
        }
        stmt.bindString(9, value.getResultStatus());
        if (value.getResult() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getResult());
        }
        if (value.getResultImperial() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getResultImperial());
        }
        if (value.getSplitResult() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSplitResult());
        }
        if (value.getLapResult() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLapResult());
        }
        if (value.getWindReading() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getWindReading());
        }
        stmt.bindString(15, value.getRecord());
        final String _tmp_1;
        _tmp_1 = modelConverters.StringListToString(value.getRecords());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        if (value.getReactionTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getReactionTime());
        }
        stmt.bindLong(18, value.getDecimalDigits());
        stmt.bindString(19, value.getTimingMode());
        final Long _tmp_2;
        _tmp_2 = modelConverters.InstantToLong(value.getLocalUpdatedDate());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_2);
        }
      }
    };
    this.updateAdapterOfRosterResult = new EntityDeletionOrUpdateAdapter<RosterResult>(__db) {
      @Override
      protected String createQuery() {
        // Rewrites all twenty columns of the row whose meetingParticipantIdFk and attempt equal
        // the entity's. If a new value breaks a constraint, OR ABORT undoes this statement's
        // change and raises an error, which then propagates to the caller.
        return "UPDATE OR ABORT `Result` SET `meetingParticipantIdFk` = ?,`meetingIdFk` = ?,`meetingEventIdFk` = ?,`updatedDate` = ?,`targetHeight` = ?,`targetHeightImperial` = ?,`attempt` = ?,`jumpAttempts` = ?,`resultStatus` = ?,`result` = ?,`resultImperial` = ?,`splitResult` = ?,`lapResult` = ?,`windReading` = ?,`record` = ?,`records` = ?,`reactionTime` = ?,`decimalDigits` = ?,`timingMode` = ?,`localUpdatedDate` = ? WHERE `meetingParticipantIdFk` = ? AND `attempt` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, RosterResult value) {
        // Positions 1 to 20 are the SET values, in the same order as the two insert adapters.
        stmt.bindLong(1, value.getMeetingParticipantIdFk());
        stmt.bindLong(2, value.getMeetingIdFk());
        stmt.bindLong(3, value.getMeetingEventIdFk());
        final Long _tmp;
        _tmp = modelConverters.InstantToLong(value.getUpdatedDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getTargetHeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTargetHeight());
        }
        if (value.getTargetHeightImperial() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTargetHeightImperial());
        }
        stmt.bindLong(7, value.getAttempt());
        if (value.getJumpAttempts() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJumpAttempts());
        }
        stmt.bindString(9, value.getResultStatus());
        if (value.getResult() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getResult());
        }
        if (value.getResultImperial() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getResultImperial());
        }
        if (value.getSplitResult() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSplitResult());
        }
        if (value.getLapResult() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLapResult());
        }
        if (value.getWindReading() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getWindReading());
        }
        stmt.bindString(15, value.getRecord());
        final String _tmp_1;
        _tmp_1 = modelConverters.StringListToString(value.getRecords());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        if (value.getReactionTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getReactionTime());
        }
        stmt.bindLong(18, value.getDecimalDigits());
        stmt.bindString(19, value.getTimingMode());
        final Long _tmp_2;
        _tmp_2 = modelConverters.InstantToLong(value.getLocalUpdatedDate());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_2);
        }
        // Positions 21 and 22 fill the WHERE clause from the same entity, so the key written in
        // SET always equals the key being matched. This update can change any other column, but it
        // cannot move a row to a different participant or attempt.
        stmt.bindLong(21, value.getMeetingParticipantIdFk());
        stmt.bindLong(22, value.getAttempt());
      }
    };
  }

  /**
   * Adds one row through the INSERT OR IGNORE adapter and returns the id reported by
   * insertAndReturnId.
   */
  @Override
  public long insert(final RosterResult itm) {
    // Throws if the current context belongs to a suspending transaction, before any transaction is
    // opened.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfRosterResult.insertAndReturnId(itm);
      // Marks the transaction successful only after the insert has returned. endTransaction in the
      // finally block then commits; if the insert threw before this line, it rolls back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts every item in one transaction and returns one id per item, in the collection's
   * iteration order. An exception from any item rolls back all the items inserted before it.
   */
  @Override
  public List<Long> insert(final Collection<? extends RosterResult> itm) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      List<Long> _result = insertionAdapterOfRosterResult.insertAndReturnIdsList(itm);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Replaces conflicting rows instead of skipping them. Choosing between insert and insertAll
   * therefore decides whether an existing row with the same key survives.
   */
  @Override
  public void insertAll(final Collection<RosterResult> results) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfRosterResultOrReplace.insert(results);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Runs the UPDATE for one entity. The affected-row count from handle is dropped, so an entity
   * that matches no row changes nothing and reports nothing.
   */
  @Override
  public void update(final RosterResult r) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapterOfRosterResult.handle(r);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates each entity in turn within one transaction. One failing statement rolls back the
   * updates already applied in this call.
   */
  @Override
  public void update(final Collection<? extends RosterResult> r) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapterOfRosterResult.handleMultiple(r);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Wraps the base class's upsert in a transaction, so every statement it issues commits or rolls
   * back together. Unlike the other writes, it does not call assertNotSuspendingTransaction first.
   */
  @Override
  public void upsert(final RosterResult entity) {
    db.beginTransaction();
    try {
      super.upsert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Wraps the collection form the same way, so the whole list commits as one unit.
   */
  @Override
  public void upsert(final Collection<? extends RosterResult> entityList) {
    db.beginTransaction();
    try {
      super.upsert(entityList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns every result row for one participant, sorted by attempt in ascending order. A
   * participant with no rows gives an empty list, not null.
   */
  @Override
  public List<RosterResult> getForParticipantWithId(final long id) {
    final String _sql = "SELECT * FROM Result WHERE meetingParticipantIdFk = ? ORDER BY attempt";
    // Borrows a pooled query object sized for one argument. The finally block hands it back with
    // release after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Parameter positions start at 1 in SQLite, so the participant id fills the single placeholder
    // at index 1.
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal, and the false flag leaves the returned cursor
    // uncopied.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Each column position is looked up once by name before the loop. This makes the mapping
      // independent of the column order of SELECT *, but a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfMeetingParticipantIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantIdFk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfTargetHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetHeight");
      final int _cursorIndexOfTargetHeightImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "targetHeightImperial");
      final int _cursorIndexOfAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt");
      final int _cursorIndexOfJumpAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpAttempts");
      final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultStatus");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfResultImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "resultImperial");
      final int _cursorIndexOfSplitResult = CursorUtil.getColumnIndexOrThrow(_cursor, "splitResult");
      final int _cursorIndexOfLapResult = CursorUtil.getColumnIndexOrThrow(_cursor, "lapResult");
      final int _cursorIndexOfWindReading = CursorUtil.getColumnIndexOrThrow(_cursor, "windReading");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "records");
      final int _cursorIndexOfReactionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionTime");
      final int _cursorIndexOfDecimalDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalDigits");
      final int _cursorIndexOfTimingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "timingMode");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      // The list is sized to the cursor's row count up front, so adding rows does not make it
      // grow.
      final List<RosterResult> _result = new ArrayList<RosterResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RosterResult _item;
        final long _tmpMeetingParticipantIdFk;
        _tmpMeetingParticipantIdFk = _cursor.getLong(_cursorIndexOfMeetingParticipantIdFk);
        final long _tmpMeetingIdFk;
        _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
        final long _tmpMeetingEventIdFk;
        _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
        final org.joda.time.Instant _tmpUpdatedDate;
        final Long _tmp;
        // updatedDate is read as nullable and passed through the converter. If the converter gives
        // null, the whole read stops with IllegalStateException, so one such row makes the method
        // throw instead of returning a partial list.
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        _tmpUpdatedDate = modelConverters.LongToInstant(_tmp);
        if (_tmpUpdatedDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        }
        final Long _tmpTargetHeight;
        // Nullable columns are checked with isNull first, because getLong has no null result and
        // would hand back a number for a NULL cell.
        if (_cursor.isNull(_cursorIndexOfTargetHeight)) {
          _tmpTargetHeight = null;
        } else {
          _tmpTargetHeight = _cursor.getLong(_cursorIndexOfTargetHeight);
        }
        final Long _tmpTargetHeightImperial;
        if (_cursor.isNull(_cursorIndexOfTargetHeightImperial)) {
          _tmpTargetHeightImperial = null;
        } else {
          _tmpTargetHeightImperial = _cursor.getLong(_cursorIndexOfTargetHeightImperial);
        }
        final int _tmpAttempt;
        // attempt, like decimalDigits further down, is a plain int read with no null check.
        _tmpAttempt = _cursor.getInt(_cursorIndexOfAttempt);
        final String _tmpJumpAttempts;
        if (_cursor.isNull(_cursorIndexOfJumpAttempts)) {
          _tmpJumpAttempts = null;
        } else {
          _tmpJumpAttempts = _cursor.getString(_cursorIndexOfJumpAttempts);
        }
        final String _tmpResultStatus;
        // resultStatus, record and timingMode are read with getString and no isNull check,
        // matching the non-null binding used when writing.
        _tmpResultStatus = _cursor.getString(_cursorIndexOfResultStatus);
        final Long _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getLong(_cursorIndexOfResult);
        }
        final Long _tmpResultImperial;
        if (_cursor.isNull(_cursorIndexOfResultImperial)) {
          _tmpResultImperial = null;
        } else {
          _tmpResultImperial = _cursor.getLong(_cursorIndexOfResultImperial);
        }
        final Long _tmpSplitResult;
        if (_cursor.isNull(_cursorIndexOfSplitResult)) {
          _tmpSplitResult = null;
        } else {
          _tmpSplitResult = _cursor.getLong(_cursorIndexOfSplitResult);
        }
        final Long _tmpLapResult;
        if (_cursor.isNull(_cursorIndexOfLapResult)) {
          _tmpLapResult = null;
        } else {
          _tmpLapResult = _cursor.getLong(_cursorIndexOfLapResult);
        }
        final Long _tmpWindReading;
        if (_cursor.isNull(_cursorIndexOfWindReading)) {
          _tmpWindReading = null;
        } else {
          _tmpWindReading = _cursor.getLong(_cursorIndexOfWindReading);
        }
        final String _tmpRecord;
        _tmpRecord = _cursor.getString(_cursorIndexOfRecord);
        final java.util.List<String> _tmpRecords;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRecords)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRecords);
        }
        // The stored text, or null, goes through StringToStringList. A null list fails the read
        // just as a null updatedDate does, so the records column needs a value the converter can
        // turn into a list.
        _tmpRecords = modelConverters.StringToStringList(_tmp_1);
        if (_tmpRecords == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
        }
        final Integer _tmpReactionTime;
        if (_cursor.isNull(_cursorIndexOfReactionTime)) {
          _tmpReactionTime = null;
        } else {
          // reactionTime is the only nullable Integer column, so it is read with getInt instead of
          // getLong.
          _tmpReactionTime = _cursor.getInt(_cursorIndexOfReactionTime);
        }
        final int _tmpDecimalDigits;
        _tmpDecimalDigits = _cursor.getInt(_cursorIndexOfDecimalDigits);
        final String _tmpTimingMode;
        _tmpTimingMode = _cursor.getString(_cursorIndexOfTimingMode);
        final org.joda.time.Instant _tmpLocalUpdatedDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
        }
        // localUpdatedDate may be null and is passed on without a check, unlike updatedDate.
        _tmpLocalUpdatedDate = modelConverters.LongToInstant(_tmp_2);
        // The arguments follow RosterResult's constructor order, which here matches the table's
        // column order. Reordering either one means updating this call.
        _item = new RosterResult(_tmpMeetingParticipantIdFk,_tmpMeetingIdFk,_tmpMeetingEventIdFk,_tmpUpdatedDate,_tmpTargetHeight,_tmpTargetHeightImperial,_tmpAttempt,_tmpJumpAttempts,_tmpResultStatus,_tmpResult,_tmpResultImperial,_tmpSplitResult,_tmpLapResult,_tmpWindReading,_tmpRecord,_tmpRecords,_tmpReactionTime,_tmpDecimalDigits,_tmpTimingMode,_tmpLocalUpdatedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released. Both steps run even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of one meeting whose localUpdatedDate is set. The SQL has no ORDER BY, so
   * the row order is whatever SQLite yields.
   */
  @Override
  public List<RosterResult> getUpdatesForMeetingId(final long id) {
    // IS NOT NULL keeps only rows that carry the marker. Rows cleared by resetLocalUpdates drop
    // out of this result.
    final String _sql = "SELECT * FROM Result WHERE meetingIdFk = ? AND localUpdatedDate IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    // The row mapping below matches getForParticipantWithId, including the IllegalStateException
    // for a null updatedDate or records value.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfMeetingParticipantIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantIdFk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfTargetHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetHeight");
      final int _cursorIndexOfTargetHeightImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "targetHeightImperial");
      final int _cursorIndexOfAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt");
      final int _cursorIndexOfJumpAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpAttempts");
      final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultStatus");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfResultImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "resultImperial");
      final int _cursorIndexOfSplitResult = CursorUtil.getColumnIndexOrThrow(_cursor, "splitResult");
      final int _cursorIndexOfLapResult = CursorUtil.getColumnIndexOrThrow(_cursor, "lapResult");
      final int _cursorIndexOfWindReading = CursorUtil.getColumnIndexOrThrow(_cursor, "windReading");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "records");
      final int _cursorIndexOfReactionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionTime");
      final int _cursorIndexOfDecimalDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalDigits");
      final int _cursorIndexOfTimingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "timingMode");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      final List<RosterResult> _result = new ArrayList<RosterResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RosterResult _item;
        final long _tmpMeetingParticipantIdFk;
        _tmpMeetingParticipantIdFk = _cursor.getLong(_cursorIndexOfMeetingParticipantIdFk);
        final long _tmpMeetingIdFk;
        _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
        final long _tmpMeetingEventIdFk;
        _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
        final org.joda.time.Instant _tmpUpdatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        // As in the other queries, a null updatedDate after conversion aborts the whole list.
        _tmpUpdatedDate = modelConverters.LongToInstant(_tmp);
        if (_tmpUpdatedDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        }
        final Long _tmpTargetHeight;
        if (_cursor.isNull(_cursorIndexOfTargetHeight)) {
          _tmpTargetHeight = null;
        } else {
          _tmpTargetHeight = _cursor.getLong(_cursorIndexOfTargetHeight);
        }
        final Long _tmpTargetHeightImperial;
        if (_cursor.isNull(_cursorIndexOfTargetHeightImperial)) {
          _tmpTargetHeightImperial = null;
        } else {
          _tmpTargetHeightImperial = _cursor.getLong(_cursorIndexOfTargetHeightImperial);
        }
        final int _tmpAttempt;
        _tmpAttempt = _cursor.getInt(_cursorIndexOfAttempt);
        final String _tmpJumpAttempts;
        if (_cursor.isNull(_cursorIndexOfJumpAttempts)) {
          _tmpJumpAttempts = null;
        } else {
          _tmpJumpAttempts = _cursor.getString(_cursorIndexOfJumpAttempts);
        }
        final String _tmpResultStatus;
        _tmpResultStatus = _cursor.getString(_cursorIndexOfResultStatus);
        final Long _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getLong(_cursorIndexOfResult);
        }
        final Long _tmpResultImperial;
        if (_cursor.isNull(_cursorIndexOfResultImperial)) {
          _tmpResultImperial = null;
        } else {
          _tmpResultImperial = _cursor.getLong(_cursorIndexOfResultImperial);
        }
        final Long _tmpSplitResult;
        if (_cursor.isNull(_cursorIndexOfSplitResult)) {
          _tmpSplitResult = null;
        } else {
          _tmpSplitResult = _cursor.getLong(_cursorIndexOfSplitResult);
        }
        final Long _tmpLapResult;
        if (_cursor.isNull(_cursorIndexOfLapResult)) {
          _tmpLapResult = null;
        } else {
          _tmpLapResult = _cursor.getLong(_cursorIndexOfLapResult);
        }
        final Long _tmpWindReading;
        if (_cursor.isNull(_cursorIndexOfWindReading)) {
          _tmpWindReading = null;
        } else {
          _tmpWindReading = _cursor.getLong(_cursorIndexOfWindReading);
        }
        final String _tmpRecord;
        _tmpRecord = _cursor.getString(_cursorIndexOfRecord);
        final java.util.List<String> _tmpRecords;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRecords)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRecords);
        }
        // Records must convert to a non-null list here as well, or the read throws.
        _tmpRecords = modelConverters.StringToStringList(_tmp_1);
        if (_tmpRecords == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
        }
        final Integer _tmpReactionTime;
        if (_cursor.isNull(_cursorIndexOfReactionTime)) {
          _tmpReactionTime = null;
        } else {
          _tmpReactionTime = _cursor.getInt(_cursorIndexOfReactionTime);
        }
        final int _tmpDecimalDigits;
        _tmpDecimalDigits = _cursor.getInt(_cursorIndexOfDecimalDigits);
        final String _tmpTimingMode;
        _tmpTimingMode = _cursor.getString(_cursorIndexOfTimingMode);
        final org.joda.time.Instant _tmpLocalUpdatedDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
        }
        _tmpLocalUpdatedDate = modelConverters.LongToInstant(_tmp_2);
        _item = new RosterResult(_tmpMeetingParticipantIdFk,_tmpMeetingIdFk,_tmpMeetingEventIdFk,_tmpUpdatedDate,_tmpTargetHeight,_tmpTargetHeightImperial,_tmpAttempt,_tmpJumpAttempts,_tmpResultStatus,_tmpResult,_tmpResultImperial,_tmpSplitResult,_tmpLapResult,_tmpWindReading,_tmpRecord,_tmpRecords,_tmpReactionTime,_tmpDecimalDigits,_tmpTimingMode,_tmpLocalUpdatedDate);
        _result.add(_item);
      }
      // Returns an empty list when the meeting has no marked rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows the same search to events whose id is in meIds. The SQL is built on each call because
   * the number of placeholders depends on the set size. For a set of three ids the text ends in IN
   * (?,?,?) and four arguments are bound: the meeting id at 1, then the event ids at 2, 3 and 4 in
   * the set's iteration order.
   */
  @Override
  public List<RosterResult> getUpdatesForMeetingId(final long id, final Set<Long> meIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Result WHERE meetingIdFk = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND localUpdatedDate IS NOT NULL AND meetingEventIdFk IN (");
    // An empty set gives an IN list with no placeholders and an argument count of 1.
    final int _inputSize = meIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    // The pooled query is acquired with the exact argument count, so each ? has a slot to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Event ids start at position 2 because position 1 holds the meeting id.
    _argIndex = 2;
    for (Long _item : meIds) {
      // Each Long is unboxed for bindLong, so a null element in the set throws
      // NullPointerException before the query runs.
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    db.assertNotSuspendingTransaction();
    // The mapping from here on is the same as the single-argument overload.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfMeetingParticipantIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantIdFk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfTargetHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "targetHeight");
      final int _cursorIndexOfTargetHeightImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "targetHeightImperial");
      final int _cursorIndexOfAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "attempt");
      final int _cursorIndexOfJumpAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpAttempts");
      final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultStatus");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfResultImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "resultImperial");
      final int _cursorIndexOfSplitResult = CursorUtil.getColumnIndexOrThrow(_cursor, "splitResult");
      final int _cursorIndexOfLapResult = CursorUtil.getColumnIndexOrThrow(_cursor, "lapResult");
      final int _cursorIndexOfWindReading = CursorUtil.getColumnIndexOrThrow(_cursor, "windReading");
      final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
      final int _cursorIndexOfRecords = CursorUtil.getColumnIndexOrThrow(_cursor, "records");
      final int _cursorIndexOfReactionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionTime");
      final int _cursorIndexOfDecimalDigits = CursorUtil.getColumnIndexOrThrow(_cursor, "decimalDigits");
      final int _cursorIndexOfTimingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "timingMode");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      final List<RosterResult> _result = new ArrayList<RosterResult>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RosterResult _item_1;
        final long _tmpMeetingParticipantIdFk;
        _tmpMeetingParticipantIdFk = _cursor.getLong(_cursorIndexOfMeetingParticipantIdFk);
        final long _tmpMeetingIdFk;
        _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
        final long _tmpMeetingEventIdFk;
        _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
        final org.joda.time.Instant _tmpUpdatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        _tmpUpdatedDate = modelConverters.LongToInstant(_tmp);
        if (_tmpUpdatedDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        }
        final Long _tmpTargetHeight;
        if (_cursor.isNull(_cursorIndexOfTargetHeight)) {
          _tmpTargetHeight = null;
        } else {
          _tmpTargetHeight = _cursor.getLong(_cursorIndexOfTargetHeight);
        }
        final Long _tmpTargetHeightImperial;
        if (_cursor.isNull(_cursorIndexOfTargetHeightImperial)) {
          _tmpTargetHeightImperial = null;
        } else {
          _tmpTargetHeightImperial = _cursor.getLong(_cursorIndexOfTargetHeightImperial);
        }
        final int _tmpAttempt;
        _tmpAttempt = _cursor.getInt(_cursorIndexOfAttempt);
        final String _tmpJumpAttempts;
        if (_cursor.isNull(_cursorIndexOfJumpAttempts)) {
          _tmpJumpAttempts = null;
        } else {
          _tmpJumpAttempts = _cursor.getString(_cursorIndexOfJumpAttempts);
        }
        final String _tmpResultStatus;
        _tmpResultStatus = _cursor.getString(_cursorIndexOfResultStatus);
        final Long _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getLong(_cursorIndexOfResult);
        }
        final Long _tmpResultImperial;
        if (_cursor.isNull(_cursorIndexOfResultImperial)) {
          _tmpResultImperial = null;
        } else {
          _tmpResultImperial = _cursor.getLong(_cursorIndexOfResultImperial);
        }
        final Long _tmpSplitResult;
        if (_cursor.isNull(_cursorIndexOfSplitResult)) {
          _tmpSplitResult = null;
        } else {
          _tmpSplitResult = _cursor.getLong(_cursorIndexOfSplitResult);
        }
        final Long _tmpLapResult;
        if (_cursor.isNull(_cursorIndexOfLapResult)) {
          _tmpLapResult = null;
        } else {
          _tmpLapResult = _cursor.getLong(_cursorIndexOfLapResult);
        }
        final Long _tmpWindReading;
        if (_cursor.isNull(_cursorIndexOfWindReading)) {
          _tmpWindReading = null;
        } else {
          _tmpWindReading = _cursor.getLong(_cursorIndexOfWindReading);
        }
        final String _tmpRecord;
        _tmpRecord = _cursor.getString(_cursorIndexOfRecord);
        final java.util.List<String> _tmpRecords;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRecords)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRecords);
        }
        _tmpRecords = modelConverters.StringToStringList(_tmp_1);
        if (_tmpRecords == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
        }
        final Integer _tmpReactionTime;
        if (_cursor.isNull(_cursorIndexOfReactionTime)) {
          _tmpReactionTime = null;
        } else {
          _tmpReactionTime = _cursor.getInt(_cursorIndexOfReactionTime);
        }
        final int _tmpDecimalDigits;
        _tmpDecimalDigits = _cursor.getInt(_cursorIndexOfDecimalDigits);
        final String _tmpTimingMode;
        _tmpTimingMode = _cursor.getString(_cursorIndexOfTimingMode);
        final org.joda.time.Instant _tmpLocalUpdatedDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
        }
        _tmpLocalUpdatedDate = modelConverters.LongToInstant(_tmp_2);
        _item_1 = new RosterResult(_tmpMeetingParticipantIdFk,_tmpMeetingIdFk,_tmpMeetingEventIdFk,_tmpUpdatedDate,_tmpTargetHeight,_tmpTargetHeightImperial,_tmpAttempt,_tmpJumpAttempts,_tmpResultStatus,_tmpResult,_tmpResultImperial,_tmpSplitResult,_tmpLapResult,_tmpWindReading,_tmpRecord,_tmpRecords,_tmpReactionTime,_tmpDecimalDigits,_tmpTimingMode,_tmpLocalUpdatedDate);
        _result.add(_item_1);
      }
      // Rows of events outside meIds never reach this list, even when they carry the marker.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every result row of any of the given participant ids with one DELETE ... IN statement.
   * The statement is compiled and bound before the transaction starts and executed inside it.
   */
  @Override
  public void _deleteForParticipantsWithIds(final Set<Long> ids) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Result WHERE meetingParticipantIdFk IN (");
    // The placeholder count equals ids.size(). For ids {5, 9} the SQL ends in IN (?,?), with 5
    // bound at 1 and 9 at 2, following the set's iteration order.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled from fresh SQL on each call because its placeholder count varies
    // with the set.
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id in the set throws NullPointerException on unboxing, before the transaction
      // begins.
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    db.beginTransaction();
    try {
      // The deleted-row count is not returned, and matching no rows is not an error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Clears the localUpdatedDate marker for one participant, but only on rows whose current marker
   * equals one of the given instants. A row whose marker has since changed to a value not in the
   * set keeps it and is still returned by getUpdatesForMeetingId. For example, with timeStamps
   * {t1}, a row holding t1 goes to NULL while a row holding t2 stays marked.
   */
  @Override
  public void resetLocalUpdates(final long id, final Set<org.joda.time.Instant> timeStamps) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE OR ABORT Result SET localUpdatedDate = NULL WHERE meetingParticipantIdFk=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND localUpdatedDate IN (");
    StringUtil.appendPlaceholders(_stringBuilder, timeStamps.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    // Position 1 is the participant id and the timestamps fill positions 2 onward, so two instants
    // give a statement with three arguments.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    for (org.joda.time.Instant _item : timeStamps) {
      final Long _tmp;
      // Each Instant goes through the same converter the adapters use when writing
      // localUpdatedDate, so equal instants compare equal in their stored form. A null conversion
      // binds NULL, which an SQL IN comparison never matches.
      _tmp = modelConverters.InstantToLong(_item);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex ++;
    }
    db.beginTransaction();
    try {
      // Only one column is set to NULL. A constraint error aborts this statement, and since
      // setTransactionSuccessful is then skipped, the transaction rolls back.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns an empty list: this class needs no converter instances from the database builder,
   * because it creates its own ModelConverters field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
