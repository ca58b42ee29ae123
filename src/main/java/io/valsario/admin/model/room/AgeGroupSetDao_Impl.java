/*
 * Maps AgeGroupSetEntity objects to and from the four-column AgeGroupSet table. The constructor
 * builds an insert adapter and an update adapter that bind the wrapped AgeGroupSet's fields in
 * column order. The write methods run these adapters, or the parent's upsert, inside a transaction
 * that commits only when no exception escapes. getAll wraps each row in an entity, while getForId
 * returns the bare AgeGroupSet of the first match or null, and deleteWithIds builds its IN list at
 * call time from the ids given.
 */
package io.valsario.admin.model.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.valsario.roster.model.AgeGroupSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AgeGroupSetDao_Impl extends AgeGroupSetDao {
  private final RoomDatabase __db;

  // OR IGNORE: a conflicting row, such as a repeated ageGroupSetIdPk, is skipped and reported as
  // id -1 rather than thrown.
  private final EntityInsertionAdapter<AgeGroupSetEntity> __insertionAdapterOfAgeGroupSetEntity;

  private final EntityDeletionOrUpdateAdapter<AgeGroupSetEntity> __updateAdapterOfAgeGroupSetEntity;

  public AgeGroupSetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAgeGroupSetEntity = new EntityInsertionAdapter<AgeGroupSetEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `AgeGroupSet` (`ageGroupSetIdPk`,`type`,`countryCode`,`variant`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AgeGroupSetEntity value) {
        // All four values come from the wrapped AgeGroupSet; the three strings are bound with no
        // null handling.
        final AgeGroupSet entity = value.getAgeGroupSet();
        stmt.bindLong(1, entity.getAgeGroupSetIdPk());
        stmt.bindString(2, entity.getType());
        stmt.bindString(3, entity.getCountryCode());
        stmt.bindString(4, entity.getVariant());
      }
    };
    this.__updateAdapterOfAgeGroupSetEntity = new EntityDeletionOrUpdateAdapter<AgeGroupSetEntity>(__db) {
      @Override
      protected String createQuery() {
        // The key is both set and matched, so for ageGroupSetIdPk 4 parameters 1 and 5 are both 4.
        // OR ABORT turns a constraint failure into an exception, which rolls back the enclosing
        // transaction.
        return "UPDATE OR ABORT `AgeGroupSet` SET `ageGroupSetIdPk` = ?,`type` = ?,`countryCode` = ?,`variant` = ? WHERE `ageGroupSetIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AgeGroupSetEntity value) {
        final AgeGroupSet entity = value.getAgeGroupSet();
        stmt.bindLong(1, entity.getAgeGroupSetIdPk());
        stmt.bindString(2, entity.getType());
        stmt.bindString(3, entity.getCountryCode());
        stmt.bindString(4, entity.getVariant());
        stmt.bindLong(5, value.getAgeGroupSet().getAgeGroupSetIdPk());
      }
    };
  }

  @Override
  public long insert(final AgeGroupSetEntity obj) {
    // Fails fast if called while a coroutine-suspending transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id, or -1 if the insert was ignored.
      long _result = __insertionAdapterOfAgeGroupSetEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends AgeGroupSetEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per entity in iteration order, all committed together or not at all.
      List<Long> _result = __insertionAdapterOfAgeGroupSetEntity.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AgeGroupSetEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A key with no matching row updates nothing and raises no error.
      __updateAdapterOfAgeGroupSetEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends AgeGroupSetEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any entity rolls back every update in the call.
      __updateAdapterOfAgeGroupSetEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final AgeGroupSetEntity obj) {
    __db.beginTransaction();
    try {
      // Runs the parent's upsert logic inside one transaction so its steps land together.
      super.upsert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends AgeGroupSetEntity> objList) {
    __db.beginTransaction();
    try {
      // Same single-transaction wrapping, covering the whole collection.
      super.upsert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AgeGroupSetEntity> getAll() {
    final String _sql = "SELECT * FROM AgeGroupSet";
    // Pooled zero-argument query, released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name; a missing column throws.
      final int _cursorIndexOfAgeGroupSetIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupSetIdPk");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
      // An empty table yields an empty list, not null.
      final List<AgeGroupSetEntity> _result = new ArrayList<AgeGroupSetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AgeGroupSetEntity _item;
        final long _tmpAgeGroupSetIdPk;
        _tmpAgeGroupSetIdPk = _cursor.getLong(_cursorIndexOfAgeGroupSetIdPk);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpVariant;
        _tmpVariant = _cursor.getString(_cursorIndexOfVariant);
        final AgeGroupSet _tmpAgeGroupSet = new AgeGroupSet(_tmpAgeGroupSetIdPk,_tmpType,_tmpCountryCode,_tmpVariant);
        _item = new AgeGroupSetEntity(_tmpAgeGroupSet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AgeGroupSet getForId(final long id) {
    final String _sql = "SELECT * FROM AgeGroupSet WHERE ageGroupSetIdPk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAgeGroupSetIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupSetIdPk");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "variant");
      final AgeGroupSet _result;
      // Only the first row is read; when nothing matches, the method returns null, so callers must
      // handle a missing set.
      if(_cursor.moveToFirst()) {
        final long _tmpAgeGroupSetIdPk;
        _tmpAgeGroupSetIdPk = _cursor.getLong(_cursorIndexOfAgeGroupSetIdPk);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpVariant;
        _tmpVariant = _cursor.getString(_cursorIndexOfVariant);
        // Returns the plain AgeGroupSet, not an entity wrapper as getAll does.
        _result = new AgeGroupSet(_tmpAgeGroupSetIdPk,_tmpType,_tmpCountryCode,_tmpVariant);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit path so the cursor and pooled query are always freed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Placeholders are appended at call time to fit the list: ids [2, 6, 8] give IN (?,?,?), bound
    // 1→2, 2→6, 3→8. An empty list gives IN (), which SQLite treats as matching nothing.
    _stringBuilder.append("DELETE FROM AgeGroupSet WHERE ageGroupSetIdPk IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Compiling and binding happen before the transaction; only the delete runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty, immutable list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
