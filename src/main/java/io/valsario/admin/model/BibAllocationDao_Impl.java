/*
 * Reads and writes BibAllocation rows through Room on SQLite. It inserts while skipping
 * conflicting rows, updates by primary key, wraps the base class's upserts, and reads or deletes
 * all rows for one meeting. It can also delete rows by a set of primary keys. The constructor
 * builds the insert, update and per-meeting delete statements once against the shared database
 * handle. Every write runs inside a transaction, so an exception that skips
 * setTransactionSuccessful makes endTransaction roll the work back.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BibAllocationDao_Impl extends BibAllocationDao {
  // Single database handle used by all three statement holders and by every method for
  // transactions and queries.
  private final RoomDatabase __db;

  // Because of OR IGNORE, a row that breaks the primary key or another unique constraint is
  // skipped rather than replaced, and no exception is raised.
  private final EntityInsertionAdapter<BibAllocation> __insertionAdapterOfBibAllocation;

  // Because of OR ABORT, a constraint violation during an update throws, and the caller's
  // enclosing transaction is then rolled back.
  private final EntityDeletionOrUpdateAdapter<BibAllocation> __updateAdapterOfBibAllocation;

  // Compiled once and reused across calls, so every acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteForMeetingId;

  public BibAllocationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBibAllocation = new EntityInsertionAdapter<BibAllocation>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `BibAllocation` (`bibAllocationIdPk`,`meetingIdFk`,`athleteIdFk`,`relayIdFk`,`branchUuid`,`bib`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BibAllocation value) {
        // Indexes 1 to 6 must follow the column order written in createQuery; reordering one side
        // alone would store values in the wrong columns.
        stmt.bindLong(1, value.getBibAllocationIdPk());
        stmt.bindLong(2, value.getMeetingIdFk());
        // A null athlete id is stored as SQL NULL, and the relay id below is handled the same way,
        // so a row may carry either, both or neither.
        if (value.getAthleteIdFk() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getAthleteIdFk());
        }
        if (value.getRelayIdFk() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRelayIdFk());
        }
        stmt.bindString(5, value.getBranchUuid());
        stmt.bindString(6, value.getBib());
      }
    };
    this.__updateAdapterOfBibAllocation = new EntityDeletionOrUpdateAdapter<BibAllocation>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `BibAllocation` SET `bibAllocationIdPk` = ?,`meetingIdFk` = ?,`athleteIdFk` = ?,`relayIdFk` = ?,`branchUuid` = ?,`bib` = ? WHERE `bibAllocationIdPk` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BibAllocation value) {
        stmt.bindLong(1, value.getBibAllocationIdPk());
        stmt.bindLong(2, value.getMeetingIdFk());
        if (value.getAthleteIdFk() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getAthleteIdFk());
        }
        if (value.getRelayIdFk() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRelayIdFk());
        }
        stmt.bindString(5, value.getBranchUuid());
        stmt.bindString(6, value.getBib());
        // Index 7 fills the WHERE clause with the same key as index 1, so the row is found by its
        // own id and the id does not change; an object with id 12 touches only row 12, and if no
        // such row exists nothing is written and no error is raised.
        stmt.bindLong(7, value.getBibAllocationIdPk());
      }
    };
    this.__preparedStmtOfDeleteForMeetingId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BibAllocation WHERE meetingIdFk = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BibAllocation bibAllocation) {
    // Room rejects this blocking call while a suspending transaction is in progress on the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For a row skipped by OR IGNORE this yields -1 instead of a new row id.
      final long _result = __insertionAdapterOfBibAllocation.insertAndReturnId(bibAllocation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends BibAllocation> bibAllocations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per element in the collection's iteration order, with -1 for each element that was
      // ignored.
      final List<Long> _result = __insertionAdapterOfBibAllocation.insertAndReturnIdsList(bibAllocations);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BibAllocation bibAllocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether a matching row
      // existed.
      __updateAdapterOfBibAllocation.handle(bibAllocation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends BibAllocation> bibAllocations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element aborts, the earlier updates in the batch are rolled back with it, because
      // the exception skips setTransactionSuccessful.
      __updateAdapterOfBibAllocation.handleMultiple(bibAllocations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final BibAllocation bibAllocations) {
    // Whatever the base class's upsert does is committed or rolled back as one unit; unlike the
    // other writes, there is no suspending-transaction check here.
    __db.beginTransaction();
    try {
      super.upsert(bibAllocations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends BibAllocation> bibAllocationList) {
    __db.beginTransaction();
    try {
      super.upsert(bibAllocationList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForMeetingId(final long meetingId) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction opens, but the release in the outer finally still
    // runs if the delete throws, so the shared statement is always returned.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForMeetingId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, meetingId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteForMeetingId.release(_stmt);
    }
  }

  @Override
  public List<BibAllocation> getForMeetingId(final long meetingId) {
    final String _sql = "SELECT * FROM BibAllocation WHERE meetingIdFk = ?";
    // Takes a pooled query object sized for one argument; it is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingId);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up column positions by name once, before the loop, and throws if the result lacks a
      // column instead of reading the wrong data.
      final int _cursorIndexOfBibAllocationIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "bibAllocationIdPk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfAthleteIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteIdFk");
      final int _cursorIndexOfRelayIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "relayIdFk");
      final int _cursorIndexOfBranchUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "branchUuid");
      final int _cursorIndexOfBib = CursorUtil.getColumnIndexOrThrow(_cursor, "bib");
      // A meeting with no rows yields an empty list, not null.
      final List<BibAllocation> _result = new ArrayList<BibAllocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BibAllocation _item;
        final long _tmpBibAllocationIdPk;
        _tmpBibAllocationIdPk = _cursor.getLong(_cursorIndexOfBibAllocationIdPk);
        final long _tmpMeetingIdFk;
        _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
        final Long _tmpAthleteIdFk;
        // NULL is checked first so that a missing athlete id comes back as null rather than as a
        // number.
        if (_cursor.isNull(_cursorIndexOfAthleteIdFk)) {
          _tmpAthleteIdFk = null;
        } else {
          _tmpAthleteIdFk = _cursor.getLong(_cursorIndexOfAthleteIdFk);
        }
        final Long _tmpRelayIdFk;
        if (_cursor.isNull(_cursorIndexOfRelayIdFk)) {
          _tmpRelayIdFk = null;
        } else {
          _tmpRelayIdFk = _cursor.getLong(_cursorIndexOfRelayIdFk);
        }
        final String _tmpBranchUuid;
        _tmpBranchUuid = _cursor.getString(_cursorIndexOfBranchUuid);
        final String _tmpBib;
        _tmpBib = _cursor.getString(_cursorIndexOfBib);
        _item = new BibAllocation(_tmpBibAllocationIdPk,_tmpMeetingIdFk,_tmpAthleteIdFk,_tmpRelayIdFk,_tmpBranchUuid,_tmpBib);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithIds(final Set<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per id is appended, so a set of 3 ids produces "... IN (?,?,?)"; for that
    // reason the statement is compiled for each call.
    _stringBuilder.append("DELETE FROM BibAllocation WHERE bibAllocationIdPk IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in set iteration order, which is enough because every placeholder plays the
    // same role inside IN.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every column maps directly to an SQLite integer or text value, so no type converters are
  // required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
