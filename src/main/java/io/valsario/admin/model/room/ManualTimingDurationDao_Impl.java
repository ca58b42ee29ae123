/*
 * Stores and reads ManualTimingDuration rows through Room: the constructor builds every insert,
 * replace, update and delete statement once against the shared database, and each public method
 * then runs its work inside a database transaction. Writes bind an entity's seven fields into
 * fixed parameter slots, while reads bind an event id (and optionally a device id), run a SELECT
 * and turn each cursor row back into a ManualTimingDuration. The two upsert methods hand their
 * logic to the superclass but wrap it in a transaction, so its steps commit or roll back together.
 */
package io.valsario.admin.model.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ManualTimingDurationDao_Impl extends ManualTimingDurationDao {
  // Database that owns every adapter and shared statement below; all transactions in this class
  // begin and end on it.
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so a row that hits a uniqueness conflict is skipped rather than raising
  // an error; used by both insert overloads.
  private final EntityInsertionAdapter<ManualTimingDuration> __insertionAdapterOfManualTimingDuration;

  // Uses INSERT OR REPLACE, so a conflicting existing row is removed and the new one written in
  // its place; only insertAll uses it.
  private final EntityInsertionAdapter<ManualTimingDuration> __insertionAdapterOfManualTimingDurationReplace;

  // Matches rows by id, so it rewrites an existing row and never creates one.
  private final EntityDeletionOrUpdateAdapter<ManualTimingDuration> __updateAdapterOfManualTimingDuration;

  // Reused DELETE statement; acquire hands out a cached instance, and release must follow so that
  // instance can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteForMeetingEventWithId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteForMeetingEventWithIdAndDeviceId;

  public ManualTimingDurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfManualTimingDuration = new EntityInsertionAdapter<ManualTimingDuration>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `ManualTimingDuration` (`id`,`manualTimingIdPk`,`meetingIdFk`,`meetingEventIdFk`,`deviceId`,`bib`,`duration`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ManualTimingDuration entity) {
        // A missing id is bound as SQL NULL so the table's key rules decide the stored value. The
        // other six slots follow the column order in the query text, and bindString rejects null,
        // so deviceId and bib must be set.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getManualTimingIdPk());
        statement.bindLong(3, entity.getMeetingIdFk());
        statement.bindLong(4, entity.getMeetingEventIdFk());
        statement.bindString(5, entity.getDeviceId());
        statement.bindString(6, entity.getBib());
        statement.bindLong(7, entity.getDuration());
      }
    };
    this.__insertionAdapterOfManualTimingDurationReplace = new EntityInsertionAdapter<ManualTimingDuration>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ManualTimingDuration` (`id`,`manualTimingIdPk`,`meetingIdFk`,`meetingEventIdFk`,`deviceId`,`bib`,`duration`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ManualTimingDuration entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getManualTimingIdPk());
        statement.bindLong(3, entity.getMeetingIdFk());
        statement.bindLong(4, entity.getMeetingEventIdFk());
        statement.bindString(5, entity.getDeviceId());
        statement.bindString(6, entity.getBib());
        statement.bindLong(7, entity.getDuration());
      }
    };
    this.__updateAdapterOfManualTimingDuration = new EntityDeletionOrUpdateAdapter<ManualTimingDuration>(__db) {
      @Override
      protected String createQuery() {
        // The id is bound twice: slot 1 sets the column and slot 8 is the WHERE match. OR ABORT
        // makes a constraint failure abort the statement and throw.
        return "UPDATE OR ABORT `ManualTimingDuration` SET `id` = ?,`manualTimingIdPk` = ?,`meetingIdFk` = ?,`meetingEventIdFk` = ?,`deviceId` = ?,`bib` = ?,`duration` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ManualTimingDuration entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getManualTimingIdPk());
        statement.bindLong(3, entity.getMeetingIdFk());
        statement.bindLong(4, entity.getMeetingEventIdFk());
        statement.bindString(5, entity.getDeviceId());
        statement.bindString(6, entity.getBib());
        statement.bindLong(7, entity.getDuration());
        // With a null id the WHERE clause compares against NULL, which matches no row, so such an
        // update changes nothing.
        if (entity.getId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteForMeetingEventWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ManualTimingDuration WHERE meetingEventIdFk = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteForMeetingEventWithIdAndDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ManualTimingDuration WHERE meetingEventIdFk = ? AND deviceId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ManualTimingDuration obj) {
    // Rejects calls made from inside a suspending Room transaction, which this blocking method
    // cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; on Android a row skipped by OR IGNORE reports -1 instead.
      long _result = __insertionAdapterOfManualTimingDuration.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends ManualTimingDuration> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the collection's iteration order, with -1 for each row the IGNORE rule
      // skipped; an empty collection yields an empty list.
      List<Long> _result = __insertionAdapterOfManualTimingDuration.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<ManualTimingDuration> values) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces conflicting rows and returns no ids, unlike the insert overloads above.
      __insertionAdapterOfManualTimingDurationReplace.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ManualTimingDuration obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so a call whose id matches nothing finishes
      // silently.
      __updateAdapterOfManualTimingDuration.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends ManualTimingDuration> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is updated in turn within this single transaction; one failure rolls back the
      // whole batch.
      __updateAdapterOfManualTimingDuration.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final ManualTimingDuration obj) {
    // No suspending-transaction check is made here. Room transactions nest, so any transactions
    // the superclass logic opens join this one and commit only when it does.
    __db.beginTransaction();
    try {
      super.upsert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends ManualTimingDuration> objList) {
    __db.beginTransaction();
    try {
      super.upsert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForMeetingEventWithId(final long meetingEventId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts; the outer finally releases it even if
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForMeetingEventWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, meetingEventId);
    try {
      __db.beginTransaction();
      try {
        // The number of deleted rows is ignored; deleting for an event with no rows is not an
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteForMeetingEventWithId.release(_stmt);
    }
  }

  @Override
  public void deleteForMeetingEventWithId(final long meetingEventId, final String deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForMeetingEventWithIdAndDeviceId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, meetingEventId);
    _argIndex = 2;
    // bindString rejects null, so deviceId must be non-null here.
    _stmt.bindString(_argIndex, deviceId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteForMeetingEventWithIdAndDeviceId.release(_stmt);
    }
  }

  @Override
  public List<ManualTimingDuration> getForMeetingEventWithId(final long meetingEventId) {
    final String _sql = "SELECT * FROM ManualTimingDuration WHERE meetingEventIdFk = ?";
    // Takes a pooled query object sized for one argument; it goes back to the pool in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingEventId);
    __db.assertNotSuspendingTransaction();
    // The false flag returns the live cursor without copying it, and null means the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * fixes no column order; a missing column
      // throws instead of reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfManualTimingIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "manualTimingIdPk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfBib = CursorUtil.getColumnIndexOrThrow(_cursor, "bib");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      // The list is sized from the row count, and no match yields an empty list, never null.
      final List<ManualTimingDuration> _result = new ArrayList<ManualTimingDuration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ManualTimingDuration _item;
        final Long _tmpId;
        // Only id is nullable, so only it is checked with isNull. getLong on the other columns
        // would turn a stored NULL into 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpManualTimingIdPk;
        _tmpManualTimingIdPk = _cursor.getLong(_cursorIndexOfManualTimingIdPk);
        final long _tmpMeetingIdFk;
        _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
        final long _tmpMeetingEventIdFk;
        _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpBib;
        _tmpBib = _cursor.getString(_cursorIndexOfBib);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item = new ManualTimingDuration(_tmpId,_tmpManualTimingIdPk,_tmpMeetingIdFk,_tmpMeetingEventIdFk,_tmpDeviceId,_tmpBib,_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool on every path, including when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ManualTimingDuration> getForMeetingEventWithId(final long meetingEventId,
      final String deviceId) {
    // Filters on both columns, so only rows from that device for that event come back.
    final String _sql = "SELECT * FROM ManualTimingDuration WHERE meetingEventIdFk = ? AND deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingEventId);
    _argIndex = 2;
    // bindString rejects null, so a null deviceId throws before the query runs.
    _statement.bindString(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfManualTimingIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "manualTimingIdPk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfBib = CursorUtil.getColumnIndexOrThrow(_cursor, "bib");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final List<ManualTimingDuration> _result = new ArrayList<ManualTimingDuration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ManualTimingDuration _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpManualTimingIdPk;
        _tmpManualTimingIdPk = _cursor.getLong(_cursorIndexOfManualTimingIdPk);
        final long _tmpMeetingIdFk;
        _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
        final long _tmpMeetingEventIdFk;
        _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final String _tmpBib;
        _tmpBib = _cursor.getString(_cursorIndexOfBib);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item = new ManualTimingDuration(_tmpId,_tmpManualTimingIdPk,_tmpMeetingIdFk,_tmpMeetingEventIdFk,_tmpDeviceId,_tmpBib,_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Needs no type converters, since every column maps directly to a long, a Long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
