/*
 * Stores and loads MeetingTeamAssignment rows through Room on SQLite. It supports inserts that
 * skip conflicts, updates matched by primary key, transactional wrappers around the base class's
 * upserts, and a read of every assignment for one meeting. The constructor prepares the insert and
 * update statements once on the shared database handle. The same nine columns appear in the same
 * order in both SQL texts, the bind methods and the cursor mapping, so a column change must be
 * made in all four places. Nullable club id, position, score and place become SQL NULL on the way
 * in and Java null on the way out.
 */
package io.valsario.admin.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MeetingTeamAssignmentDao_Impl extends MeetingTeamAssignmentDao {
  // Database handle shared by both adapters and every method for transactions and queries.
  private final RoomDatabase __db;

  // Because of OR IGNORE, an assignment whose primary key or other unique value already exists is
  // silently skipped instead of overwriting the stored row.
  private final EntityInsertionAdapter<MeetingTeamAssignment> __insertionAdapterOfMeetingTeamAssignment;

  // Because of OR ABORT, a constraint violation throws and aborts the update rather than skipping
  // the row.
  private final EntityDeletionOrUpdateAdapter<MeetingTeamAssignment> __updateAdapterOfMeetingTeamAssignment;

  public MeetingTeamAssignmentDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeetingTeamAssignment = new EntityInsertionAdapter<MeetingTeamAssignment>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `MeetingTeamAssignment` (`meetingTeamAssignmentIdPk`,`teamIdFk`,`clubIdFk`,`meetingIdFk`,`meetingTeamIdFk`,`teamCompetitionIdFk`,`position`,`score`,`place`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final MeetingTeamAssignment value) {
        // Indexes 1 to 9 follow the column list in createQuery; team, meeting, meeting-team and
        // team-competition ids are always bound as numbers.
        stmt.bindLong(1, value.getMeetingTeamAssignmentIdPk());
        stmt.bindLong(2, value.getTeamIdFk());
        if (value.getClubIdFk() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getClubIdFk());
        }
        stmt.bindLong(4, value.getMeetingIdFk());
        stmt.bindLong(5, value.getMeetingTeamIdFk());
        stmt.bindLong(6, value.getTeamCompetitionIdFk());
        // Position, score and place are Integer values widened to long for binding, with null
        // bound as SQL NULL so an unset result stays distinguishable from 0.
        if (value.getPosition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPosition());
        }
        if (value.getScore() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getScore());
        }
        if (value.getPlace() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPlace());
        }
      }
    };
    this.__updateAdapterOfMeetingTeamAssignment = new EntityDeletionOrUpdateAdapter<MeetingTeamAssignment>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `MeetingTeamAssignment` SET `meetingTeamAssignmentIdPk` = ?,`teamIdFk` = ?,`clubIdFk` = ?,`meetingIdFk` = ?,`meetingTeamIdFk` = ?,`teamCompetitionIdFk` = ?,`position` = ?,`score` = ?,`place` = ? WHERE `meetingTeamAssignmentIdPk` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final MeetingTeamAssignment value) {
        stmt.bindLong(1, value.getMeetingTeamAssignmentIdPk());
        stmt.bindLong(2, value.getTeamIdFk());
        if (value.getClubIdFk() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getClubIdFk());
        }
        stmt.bindLong(4, value.getMeetingIdFk());
        stmt.bindLong(5, value.getMeetingTeamIdFk());
        stmt.bindLong(6, value.getTeamCompetitionIdFk());
        if (value.getPosition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPosition());
        }
        if (value.getScore() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getScore());
        }
        if (value.getPlace() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPlace());
        }
        // Index 10 repeats the primary key for the WHERE clause, so the row is located by its id
        // and the id keeps its value; an object whose id has no row changes nothing.
        stmt.bindLong(10, value.getMeetingTeamAssignmentIdPk());
      }
    };
  }

  @Override
  public long insert(final MeetingTeamAssignment meetingTeamAssignment) {
    // Room refuses this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields -1 instead of a row id when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfMeetingTeamAssignment.insertAndReturnId(meetingTeamAssignment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends MeetingTeamAssignment> meetingTeamAssignments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned list has one entry per element in iteration order, with -1 marking each
      // skipped element.
      final List<Long> _result = __insertionAdapterOfMeetingTeamAssignment.insertAndReturnIdsList(meetingTeamAssignments);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MeetingTeamAssignment meetingTeamAssignment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any affected-row count is not returned, so a missing row goes unnoticed by the caller.
      __updateAdapterOfMeetingTeamAssignment.handle(meetingTeamAssignment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends MeetingTeamAssignment> meetingTeamAssignments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any element rolls back the whole batch, including updates already made,
      // because setTransactionSuccessful is never reached.
      __updateAdapterOfMeetingTeamAssignment.handleMultiple(meetingTeamAssignments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final MeetingTeamAssignment meetingTeamAssignment) {
    // The base class's upsert runs inside this transaction, so all of its steps commit together or
    // not at all; no suspending-transaction check is made here.
    __db.beginTransaction();
    try {
      super.upsert(meetingTeamAssignment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends MeetingTeamAssignment> meetingTeamAssignmentList) {
    __db.beginTransaction();
    try {
      super.upsert(meetingTeamAssignmentList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MeetingTeamAssignment> getForMeetingId(final long meetingId) {
    final String _sql = "SELECT * From MeetingTeamAssignment WHERE meetingIdFk = ?";
    // Takes a pooled query with room for one bound argument; it is released in the finally block
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop, and a missing column throws
      // rather than being read from the wrong position.
      final int _cursorIndexOfMeetingTeamAssignmentIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTeamAssignmentIdPk");
      final int _cursorIndexOfTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdFk");
      final int _cursorIndexOfClubIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdFk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfMeetingTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTeamIdFk");
      final int _cursorIndexOfTeamCompetitionIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "teamCompetitionIdFk");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      // A meeting with no assignments yields an empty list, never null.
      final List<MeetingTeamAssignment> _result = new ArrayList<MeetingTeamAssignment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeetingTeamAssignment _item;
        final long _tmpMeetingTeamAssignmentIdPk;
        _tmpMeetingTeamAssignmentIdPk = _cursor.getLong(_cursorIndexOfMeetingTeamAssignmentIdPk);
        final long _tmpTeamIdFk;
        _tmpTeamIdFk = _cursor.getLong(_cursorIndexOfTeamIdFk);
        final Long _tmpClubIdFk;
        // A NULL club id is read as null rather than passed to getLong, which keeps an absent club
        // distinct from an id.
        if (_cursor.isNull(_cursorIndexOfClubIdFk)) {
          _tmpClubIdFk = null;
        } else {
          _tmpClubIdFk = _cursor.getLong(_cursorIndexOfClubIdFk);
        }
        final long _tmpMeetingIdFk;
        _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
        final long _tmpMeetingTeamIdFk;
        _tmpMeetingTeamIdFk = _cursor.getLong(_cursorIndexOfMeetingTeamIdFk);
        final long _tmpTeamCompetitionIdFk;
        _tmpTeamCompetitionIdFk = _cursor.getLong(_cursorIndexOfTeamCompetitionIdFk);
        final Integer _tmpPosition;
        // Position, score and place are read with getInt after a NULL check, matching the Integer
        // fields that were widened to long on insert.
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null;
        } else {
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        }
        final Integer _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        }
        final Integer _tmpPlace;
        if (_cursor.isNull(_cursorIndexOfPlace)) {
          _tmpPlace = null;
        } else {
          _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
        }
        // Constructor arguments follow the same nine-column order as the SQL; swapping two
        // same-typed ids would compile but mix up the data.
        _item = new MeetingTeamAssignment(_tmpMeetingTeamAssignmentIdPk,_tmpTeamIdFk,_tmpClubIdFk,_tmpMeetingIdFk,_tmpMeetingTeamIdFk,_tmpTeamCompetitionIdFk,_tmpPosition,_tmpScore,_tmpPlace);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are required, since every column maps directly to an SQLite integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
