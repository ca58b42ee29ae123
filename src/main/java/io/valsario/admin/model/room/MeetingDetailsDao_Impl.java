/*
 * Stores one MeetingDetails row per meetingIdPk, with its AclPermission list kept in a single text
 * column. A ModelConverters instance turns the list into a String when the insert and update
 * adapters bind it. It turns the stored String back into a list when getForMeetingId reads the
 * row. Inserts and updates each run in their own transaction, and the upsert overloads wrap the
 * parent's upsert in one.
 */
package io.valsario.admin.model.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.valsario.admin.model.dto.AclPermission;
import io.valsario.admin.services.ModelConverters;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class MeetingDetailsDao_Impl extends MeetingDetailsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MeetingDetails> insertionAdapterOfMeetingDetails;

  private final EntityDeletionOrUpdateAdapter<MeetingDetails> updateAdapterOfMeetingDetails;

  /**
   * One converter instance serves both adapters and the read path.
   */
  private final ModelConverters modelConverters = new ModelConverters();

  public MeetingDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE leaves an existing row for the same meetingIdPk untouched, so insert cannot change
    // stored permissions; changing them takes update.
    this.insertionAdapterOfMeetingDetails = new EntityInsertionAdapter<MeetingDetails>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `MeetingDetails` (`meetingIdPk`,`permissions`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MeetingDetails value) {
        stmt.bindLong(1, value.getMeetingIdPk());
        final String _tmp;
        // A null result from the converter is stored as SQL NULL instead of being passed to
        // bindString, which needs a non-null String.
        _tmp = modelConverters.PermissionListToString(value.getPermissions());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.updateAdapterOfMeetingDetails = new EntityDeletionOrUpdateAdapter<MeetingDetails>(__db) {
      @Override
      protected String createQuery() {
        // meetingIdPk is bound both as the new value and as the WHERE key, so the key itself never
        // changes through update.
        return "UPDATE OR ABORT `MeetingDetails` SET `meetingIdPk` = ?,`permissions` = ? WHERE `meetingIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MeetingDetails value) {
        stmt.bindLong(1, value.getMeetingIdPk());
        final String _tmp;
        _tmp = modelConverters.PermissionListToString(value.getPermissions());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getMeetingIdPk());
      }
    };
  }

  @Override
  public long insert(final MeetingDetails obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = insertionAdapterOfMeetingDetails.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends MeetingDetails> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = insertionAdapterOfMeetingDetails.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MeetingDetails obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      updateAdapterOfMeetingDetails.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends MeetingDetails> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      updateAdapterOfMeetingDetails.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final MeetingDetails obj) {
    __db.beginTransaction();
    try {
      MeetingDetailsDao_Impl.super.upsert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends MeetingDetails> objList) {
    __db.beginTransaction();
    try {
      MeetingDetailsDao_Impl.super.upsert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MeetingDetails getForMeetingId(final long pMeetingId) {
    final String _sql = "SELECT * FROM MeetingDetails WHERE meetingIdPk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pMeetingId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeetingIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdPk");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final MeetingDetails _result;
      if(_cursor.moveToFirst()) {
        final long _tmpMeetingIdPk;
        _tmpMeetingIdPk = _cursor.getLong(_cursorIndexOfMeetingIdPk);
        final List<AclPermission> _tmpPermissions;
        final String _tmp;
        // A NULL column is handed to the converter as null rather than read as a String.
        if (_cursor.isNull(_cursorIndexOfPermissions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPermissions);
        }
        _tmpPermissions = modelConverters.StringToPermissionList(_tmp);
        // If the converter gives null, the read fails with IllegalStateException instead of
        // building a MeetingDetails without a list. A stored value the converter maps to null
        // therefore makes this method throw.
        if(_tmpPermissions == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<io.valsario.admin.model.dto.AclPermission>', but it was NULL.");
        }
        _result = new MeetingDetails(_tmpMeetingIdPk,_tmpPermissions);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query in finally frees both even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
