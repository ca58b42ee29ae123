/*
 * Stores and reads SeImplement records in the SeImplement SQLite table through a Room database,
 * with each field of the SeImplement wrapped by a SeImplementEntity mapped to one column. The
 * constructor builds two statement adapters once, one for insert and one for update, and each
 * binds the wrapped object's fields to positional parameters. Every write method runs its
 * statement inside a database transaction, which commits only when setTransactionSuccessful is
 * reached before endTransaction in the finally block. getAll rebuilds entities column by column
 * from a cursor, and deleteWithIds builds an IN clause sized to the list of keys it receives.
 */
package io.valsario.admin.model.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.valsario.roster.model.SeImplement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SeImplementDao_Impl extends SeImplementDao {
  // The database is shared by both adapters and every query here, so all statements run on its
  // connection and join its transactions.
  private final RoomDatabase __db;

  // Uses INSERT OR IGNORE, so a row whose seImplementIdPk already exists is left untouched rather
  // than replaced or reported as an error.
  private final EntityInsertionAdapter<SeImplementEntity> __insertionAdapterOfSeImplementEntity;

  // Uses UPDATE OR ABORT, so a constraint violation throws. The surrounding update method then
  // skips setTransactionSuccessful, and the transaction rolls back.
  private final EntityDeletionOrUpdateAdapter<SeImplementEntity> __updateAdapterOfSeImplementEntity;

  public SeImplementDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeImplementEntity = new EntityInsertionAdapter<SeImplementEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The nineteen placeholders follow the column list in order, and bind must fill indexes 1
        // to 19 in that same order. Adding or reordering a column means changing both places.
        return "INSERT OR IGNORE INTO `SeImplement` (`seImplementIdPk`,`eventIdFk`,`season`,`gender`,`fallback`,`implement`,`implementUnit`,`secondaryImplement`,`secondaryImplementUnit`,`tertiaryImplement`,`tertiaryImplementUnit`,`worldRecord`,`official`,`startValue`,`startValueImperial`,`startIncrement`,`startIncrementImperial`,`tieBreakIncrement`,`tieBreakIncrementImperial`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SeImplementEntity value) {
        // Every bound value comes from the wrapped SeImplement. The entity contributes nothing
        // beyond that object.
        final SeImplement _emb = value.getSeImplement();
        stmt.bindLong(1, _emb.getSeImplementIdPk());
        stmt.bindLong(2, _emb.getEventIdFk());
        stmt.bindString(3, _emb.getSeason());
        stmt.bindString(4, _emb.getGender());
        // SQLite has no boolean type, so fallback is stored as 1 or 0. getAll turns any nonzero
        // value back into true.
        final int _tmp = _emb.getFallback() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, _emb.getImplement());
        stmt.bindString(7, _emb.getImplementUnit());
        stmt.bindLong(8, _emb.getSecondaryImplement());
        stmt.bindString(9, _emb.getSecondaryImplementUnit());
        stmt.bindLong(10, _emb.getTertiaryImplement());
        stmt.bindString(11, _emb.getTertiaryImplementUnit());
        // The nullable Integer columns are bound as SQL NULL when absent and as a long otherwise.
        // For example, a null worldRecord stores NULL, while 8 stores 8, so getAll can tell the
        // two apart.
        if (_emb.getWorldRecord() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _emb.getWorldRecord());
        }
        // official uses the same 1/0 encoding as fallback.
        final int _tmp_1 = _emb.getOfficial() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (_emb.getStartValue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _emb.getStartValue());
        }
        if (_emb.getStartValueImperial() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _emb.getStartValueImperial());
        }
        if (_emb.getStartIncrement() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _emb.getStartIncrement());
        }
        if (_emb.getStartIncrementImperial() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _emb.getStartIncrementImperial());
        }
        if (_emb.getTieBreakIncrement() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _emb.getTieBreakIncrement());
        }
        if (_emb.getTieBreakIncrementImperial() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _emb.getTieBreakIncrementImperial());
        }
      }
    };
    this.__updateAdapterOfSeImplementEntity = new EntityDeletionOrUpdateAdapter<SeImplementEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // There are twenty parameters: nineteen for SET and one for the WHERE key. The key is both
        // set and matched with the same value, so an update never changes a row's primary key.
        return "UPDATE OR ABORT `SeImplement` SET `seImplementIdPk` = ?,`eventIdFk` = ?,`season` = ?,`gender` = ?,`fallback` = ?,`implement` = ?,`implementUnit` = ?,`secondaryImplement` = ?,`secondaryImplementUnit` = ?,`tertiaryImplement` = ?,`tertiaryImplementUnit` = ?,`worldRecord` = ?,`official` = ?,`startValue` = ?,`startValueImperial` = ?,`startIncrement` = ?,`startIncrementImperial` = ?,`tieBreakIncrement` = ?,`tieBreakIncrementImperial` = ? WHERE `seImplementIdPk` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final SeImplementEntity value) {
        final SeImplement _emb = value.getSeImplement();
        stmt.bindLong(1, _emb.getSeImplementIdPk());
        stmt.bindLong(2, _emb.getEventIdFk());
        stmt.bindString(3, _emb.getSeason());
        stmt.bindString(4, _emb.getGender());
        final int _tmp = _emb.getFallback() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, _emb.getImplement());
        stmt.bindString(7, _emb.getImplementUnit());
        stmt.bindLong(8, _emb.getSecondaryImplement());
        stmt.bindString(9, _emb.getSecondaryImplementUnit());
        stmt.bindLong(10, _emb.getTertiaryImplement());
        stmt.bindString(11, _emb.getTertiaryImplementUnit());
        if (_emb.getWorldRecord() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _emb.getWorldRecord());
        }
        final int _tmp_1 = _emb.getOfficial() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (_emb.getStartValue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _emb.getStartValue());
        }
        if (_emb.getStartValueImperial() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _emb.getStartValueImperial());
        }
        if (_emb.getStartIncrement() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _emb.getStartIncrement());
        }
        if (_emb.getStartIncrementImperial() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _emb.getStartIncrementImperial());
        }
        if (_emb.getTieBreakIncrement() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _emb.getTieBreakIncrement());
        }
        if (_emb.getTieBreakIncrementImperial() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _emb.getTieBreakIncrementImperial());
        }
        // The WHERE parameter reads the same getter as index 1. If no row has this key, nothing
        // changes and no error is raised.
        stmt.bindLong(20, value.getSeImplement().getSeImplementIdPk());
      }
    };
  }

  @Override
  public long insert(final SeImplementEntity seImplementEntity) {
    // Rejects the call when it is made from inside a suspending transaction, where this blocking
    // transaction must not be opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row ID. When the insert is ignored because the key already exists, Android
      // reports -1 rather than the ID of the existing row.
      final long _result = __insertionAdapterOfSeImplementEntity.insertAndReturnId(seImplementEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends SeImplementEntity> seImplementEntitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one ID per element, in iteration order. All inserts share one transaction, so an
      // exception partway through rolls back every row in the batch.
      final List<Long> _result = __insertionAdapterOfSeImplementEntity.insertAndReturnIdsList(seImplementEntitys);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SeImplementEntity seImplementEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity's fields through the update adapter and executes the UPDATE. The count of
      // affected rows is not used here.
      __updateAdapterOfSeImplementEntity.handle(seImplementEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends SeImplementEntity> seImplementEntitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each element in turn within this single transaction, so either all updates commit
      // or none do.
      __updateAdapterOfSeImplementEntity.handleMultiple(seImplementEntitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final SeImplementEntity seImplementEntity) {
    // Unlike insert and update, there is no assertNotSuspendingTransaction check here. Any
    // statements the superclass runs join this outer transaction and commit or roll back with it.
    __db.beginTransaction();
    try {
      super.upsert(seImplementEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends SeImplementEntity> seImplementEntitys) {
    __db.beginTransaction();
    try {
      // The whole collection is handled by the superclass inside one transaction, so a failure on
      // any element undoes the others.
      super.upsert(seImplementEntitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SeImplementEntity> getAll() {
    // There is no WHERE or ORDER BY clause, so every row is returned in whatever order SQLite
    // yields.
    final String _sql = "SELECT * FROM SeImplement";
    // The query object is taken from a pool with zero arguments and must be released. The finally
    // block below releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. This makes the column order of
      // SELECT * irrelevant and fails fast if a column is missing.
      final int _cursorIndexOfSeImplementIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "seImplementIdPk");
      final int _cursorIndexOfEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIdFk");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfFallback = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback");
      final int _cursorIndexOfImplement = CursorUtil.getColumnIndexOrThrow(_cursor, "implement");
      final int _cursorIndexOfImplementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "implementUnit");
      final int _cursorIndexOfSecondaryImplement = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImplement");
      final int _cursorIndexOfSecondaryImplementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImplementUnit");
      final int _cursorIndexOfTertiaryImplement = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiaryImplement");
      final int _cursorIndexOfTertiaryImplementUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "tertiaryImplementUnit");
      final int _cursorIndexOfWorldRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "worldRecord");
      final int _cursorIndexOfOfficial = CursorUtil.getColumnIndexOrThrow(_cursor, "official");
      final int _cursorIndexOfStartValue = CursorUtil.getColumnIndexOrThrow(_cursor, "startValue");
      final int _cursorIndexOfStartValueImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "startValueImperial");
      final int _cursorIndexOfStartIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "startIncrement");
      final int _cursorIndexOfStartIncrementImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "startIncrementImperial");
      final int _cursorIndexOfTieBreakIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "tieBreakIncrement");
      final int _cursorIndexOfTieBreakIncrementImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "tieBreakIncrementImperial");
      // The list capacity is set to the cursor's row count, so adding rows never resizes the list.
      // An empty table yields an empty list rather than null.
      final List<SeImplementEntity> _result = new ArrayList<SeImplementEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SeImplementEntity _item;
        final SeImplement _tmpSeImplement;
        final long _tmpSeImplementIdPk;
        _tmpSeImplementIdPk = _cursor.getLong(_cursorIndexOfSeImplementIdPk);
        final long _tmpEventIdFk;
        _tmpEventIdFk = _cursor.getLong(_cursorIndexOfEventIdFk);
        final String _tmpSeason;
        _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        final boolean _tmpFallback;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFallback);
        // Reverses the 1/0 encoding used when binding. A stored 1 reads as true and 0 as false.
        _tmpFallback = _tmp != 0;
        final int _tmpImplement;
        _tmpImplement = _cursor.getInt(_cursorIndexOfImplement);
        final String _tmpImplementUnit;
        _tmpImplementUnit = _cursor.getString(_cursorIndexOfImplementUnit);
        final int _tmpSecondaryImplement;
        _tmpSecondaryImplement = _cursor.getInt(_cursorIndexOfSecondaryImplement);
        final String _tmpSecondaryImplementUnit;
        _tmpSecondaryImplementUnit = _cursor.getString(_cursorIndexOfSecondaryImplementUnit);
        final int _tmpTertiaryImplement;
        _tmpTertiaryImplement = _cursor.getInt(_cursorIndexOfTertiaryImplement);
        final String _tmpTertiaryImplementUnit;
        _tmpTertiaryImplementUnit = _cursor.getString(_cursorIndexOfTertiaryImplementUnit);
        final Integer _tmpWorldRecord;
        // isNull is checked before getInt because Android's getInt returns 0 for NULL. Without the
        // check, a missing world record would read back as 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfWorldRecord)) {
          _tmpWorldRecord = null;
        } else {
          _tmpWorldRecord = _cursor.getInt(_cursorIndexOfWorldRecord);
        }
        final boolean _tmpOfficial;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOfficial);
        _tmpOfficial = _tmp_1 != 0;
        final Integer _tmpStartValue;
        // The same null check guards each remaining nullable column, so the values saved by bind
        // survive a round trip unchanged.
        if (_cursor.isNull(_cursorIndexOfStartValue)) {
          _tmpStartValue = null;
        } else {
          _tmpStartValue = _cursor.getInt(_cursorIndexOfStartValue);
        }
        final Integer _tmpStartValueImperial;
        if (_cursor.isNull(_cursorIndexOfStartValueImperial)) {
          _tmpStartValueImperial = null;
        } else {
          _tmpStartValueImperial = _cursor.getInt(_cursorIndexOfStartValueImperial);
        }
        final Integer _tmpStartIncrement;
        if (_cursor.isNull(_cursorIndexOfStartIncrement)) {
          _tmpStartIncrement = null;
        } else {
          _tmpStartIncrement = _cursor.getInt(_cursorIndexOfStartIncrement);
        }
        final Integer _tmpStartIncrementImperial;
        if (_cursor.isNull(_cursorIndexOfStartIncrementImperial)) {
          _tmpStartIncrementImperial = null;
        } else {
          _tmpStartIncrementImperial = _cursor.getInt(_cursorIndexOfStartIncrementImperial);
        }
        final Integer _tmpTieBreakIncrement;
        if (_cursor.isNull(_cursorIndexOfTieBreakIncrement)) {
          _tmpTieBreakIncrement = null;
        } else {
          _tmpTieBreakIncrement = _cursor.getInt(_cursorIndexOfTieBreakIncrement);
        }
        final Integer _tmpTieBreakIncrementImperial;
        if (_cursor.isNull(_cursorIndexOfTieBreakIncrementImperial)) {
          _tmpTieBreakIncrementImperial = null;
        } else {
          _tmpTieBreakIncrementImperial = _cursor.getInt(_cursorIndexOfTieBreakIncrementImperial);
        }
        // The arguments must follow the SeImplement constructor's parameter order. A mismatch
        // between two adjacent fields of the same type would compile but silently swap the values.
        _tmpSeImplement = new SeImplement(_tmpSeImplementIdPk,_tmpEventIdFk,_tmpSeason,_tmpGender,_tmpFallback,_tmpImplement,_tmpImplementUnit,_tmpSecondaryImplement,_tmpSecondaryImplementUnit,_tmpTertiaryImplement,_tmpTertiaryImplementUnit,_tmpWorldRecord,_tmpOfficial,_tmpStartValue,_tmpStartValueImperial,_tmpStartIncrement,_tmpStartIncrementImperial,_tmpTieBreakIncrement,_tmpTieBreakIncrementImperial);
        _item = new SeImplementEntity(_tmpSeImplement);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in finally, so both occur even
      // when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWithIds(final List<Long> releasedIds) {
    __db.assertNotSuspendingTransaction();
    // Builds one placeholder per ID. For example, three IDs give "DELETE FROM SeImplement WHERE
    // seImplementIdPk IN (?,?,?)", and those placeholders are then bound at indexes 1, 2 and 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM SeImplement WHERE seImplementIdPk IN (");
    final int _inputSize = releasedIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled and bound before the transaction begins. Only its execution runs
    // inside the transaction.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each ID is unboxed to a long as it is bound. Bind indexes start at 1, so the argument index
    // runs one ahead of the list position.
    for (long _item : releasedIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Deletes every matching row in one statement. IDs with no matching row are skipped without
      // error, and the number of deleted rows is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports that no type converters are needed, since every column maps directly to a long, an int
  // or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
