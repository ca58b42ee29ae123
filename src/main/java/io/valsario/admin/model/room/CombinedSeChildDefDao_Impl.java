/*
 * Stores CombinedSeChildDefEntity objects in the CombinedSeChildDef table. Each row holds its own
 * key, a combinedSeDefIdFk, a sportEventIdFk and a sortOrder. Inserts and updates go through two
 * adapters created in the constructor, and each call runs in its own transaction. upsert runs the
 * superclass logic inside one transaction. getAll reads every row back into entities. deleteWith
 * removes the rows under one combinedSeDefIdFk whose primary keys are not in a given list, which
 * leaves only the listed children of that parent.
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

import io.valsario.roster.model.CombinedSeChildDef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CombinedSeChildDefDao_Impl extends CombinedSeChildDefDao {
  private final RoomDatabase __db;

  // Created once in the constructor. It binds an entity's four fields for the INSERT OR IGNORE
  // statement.
  private final EntityInsertionAdapter<CombinedSeChildDefEntity> __insertionAdapterOfCombinedSeChildDefEntity;

  // Created once in the constructor. It rewrites a row matched on combinedSeChildDefIdPk.
  private final EntityDeletionOrUpdateAdapter<CombinedSeChildDefEntity> __updateAdapterOfCombinedSeChildDefEntity;

  public CombinedSeChildDefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCombinedSeChildDefEntity = new EntityInsertionAdapter<CombinedSeChildDefEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE leaves a row whose combinedSeChildDefIdPk already exists unchanged, and the id
        // returned for that row is -1.
        return "INSERT OR IGNORE INTO `CombinedSeChildDef` (`combinedSeChildDefIdPk`,`combinedSeDefIdFk`,`sportEventIdFk`,`sortOrder`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CombinedSeChildDefEntity value) {
        final CombinedSeChildDef _tmpCombinedSeChildDef = value.getCombinedSeChildDef();
        // All four fields are bound with bindLong, sortOrder included, so no column is written as
        // NULL. Positions follow the column list in createQuery.
        stmt.bindLong(1, _tmpCombinedSeChildDef.getCombinedSeChildDefIdPk());
        stmt.bindLong(2, _tmpCombinedSeChildDef.getCombinedSeDefIdFk());
        stmt.bindLong(3, _tmpCombinedSeChildDef.getSportEventIdFk());
        stmt.bindLong(4, _tmpCombinedSeChildDef.getSortOrder());
      }
    };
    this.__updateAdapterOfCombinedSeChildDefEntity = new EntityDeletionOrUpdateAdapter<CombinedSeChildDefEntity>(__db) {
      @Override
      protected String createQuery() {
        // The last placeholder repeats the primary key, so rows are found by
        // combinedSeChildDefIdPk and the update never changes that key.
        return "UPDATE OR ABORT `CombinedSeChildDef` SET `combinedSeChildDefIdPk` = ?,`combinedSeDefIdFk` = ?,`sportEventIdFk` = ?,`sortOrder` = ? WHERE `combinedSeChildDefIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CombinedSeChildDefEntity value) {
        final CombinedSeChildDef _tmpCombinedSeChildDef = value.getCombinedSeChildDef();
        stmt.bindLong(1, _tmpCombinedSeChildDef.getCombinedSeChildDefIdPk());
        stmt.bindLong(2, _tmpCombinedSeChildDef.getCombinedSeDefIdFk());
        stmt.bindLong(3, _tmpCombinedSeChildDef.getSportEventIdFk());
        stmt.bindLong(4, _tmpCombinedSeChildDef.getSortOrder());
        // Example: child 3 moved to sortOrder 2 binds 3, its two foreign keys and 2, then 3 again
        // for the WHERE clause.
        stmt.bindLong(5, value.getCombinedSeChildDef().getCombinedSeChildDefIdPk());
      }
    };
  }

  @Override
  public long insert(final CombinedSeChildDefEntity item) {
    __db.assertNotSuspendingTransaction();
    // The commit depends on setTransactionSuccessful being reached. If the adapter throws,
    // endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCombinedSeChildDefEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends CombinedSeChildDefEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole collection. The returned ids follow iteration order, with
      // -1 where a row was ignored.
      List<Long> _result = __insertionAdapterOfCombinedSeChildDefEntity.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CombinedSeChildDefEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is discarded, so updating a missing id passes silently.
      __updateAdapterOfCombinedSeChildDefEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends CombinedSeChildDefEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any item rolls back the updates already applied to the earlier ones.
      __updateAdapterOfCombinedSeChildDefEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final CombinedSeChildDefEntity item) {
    // Everything the superclass does for this item commits or rolls back as one unit with this
    // transaction.
    __db.beginTransaction();
    try {
      super.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends CombinedSeChildDefEntity> items) {
    __db.beginTransaction();
    try {
      // The whole collection shares this single transaction.
      super.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CombinedSeChildDefEntity> getAll() {
    // Reads the whole table with no filter and no ORDER BY. sortOrder is loaded but plays no part
    // in the order of the list.
    final String _sql = "SELECT * FROM CombinedSeChildDef";
    // No arguments are bound; the pooled query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once per query. A missing column throws before any row is
      // read.
      final int _cursorIndexOfCombinedSeChildDefIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedSeChildDefIdPk");
      final int _cursorIndexOfCombinedSeDefIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedSeDefIdFk");
      final int _cursorIndexOfSportEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "sportEventIdFk");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final List<CombinedSeChildDefEntity> _result = new ArrayList<CombinedSeChildDefEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CombinedSeChildDefEntity _item;
        final CombinedSeChildDef _tmpCombinedSeChildDef;
        final long _tmpCombinedSeChildDefIdPk;
        _tmpCombinedSeChildDefIdPk = _cursor.getLong(_cursorIndexOfCombinedSeChildDefIdPk);
        final long _tmpCombinedSeDefIdFk;
        _tmpCombinedSeDefIdFk = _cursor.getLong(_cursorIndexOfCombinedSeDefIdFk);
        final long _tmpSportEventIdFk;
        _tmpSportEventIdFk = _cursor.getLong(_cursorIndexOfSportEventIdFk);
        final int _tmpSortOrder;
        // sortOrder is read as an int to match the model constructor; the other three columns are
        // read as longs.
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        _tmpCombinedSeChildDef = new CombinedSeChildDef(_tmpCombinedSeChildDefIdPk,_tmpCombinedSeDefIdFk,_tmpSportEventIdFk,_tmpSortOrder);
        _item = new CombinedSeChildDefEntity(_tmpCombinedSeChildDef);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWith(final long combinedSeDefIdFk, final List<Long> excludingIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM CombinedSeChildDef WHERE combinedSeDefIdFk = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND combinedSeChildDefIdPk NOT IN (");
    final int _inputSize = excludingIds.size();
    // An empty list yields NOT IN (), which SQLite treats as true, so every child of that parent
    // is deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled before the transaction begins; only its execution runs inside the
    // transaction.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, combinedSeDefIdFk);
    // Position 1 holds the parent id, so the excluded ids are bound from position 2 onward.
    _argIndex = 2;
    for (long _item : excludingIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every column here is a long or an int, so no type converters are listed.
    return Collections.emptyList();
  }
}
