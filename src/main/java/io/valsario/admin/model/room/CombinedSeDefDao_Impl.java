/*
 * Stores CombinedSeDefEntity objects in the CombinedSeDef table, three long columns per row. The
 * constructor builds an insert adapter and an update adapter. The insert and update methods run
 * these inside a transaction that rolls back unless setTransactionSuccessful is reached. upsert
 * runs the superclass logic in one transaction. getAll reads every row into entities, and
 * deleteWithIds removes rows by a list of primary keys built into an IN clause.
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

import io.valsario.roster.model.CombinedSeDef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CombinedSeDefDao_Impl extends CombinedSeDefDao {
  private final RoomDatabase __db;

  // Reused for every insert. It binds the three long fields of the wrapped CombinedSeDef.
  private final EntityInsertionAdapter<CombinedSeDefEntity> __insertionAdapterOfCombinedSeDefEntity;

  // Reused for every update. It matches rows on combinedSeDefIdPk.
  private final EntityDeletionOrUpdateAdapter<CombinedSeDefEntity> __updateAdapterOfCombinedSeDefEntity;

  public CombinedSeDefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCombinedSeDefEntity = new EntityInsertionAdapter<CombinedSeDefEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a row whose combinedSeDefIdPk already exists, and -1 is returned as its
        // id.
        return "INSERT OR IGNORE INTO `CombinedSeDef` (`combinedSeDefIdPk`,`sportEventIdFk`,`seImplementIdFk`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CombinedSeDefEntity value) {
        final CombinedSeDef _tmpCombinedSeDef = value.getCombinedSeDef();
        stmt.bindLong(1, _tmpCombinedSeDef.getCombinedSeDefIdPk());
        stmt.bindLong(2, _tmpCombinedSeDef.getSportEventIdFk());
        stmt.bindLong(3, _tmpCombinedSeDef.getSeImplementIdFk());
      }
    };
    this.__updateAdapterOfCombinedSeDefEntity = new EntityDeletionOrUpdateAdapter<CombinedSeDefEntity>(__db) {
      @Override
      protected String createQuery() {
        // The WHERE placeholder takes the same primary key as the first SET value, so the key is
        // rewritten with its own value and only the two foreign keys can change.
        return "UPDATE OR ABORT `CombinedSeDef` SET `combinedSeDefIdPk` = ?,`sportEventIdFk` = ?,`seImplementIdFk` = ? WHERE `combinedSeDefIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CombinedSeDefEntity value) {
        final CombinedSeDef _tmpCombinedSeDef = value.getCombinedSeDef();
        stmt.bindLong(1, _tmpCombinedSeDef.getCombinedSeDefIdPk());
        stmt.bindLong(2, _tmpCombinedSeDef.getSportEventIdFk());
        stmt.bindLong(3, _tmpCombinedSeDef.getSeImplementIdFk());
        // Example: def 4 pointed at a new seImplementIdFk binds 4, its sportEventIdFk, the new
        // implement id, then 4 again.
        stmt.bindLong(4, value.getCombinedSeDef().getCombinedSeDefIdPk());
      }
    };
  }

  @Override
  public long insert(final CombinedSeDefEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id, or -1 when OR IGNORE skipped the row. It is kept only if the transaction
      // is marked successful.
      long _result = __insertionAdapterOfCombinedSeDefEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends CombinedSeDefEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers all items, so a failure undoes the earlier inserts as well.
      List<Long> _result = __insertionAdapterOfCombinedSeDefEntity.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CombinedSeDefEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id with no stored row updates nothing and raises no error.
      __updateAdapterOfCombinedSeDefEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends CombinedSeDefEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The items share one transaction, so an abort on any item undoes all of them.
      __updateAdapterOfCombinedSeDefEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final CombinedSeDefEntity item) {
    __db.beginTransaction();
    try {
      // The superclass logic is wrapped so that its statements succeed or fail together.
      super.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends CombinedSeDefEntity> items) {
    __db.beginTransaction();
    try {
      super.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CombinedSeDefEntity> getAll() {
    // Reads the whole table with no filter or ordering.
    final String _sql = "SELECT * FROM CombinedSeDef";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly without first being copied into memory. It is closed, and the
    // query released, in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCombinedSeDefIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedSeDefIdPk");
      final int _cursorIndexOfSportEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "sportEventIdFk");
      final int _cursorIndexOfSeImplementIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "seImplementIdFk");
      final List<CombinedSeDefEntity> _result = new ArrayList<CombinedSeDefEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CombinedSeDefEntity _item;
        final CombinedSeDef _tmpCombinedSeDef;
        final long _tmpCombinedSeDefIdPk;
        _tmpCombinedSeDefIdPk = _cursor.getLong(_cursorIndexOfCombinedSeDefIdPk);
        final long _tmpSportEventIdFk;
        _tmpSportEventIdFk = _cursor.getLong(_cursorIndexOfSportEventIdFk);
        final long _tmpSeImplementIdFk;
        _tmpSeImplementIdFk = _cursor.getLong(_cursorIndexOfSeImplementIdFk);
        // Each row becomes a new CombinedSeDef wrapped in its own entity.
        _tmpCombinedSeDef = new CombinedSeDef(_tmpCombinedSeDefIdPk,_tmpSportEventIdFk,_tmpSeImplementIdFk);
        _item = new CombinedSeDefEntity(_tmpCombinedSeDef);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithIds(final List<Long> combinedSeDefIdPks) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM CombinedSeDef WHERE combinedSeDefIdPk IN (");
    final int _inputSize = combinedSeDefIdPks.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound from position 1 in list order. The number of ? equals the list size, so every
    // placeholder gets a value.
    for (long _item : combinedSeDefIdPks) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Only execution runs in the transaction, and the deleted-row count is discarded.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because all three columns are plain longs.
    return Collections.emptyList();
  }
}
