/*
 * Reads and writes ManualTimingOrder rows, each holding a bib, a finishOrder, a deviceId and keys
 * to a meeting and a meeting event. The constructor builds three statement adapters and two
 * reusable delete statements once, and the public methods run them on the shared RoomDatabase.
 * Each write runs inside its own transaction that commits only when setTransactionSuccessful is
 * reached, so an exception rolls it back. Single inserts skip conflicting rows, while insertAll
 * overwrites them. Reads and deletes select by meeting event, optionally narrowed to one deviceId,
 * and reads map each cursor row back to a ManualTimingOrder.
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

public final class ManualTimingOrderDao_Impl extends ManualTimingOrderDao {
  /**
   * Database that every statement and transaction in this class runs against; the adapters below
   * are bound to it at construction.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ManualTimingOrder> insertionAdapterOfManualTimingOrder;

  private final EntityInsertionAdapter<ManualTimingOrder> insertionAdapterOfManualTimingOrderReplace;

  private final EntityDeletionOrUpdateAdapter<ManualTimingOrder> updateAdapterOfManualTimingOrder;

  private final SharedSQLiteStatement preparedStmtOfDeleteForMeetingEventWithId;

  private final SharedSQLiteStatement preparedStmtOfDeleteForMeetingEventWithIdAndDeviceId;

  public ManualTimingOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Used by both insert methods: with OR IGNORE, a row that breaks a primary-key, uniqueness or
    // other constraint is skipped without an error, and the stored row stays unchanged.
    this.insertionAdapterOfManualTimingOrder = new EntityInsertionAdapter<ManualTimingOrder>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `ManualTimingOrder` (`id`,`manualTimingIdPk`,`meetingIdFk`,`meetingEventIdFk`,`deviceId`,`bib`,`finishOrder`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ManualTimingOrder value) {
        // A null id is written as SQL NULL, not 0; the remaining fields are primitives or Strings
        // bound as they are.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getManualTimingIdPk());
        stmt.bindLong(3, value.getMeetingIdFk());
        stmt.bindLong(4, value.getMeetingEventIdFk());
        // deviceId and bib have no null branch, so bindString needs them non-null here; the same
        // holds in the other two adapters.
        stmt.bindString(5, value.getDeviceId());
        stmt.bindString(6, value.getBib());
        stmt.bindLong(7, value.getFinishOrder());
      }
    };
    // Used only by insertAll: OR REPLACE deletes any existing row that conflicts with the new one
    // and then inserts it, so the incoming values win.
    this.insertionAdapterOfManualTimingOrderReplace = new EntityInsertionAdapter<ManualTimingOrder>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ManualTimingOrder` (`id`,`manualTimingIdPk`,`meetingIdFk`,`meetingEventIdFk`,`deviceId`,`bib`,`finishOrder`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ManualTimingOrder value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getManualTimingIdPk());
        stmt.bindLong(3, value.getMeetingIdFk());
        stmt.bindLong(4, value.getMeetingEventIdFk());
        stmt.bindString(5, value.getDeviceId());
        stmt.bindString(6, value.getBib());
        stmt.bindLong(7, value.getFinishOrder());
      }
    };
    // Used by both update methods; the row is located by its current id, so id is bound twice, as
    // the new value in parameter 1 and as the WHERE key in parameter 8.
    this.updateAdapterOfManualTimingOrder = new EntityDeletionOrUpdateAdapter<ManualTimingOrder>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint clash fail the statement with an exception, which propagates
        // out of update and rolls back its transaction.
        return "UPDATE OR ABORT `ManualTimingOrder` SET `id` = ?,`manualTimingIdPk` = ?,`meetingIdFk` = ?,`meetingEventIdFk` = ?,`deviceId` = ?,`bib` = ?,`finishOrder` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ManualTimingOrder value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getManualTimingIdPk());
        stmt.bindLong(3, value.getMeetingIdFk());
        stmt.bindLong(4, value.getMeetingEventIdFk());
        stmt.bindString(5, value.getDeviceId());
        stmt.bindString(6, value.getBib());
        stmt.bindLong(7, value.getFinishOrder());
        // A null id binds NULL to the WHERE clause, and id = NULL is never true in SQL, so such an
        // object updates no row.
        if (value.getId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getId());
        }
      }
    };
    // Shared statements are compiled once and reused; each caller must acquire one and later
    // release it, as the delete methods do.
    this.preparedStmtOfDeleteForMeetingEventWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ManualTimingOrder WHERE meetingEventIdFk = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteForMeetingEventWithIdAndDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ManualTimingOrder WHERE meetingEventIdFk = ? AND deviceId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ManualTimingOrder obj) {
    // Refuses to run while a suspending transaction is open on this thread, before starting this
    // blocking transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = insertionAdapterOfManualTimingOrder.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends ManualTimingOrder> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = insertionAdapterOfManualTimingOrder.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<ManualTimingOrder> mtoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      insertionAdapterOfManualTimingOrderReplace.insert(mtoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ManualTimingOrder obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      updateAdapterOfManualTimingOrder.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends ManualTimingOrder> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is updated within one transaction, so an ABORT on any of them rolls back the
      // earlier ones too.
      updateAdapterOfManualTimingOrder.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final ManualTimingOrder obj) {
    __db.beginTransaction();
    try {
      ManualTimingOrderDao_Impl.super.upsert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends ManualTimingOrder> objList) {
    __db.beginTransaction();
    try {
      ManualTimingOrderDao_Impl.super.upsert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForMeetingEventWithId(final long pMeetingEventId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteForMeetingEventWithId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pMeetingEventId);
    // The outer finally returns the statement for reuse even when executing it throws; the inner
    // one ends the transaction first.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      preparedStmtOfDeleteForMeetingEventWithId.release(_stmt);
    }
  }

  @Override
  public void deleteForMeetingEventWithId(final long pMeetingEventId, final String pScoringStationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteForMeetingEventWithIdAndDeviceId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pMeetingEventId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, pScoringStationId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      preparedStmtOfDeleteForMeetingEventWithIdAndDeviceId.release(_stmt);
    }
  }

  @Override
  public List<ManualTimingOrder> getForMeetingEventWithId(final long pMeetingEventId) {
    final String _sql = "SELECT * FROM ManualTimingOrder WHERE meetingEventIdFk = ?";
    // Takes a pooled query sized for one argument; the finally releases it back to the pool after
    // the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pMeetingEventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfManualTimingIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "manualTimingIdPk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfBib = CursorUtil.getColumnIndexOrThrow(_cursor, "bib");
      final int _cursorIndexOfFinishOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "finishOrder");
      // Sized from the row count so the list need not grow while it fills.
      final List<ManualTimingOrder> _result = new ArrayList<ManualTimingOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ManualTimingOrder _item;
        final Long _tmpId;
        // Only id is read as a nullable value; the other columns go straight into primitives or
        // Strings.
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
        final int _tmpFinishOrder;
        _tmpFinishOrder = _cursor.getInt(_cursorIndexOfFinishOrder);
        _item = new ManualTimingOrder(_tmpId,_tmpManualTimingIdPk,_tmpMeetingIdFk,_tmpMeetingEventIdFk,_tmpDeviceId,_tmpBib,_tmpFinishOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ManualTimingOrder> getForMeetingEventWithId(final long pMeetingEventId,
      final String pScoringStationId) {
    // Same mapping as the single-argument version, with deviceId matched exactly through a second
    // bound argument that bindString requires to be non-null.
    final String _sql = "SELECT * FROM ManualTimingOrder WHERE meetingEventIdFk = ? AND deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pMeetingEventId);
    _argIndex = 2;
    _statement.bindString(_argIndex, pScoringStationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfManualTimingIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "manualTimingIdPk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfBib = CursorUtil.getColumnIndexOrThrow(_cursor, "bib");
      final int _cursorIndexOfFinishOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "finishOrder");
      final List<ManualTimingOrder> _result = new ArrayList<ManualTimingOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ManualTimingOrder _item;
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
        final int _tmpFinishOrder;
        _tmpFinishOrder = _cursor.getInt(_cursorIndexOfFinishOrder);
        _item = new ManualTimingOrder(_tmpId,_tmpManualTimingIdPk,_tmpMeetingIdFk,_tmpMeetingEventIdFk,_tmpDeviceId,_tmpBib,_tmpFinishOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this entity needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
