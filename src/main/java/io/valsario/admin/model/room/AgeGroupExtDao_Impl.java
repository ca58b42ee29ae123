/*
 * Maps AgeGroupExtEntity objects to and from rows of the AgeGroupExt table on a RoomDatabase. The
 * constructor builds two statement adapters, one for insert and one for update, that bind the
 * wrapped AgeGroupExt's fields to numbered parameters. The insert, update and delete methods run
 * inside a transaction, and the two queries walk a cursor and rebuild each row into a new
 * AgeGroupExt wrapped in an entity. The profiles list is the one field that passes through
 * ModelConverters, stored as a single string column, on both the write path and the read path. The
 * upsert overloads hand off to the parent class inside a transaction.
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

import io.valsario.admin.services.ModelConverters;
import io.valsario.roster.model.AgeGroupExt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AgeGroupExtDao_Impl extends AgeGroupExtDao {
  // Database that every statement, query and transaction below runs against; both adapters are
  // bound to it as well.
  private final RoomDatabase __db;

  // Runs INSERT OR IGNORE, so a row that hits a constraint, such as an ageGroupIdPk already
  // present, is skipped instead of making the call throw.
  private final EntityInsertionAdapter<AgeGroupExtEntity> __insertionAdapterOfAgeGroupExtEntity;

  // One converter instance shared by both adapters and both queries, turning the profiles list
  // into one string column and back.
  private final ModelConverters __modelConverters = new ModelConverters();

  private final EntityDeletionOrUpdateAdapter<AgeGroupExtEntity> __updateAdapterOfAgeGroupExtEntity;

  public AgeGroupExtDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAgeGroupExtEntity = new EntityInsertionAdapter<AgeGroupExtEntity>(__db) {
      @Override
      protected String createQuery() {
        // Eleven columns, matched in order to bind indexes 1 to 11 in bind below; adding or moving
        // a column means changing both places together.
        return "INSERT OR IGNORE INTO `AgeGroupExt` (`ageGroupIdPk`,`ageGroupSetIdFk`,`rangeType`,`rangeStart`,`rangeEnd`,`rangeStartFemale`,`rangeEndFemale`,`reference`,`profiles`,`name`,`category`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AgeGroupExtEntity value) {
        // Every value is read from the wrapped AgeGroupExt, not from the entity itself.
        final AgeGroupExt entity = value.getAgeGroup();
        stmt.bindLong(1, entity.getAgeGroupIdPk());
        stmt.bindLong(2, entity.getAgeGroupSetIdFk());
        stmt.bindString(3, entity.getRangeType());
        stmt.bindLong(4, entity.getRangeStart());
        stmt.bindLong(5, entity.getRangeEnd());
        stmt.bindLong(6, entity.getRangeStartFemale());
        stmt.bindLong(7, entity.getRangeEndFemale());
        stmt.bindString(8, entity.getReference());
        // Only profiles is checked for null, and only after conversion; a null result stores SQL
        // NULL. The other string columns go straight to bindString with no null check.
        final String _tmp = __modelConverters.StringListToString(entity.getProfiles());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        stmt.bindString(10, entity.getName());
        stmt.bindString(11, entity.getCategory());
      }
    };
    this.__updateAdapterOfAgeGroupExtEntity = new EntityDeletionOrUpdateAdapter<AgeGroupExtEntity>(__db) {
      @Override
      protected String createQuery() {
        // Every column including the key is set, and the key is also the WHERE match, so a row
        // keeps its own key: for ageGroupIdPk 7, parameters 1 and 12 are both 7. OR ABORT makes a
        // constraint violation throw, which leaves the caller's transaction unmarked so it rolls
        // back.
        return "UPDATE OR ABORT `AgeGroupExt` SET `ageGroupIdPk` = ?,`ageGroupSetIdFk` = ?,`rangeType` = ?,`rangeStart` = ?,`rangeEnd` = ?,`rangeStartFemale` = ?,`rangeEndFemale` = ?,`reference` = ?,`profiles` = ?,`name` = ?,`category` = ? WHERE `ageGroupIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AgeGroupExtEntity value) {
        final AgeGroupExt entity = value.getAgeGroup();
        stmt.bindLong(1, entity.getAgeGroupIdPk());
        stmt.bindLong(2, entity.getAgeGroupSetIdFk());
        stmt.bindString(3, entity.getRangeType());
        stmt.bindLong(4, entity.getRangeStart());
        stmt.bindLong(5, entity.getRangeEnd());
        stmt.bindLong(6, entity.getRangeStartFemale());
        stmt.bindLong(7, entity.getRangeEndFemale());
        stmt.bindString(8, entity.getReference());
        final String _tmp = __modelConverters.StringListToString(entity.getProfiles());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        stmt.bindString(10, entity.getName());
        stmt.bindString(11, entity.getCategory());
        stmt.bindLong(12, value.getAgeGroup().getAgeGroupIdPk());
      }
    };
  }

  @Override
  public long insert(final AgeGroupExtEntity obj) {
    // Fails fast if this blocking call is made while a coroutine-suspending transaction is open on
    // the same database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfAgeGroupExtEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends AgeGroupExtEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction; the list holds one id per input in iteration order,
      // with -1 for each ignored row.
      List<Long> _result = __insertionAdapterOfAgeGroupExtEntity.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AgeGroupExtEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count is dropped; an entity whose key matches no row changes nothing and
      // raises no error.
      __updateAdapterOfAgeGroupExtEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends AgeGroupExtEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates share one transaction, so one aborting update also rolls back the ones applied
      // before it.
      __updateAdapterOfAgeGroupExtEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final AgeGroupExtEntity obj) {
    __db.beginTransaction();
    try {
      // Whatever the parent's upsert does runs inside this transaction, so its steps commit or
      // roll back together.
      super.upsert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends AgeGroupExtEntity> objList) {
    __db.beginTransaction();
    try {
      // Same wrapping as the single upsert, with one transaction covering the whole collection.
      super.upsert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AgeGroupExtEntity> getAll() {
    final String _sql = "SELECT * FROM AgeGroupExt";
    // Pooled query with no arguments; it is released in the finally block so the pool can reuse
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no cursor copy and null gives no cancellation signal, so the cursor is read
    // directly and must be closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong slot.
      final int _cursorIndexOfAgeGroupIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupIdPk");
      final int _cursorIndexOfAgeGroupSetIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupSetIdFk");
      final int _cursorIndexOfRangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeType");
      final int _cursorIndexOfRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeStart");
      final int _cursorIndexOfRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeEnd");
      final int _cursorIndexOfRangeStartFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeStartFemale");
      final int _cursorIndexOfRangeEndFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeEndFemale");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "profiles");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<AgeGroupExtEntity> _result = new ArrayList<AgeGroupExtEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AgeGroupExtEntity _item;
        final long _tmpAgeGroupIdPk;
        _tmpAgeGroupIdPk = _cursor.getLong(_cursorIndexOfAgeGroupIdPk);
        final long _tmpAgeGroupSetIdFk;
        _tmpAgeGroupSetIdFk = _cursor.getLong(_cursorIndexOfAgeGroupSetIdFk);
        final String _tmpRangeType;
        _tmpRangeType = _cursor.getString(_cursorIndexOfRangeType);
        final int _tmpRangeStart;
        _tmpRangeStart = _cursor.getInt(_cursorIndexOfRangeStart);
        final int _tmpRangeEnd;
        _tmpRangeEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
        final int _tmpRangeStartFemale;
        _tmpRangeStartFemale = _cursor.getInt(_cursorIndexOfRangeStartFemale);
        final int _tmpRangeEndFemale;
        _tmpRangeEndFemale = _cursor.getInt(_cursorIndexOfRangeEndFemale);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        final List<String> _tmpProfiles;
        final String _tmp;
        // A NULL profiles column is passed on as a null string, so the converter decides what it
        // becomes.
        if (_cursor.isNull(_cursorIndexOfProfiles)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProfiles);
        }
        final List<String> _tmpInnerProfiles = __modelConverters.StringToStringList(_tmp);
        // A null list from the converter fails the whole read, since the profiles list must be
        // non-null; one such row stops the method and no partial list is returned.
        if (_tmpInnerProfiles == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
        } else {
          _tmpProfiles = _tmpInnerProfiles;
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        // Constructor argument order follows the same column order as the insert statement.
        final AgeGroupExt _tmpAgeGroup = new AgeGroupExt(_tmpAgeGroupIdPk,_tmpAgeGroupSetIdFk,_tmpRangeType,_tmpRangeStart,_tmpRangeEnd,_tmpRangeStartFemale,_tmpRangeEndFemale,_tmpReference,_tmpProfiles,_tmpName,_tmpCategory);
        _item = new AgeGroupExtEntity(_tmpAgeGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any exception, so neither the cursor nor the pooled query is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AgeGroupExtEntity> getForAgeGroupSetId(final long id) {
    // Same row mapping as getAll, limited to rows whose ageGroupSetIdFk equals id; no match gives
    // an empty list.
    final String _sql = "SELECT * FROM AgeGroupExt WHERE ageGroupSetIdFk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1, matching the single placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAgeGroupIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupIdPk");
      final int _cursorIndexOfAgeGroupSetIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupSetIdFk");
      final int _cursorIndexOfRangeType = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeType");
      final int _cursorIndexOfRangeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeStart");
      final int _cursorIndexOfRangeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeEnd");
      final int _cursorIndexOfRangeStartFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeStartFemale");
      final int _cursorIndexOfRangeEndFemale = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeEndFemale");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfProfiles = CursorUtil.getColumnIndexOrThrow(_cursor, "profiles");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final List<AgeGroupExtEntity> _result = new ArrayList<AgeGroupExtEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AgeGroupExtEntity _item;
        final long _tmpAgeGroupIdPk;
        _tmpAgeGroupIdPk = _cursor.getLong(_cursorIndexOfAgeGroupIdPk);
        final long _tmpAgeGroupSetIdFk;
        _tmpAgeGroupSetIdFk = _cursor.getLong(_cursorIndexOfAgeGroupSetIdFk);
        final String _tmpRangeType;
        _tmpRangeType = _cursor.getString(_cursorIndexOfRangeType);
        final int _tmpRangeStart;
        _tmpRangeStart = _cursor.getInt(_cursorIndexOfRangeStart);
        final int _tmpRangeEnd;
        _tmpRangeEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
        final int _tmpRangeStartFemale;
        _tmpRangeStartFemale = _cursor.getInt(_cursorIndexOfRangeStartFemale);
        final int _tmpRangeEndFemale;
        _tmpRangeEndFemale = _cursor.getInt(_cursorIndexOfRangeEndFemale);
        final String _tmpReference;
        _tmpReference = _cursor.getString(_cursorIndexOfReference);
        final List<String> _tmpProfiles;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfProfiles)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfProfiles);
        }
        final List<String> _tmpInnerProfiles = __modelConverters.StringToStringList(_tmp);
        // Same null-profiles rule as getAll: one unconvertible row fails the whole call.
        if (_tmpInnerProfiles == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
        } else {
          _tmpProfiles = _tmpInnerProfiles;
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final AgeGroupExt _tmpAgeGroup = new AgeGroupExt(_tmpAgeGroupIdPk,_tmpAgeGroupSetIdFk,_tmpRangeType,_tmpRangeStart,_tmpRangeEnd,_tmpRangeStartFemale,_tmpRangeEndFemale,_tmpReference,_tmpProfiles,_tmpName,_tmpCategory);
        _item = new AgeGroupExtEntity(_tmpAgeGroup);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWith(final long ageGroupSetId, final List<Long> excludingIds) {
    __db.assertNotSuspendingTransaction();
    // SQL is built at call time because the number of placeholders depends on excludingIds. For
    // set 3 excluding [5, 9] the text ends NOT IN (?,?), bound 1→3, 2→5, 3→9, so every row of set
    // 3 except ids 5 and 9 is removed.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM AgeGroupExt WHERE ageGroupSetIdFk = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ageGroupIdPk NOT IN (");
    // excludingIds must be non-null. An empty list gives NOT IN (), which SQLite accepts as always
    // true, so every row of the set is deleted.
    final int _inputSize = excludingIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ageGroupSetId);
    // Exclusion ids start at index 2 because index 1 holds the set id.
    _argIndex = 2;
    for (long _item : excludingIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Compiling and binding happen before the transaction starts; only the delete itself runs
    // inside it.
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
