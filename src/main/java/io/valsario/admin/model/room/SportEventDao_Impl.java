/*
 * Stores SportEvent records in the SportEvent table and reads them back, as the concrete
 * SportEventDao that Room's adapters and query helpers drive. Each SportEventEntity is unwrapped
 * to its SportEvent, whose twenty fields are bound by position to the table's columns on insert
 * and update, and are rebuilt from a cursor in getAll. Every method works through the single
 * RoomDatabase held in __db. Each write runs in its own transaction that is marked successful only
 * after the statement returns, so an exception skips setTransactionSuccessful and endTransaction
 * rolls the write back. Booleans are stored as the integers 1 or 0, and of the written columns
 * only combinedPrefix is ever bound as SQL NULL.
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

import io.valsario.roster.model.SportEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SportEventDao_Impl extends SportEventDao {
  /**
   * Shared by both adapters, the delete statement and every transaction below, so all work in this
   * class runs against the same database and its transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT text once and reuses the statement for each call to insert, single or
   * batch.
   */
  private final EntityInsertionAdapter<SportEventEntity> __insertionAdapterOfSportEventEntity;

  /**
   * Compiles the UPDATE text once and reuses it; rows are matched by eventIdPk through the
   * twenty-first placeholder.
   */
  private final EntityDeletionOrUpdateAdapter<SportEventEntity> __updateAdapterOfSportEventEntity;

  public SportEventDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSportEventEntity = new EntityInsertionAdapter<SportEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a table constraint instead of failing, so
        // the stored row stays unchanged and no exception reaches the caller.
        return "INSERT OR IGNORE INTO `SportEvent` (`eventIdPk`,`eventName`,`eventType`,`resultType`,`resultPrecision`,`scoring`,`verticalJump`,`windRelevant`,`official`,`multipleResults`,`relay`,`mixedRelay`,`lanes`,`laneStacking`,`sortKey`,`hasImplements`,`sportEventSubType`,`combined`,`handOffset`,`combinedPrefix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SportEventEntity ee) {
        // Only the wrapped SportEvent is persisted; the column order bound here must match the
        // column list in createQuery one for one.
        final SportEvent entity = ee.getSportEvent();
        statement.bindLong(1, entity.getEventIdPk());
        // SupportSQLiteStatement.bindString rejects null with IllegalArgumentException, so
        // eventName, eventType, resultType, resultPrecision, scoring and sportEventSubType must be
        // non-null before insert.
        statement.bindString(2, entity.getEventName());
        statement.bindString(3, entity.getEventType());
        statement.bindString(4, entity.getResultType());
        statement.bindString(5, entity.getResultPrecision());
        statement.bindString(6, entity.getScoring());
        final int _tmp;
        // Each boolean becomes 1 or 0 because SQLite has no boolean type; getAll turns the integer
        // back with a != 0 test.
        _tmp = entity.getVerticalJump() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getWindRelevant() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getOfficial() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getMultipleResults() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getRelay() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getMixedRelay() ? 1 : 0;
        statement.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getLanes() ? 1 : 0;
        statement.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.getLaneStacking() ? 1 : 0;
        statement.bindLong(14, _tmp_7);
        // sortKey and handOffset are widened to long for bindLong, and getAll reads them back with
        // getInt.
        statement.bindLong(15, entity.getSortKey());
        final int _tmp_8;
        _tmp_8 = entity.getHasImplements() ? 1 : 0;
        statement.bindLong(16, _tmp_8);
        statement.bindString(17, entity.getSportEventSubType());
        final int _tmp_9;
        _tmp_9 = entity.getCombined() ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        statement.bindLong(19, entity.getHandOffset());
        // combinedPrefix is the one field checked for null, so an event without a prefix stores
        // SQL NULL rather than throwing.
        if (entity.getCombinedPrefix() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCombinedPrefix());
        }
      }
    };
    this.__updateAdapterOfSportEventEntity = new EntityDeletionOrUpdateAdapter<SportEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw, which leaves the surrounding transaction
        // unmarked so update rolls the change back.
        return "UPDATE OR ABORT `SportEvent` SET `eventIdPk` = ?,`eventName` = ?,`eventType` = ?,`resultType` = ?,`resultPrecision` = ?,`scoring` = ?,`verticalJump` = ?,`windRelevant` = ?,`official` = ?,`multipleResults` = ?,`relay` = ?,`mixedRelay` = ?,`lanes` = ?,`laneStacking` = ?,`sortKey` = ?,`hasImplements` = ?,`sportEventSubType` = ?,`combined` = ?,`handOffset` = ?,`combinedPrefix` = ? WHERE `eventIdPk` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SportEventEntity ee) {
        final SportEvent entity = ee.getSportEvent();
        statement.bindLong(1, entity.getEventIdPk());
        statement.bindString(2, entity.getEventName());
        statement.bindString(3, entity.getEventType());
        statement.bindString(4, entity.getResultType());
        statement.bindString(5, entity.getResultPrecision());
        statement.bindString(6, entity.getScoring());
        final int _tmp;
        _tmp = entity.getVerticalJump() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getWindRelevant() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getOfficial() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getMultipleResults() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getRelay() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getMixedRelay() ? 1 : 0;
        statement.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getLanes() ? 1 : 0;
        statement.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = entity.getLaneStacking() ? 1 : 0;
        statement.bindLong(14, _tmp_7);
        statement.bindLong(15, entity.getSortKey());
        final int _tmp_8;
        _tmp_8 = entity.getHasImplements() ? 1 : 0;
        statement.bindLong(16, _tmp_8);
        statement.bindString(17, entity.getSportEventSubType());
        final int _tmp_9;
        _tmp_9 = entity.getCombined() ? 1 : 0;
        statement.bindLong(18, _tmp_9);
        statement.bindLong(19, entity.getHandOffset());
        if (entity.getCombinedPrefix() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getCombinedPrefix());
        }
        // The WHERE key repeats the entity's own eventIdPk, so an entity with id 7 rewrites only
        // row 7. Because of this, update cannot move a row to a new id, and an id with no stored
        // row changes nothing.
        statement.bindLong(21, ee.getSportEvent().getEventIdPk());
      }
    };
  }

  @Override
  public long insert(final SportEventEntity obj) {
    // Throws if the caller is inside a suspending coroutine transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. Android's executeInsert reports -1 when OR IGNORE skipped the row,
      // so -1 means the event was not added.
      final long _result = __insertionAdapterOfSportEventEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends SportEventEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the collection's iteration order, with -1 for each skipped row. One
      // transaction covers the whole batch, so a thrown error undoes every row inserted before it.
      final List<Long> _result = __insertionAdapterOfSportEventEntity.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SportEventEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's count of changed rows is discarded, so callers cannot tell a matched row
      // from an unmatched id.
      __updateAdapterOfSportEventEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends SportEventEntity> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is updated inside one transaction, so an abort on any one of them rolls back
      // the whole batch.
      __updateAdapterOfSportEventEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final SportEventEntity entity) {
    // Runs the parent's upsert logic inside a transaction, so everything it does commits together
    // or rolls back together on an exception.
    __db.beginTransaction();
    try {
      super.upsert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends SportEventEntity> entityList) {
    // Same as the single upsert: the whole list is handled in one transaction that commits only if
    // the parent call returns normally.
    __db.beginTransaction();
    try {
      super.upsert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SportEventEntity> getAll() {
    final String _sql = "SELECT * FROM SportEvent";
    // Takes a pooled query object with zero bind arguments; it must be handed back by release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag tells DBUtil not to copy the cursor into memory, and null means the query has
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and getColumnIndexOrThrow
      // fails fast if the table lacks any expected column.
      final int _cursorIndexOfEventIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIdPk");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _cursorIndexOfResultType = CursorUtil.getColumnIndexOrThrow(_cursor, "resultType");
      final int _cursorIndexOfResultPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "resultPrecision");
      final int _cursorIndexOfScoring = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring");
      final int _cursorIndexOfVerticalJump = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalJump");
      final int _cursorIndexOfWindRelevant = CursorUtil.getColumnIndexOrThrow(_cursor, "windRelevant");
      final int _cursorIndexOfOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "official");
      final int _cursorIndexOfMultipleResults = CursorUtil.getColumnIndexOrThrow(_cursor, "multipleResults");
      final int _cursorIndexOfRelay = CursorUtil.getColumnIndexOrThrow(_cursor, "relay");
      final int _cursorIndexOfMixedRelay = CursorUtil.getColumnIndexOrThrow(_cursor, "mixedRelay");
      final int _cursorIndexOfLanes = CursorUtil.getColumnIndexOrThrow(_cursor, "lanes");
      final int _cursorIndexOfLaneStacking = CursorUtil.getColumnIndexOrThrow(_cursor, "laneStacking");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfHasImplements = CursorUtil.getColumnIndexOrThrow(_cursor, "hasImplements");
      final int _cursorIndexOfSportEventSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportEventSubType");
      final int _cursorIndexOfCombined = CursorUtil.getColumnIndexOrThrow(_cursor, "combined");
      final int _cursorIndexOfHandOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "handOffset");
      final int _cursorIndexOfCombinedPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedPrefix");
      // The list is pre-sized to the row count; an empty table yields an empty list, never null.
      final List<SportEventEntity> _result = new ArrayList<SportEventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpEventIdPk;
        _tmpEventIdPk = _cursor.getLong(_cursorIndexOfEventIdPk);
        final String _tmpEventName;
        // Text columns are checked for NULL before reading, so a stored NULL reaches SportEvent as
        // null rather than failing here.
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        final String _tmpEventType;
        if (_cursor.isNull(_cursorIndexOfEventType)) {
          _tmpEventType = null;
        } else {
          _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
        }
        final String _tmpResultType;
        if (_cursor.isNull(_cursorIndexOfResultType)) {
          _tmpResultType = null;
        } else {
          _tmpResultType = _cursor.getString(_cursorIndexOfResultType);
        }
        final String _tmpResultPrecision;
        if (_cursor.isNull(_cursorIndexOfResultPrecision)) {
          _tmpResultPrecision = null;
        } else {
          _tmpResultPrecision = _cursor.getString(_cursorIndexOfResultPrecision);
        }
        final String _tmpScoring;
        if (_cursor.isNull(_cursorIndexOfScoring)) {
          _tmpScoring = null;
        } else {
          _tmpScoring = _cursor.getString(_cursorIndexOfScoring);
        }
        final boolean _tmpVerticalJump;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVerticalJump);
        // Any non-zero value reads as true, so a stored 2 also becomes true, while 0 becomes
        // false.
        _tmpVerticalJump = _tmp != 0;
        final boolean _tmpWindRelevant;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWindRelevant);
        _tmpWindRelevant = _tmp_1 != 0;
        final boolean _tmpOfficial;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOfficial);
        _tmpOfficial = _tmp_2 != 0;
        final boolean _tmpMultipleResults;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMultipleResults);
        _tmpMultipleResults = _tmp_3 != 0;
        final boolean _tmpRelay;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfRelay);
        _tmpRelay = _tmp_4 != 0;
        final boolean _tmpMixedRelay;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfMixedRelay);
        _tmpMixedRelay = _tmp_5 != 0;
        final boolean _tmpLanes;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLanes);
        _tmpLanes = _tmp_6 != 0;
        final boolean _tmpLaneStacking;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfLaneStacking);
        _tmpLaneStacking = _tmp_7 != 0;
        final int _tmpSortKey;
        // sortKey is read with getInt, so a stored value outside the int range would not survive
        // the read unchanged.
        _tmpSortKey = _cursor.getInt(_cursorIndexOfSortKey);
        final boolean _tmpHasImplements;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfHasImplements);
        _tmpHasImplements = _tmp_8 != 0;
        final String _tmpSportEventSubType;
        if (_cursor.isNull(_cursorIndexOfSportEventSubType)) {
          _tmpSportEventSubType = null;
        } else {
          _tmpSportEventSubType = _cursor.getString(_cursorIndexOfSportEventSubType);
        }
        final boolean _tmpCombined;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfCombined);
        _tmpCombined = _tmp_9 != 0;
        final int _tmpHandOffset;
        _tmpHandOffset = _cursor.getInt(_cursorIndexOfHandOffset);
        final String _tmpCombinedPrefix;
        if (_cursor.isNull(_cursorIndexOfCombinedPrefix)) {
          _tmpCombinedPrefix = null;
        } else {
          _tmpCombinedPrefix = _cursor.getString(_cursorIndexOfCombinedPrefix);
        }
        // Arguments go to the SportEvent constructor positionally, in the same order as the
        // columns written by bind; reordering either side swaps fields silently.
        final SportEvent _tmpSportEvent = new SportEvent(_tmpEventIdPk,_tmpEventName,_tmpEventType,_tmpResultType,_tmpResultPrecision,_tmpScoring,_tmpVerticalJump,_tmpWindRelevant,_tmpOfficial,_tmpMultipleResults,_tmpRelay,_tmpMixedRelay,_tmpLanes,_tmpLaneStacking,_tmpSortKey,_tmpHasImplements,_tmpSportEventSubType,_tmpCombined,_tmpHandOffset,_tmpCombinedPrefix);
        _result.add(new SportEventEntity(_tmpSportEvent));
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the pooled query lets the next caller reuse that
      // object safely, even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithIds(final List<Long> eventIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL text depends on the list size, so it is built and compiled on every call instead of
    // once.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SportEvent WHERE eventIdPk IN (");
    final int _inputSize = eventIds.size();
    // Appends one comma-separated placeholder per id, so three ids give IN (?,?,?). An empty list
    // gives IN (), which SQLite accepts and which deletes nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : eventIds) {
      // Each Long is unboxed for bindLong, so a null element throws NullPointerException before
      // any row is deleted.
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The statement is compiled and bound outside the transaction; only its execution is wrapped,
    // so every matching row is removed together or none are.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps directly to a long, int, boolean or
    // String.
    return Collections.emptyList();
  }
}
