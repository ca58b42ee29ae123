/*
 * Maps ClubEntity objects to and from the Club table through a RoomDatabase. The constructor
 * builds two adapters once. Each holds its SQL text and binds a wrapped Club's six fields by
 * position. The insert and update methods run those adapters inside a transaction that commits
 * only when setTransactionSuccessful is reached. upsert runs the superclass logic inside one
 * transaction, so its steps commit or roll back together. The reads acquire a pooled query, bind
 * the ids, turn each cursor row back into a Club wrapped in a ClubEntity, and close the cursor and
 * release the query in finally.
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

import io.valsario.roster.model.Club;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClubDao_Impl extends ClubDao {
  // Database that every statement and transaction in this class runs against; both adapters are
  // bound to it as well.
  private final RoomDatabase __db;

  // Built once and reused. It prepares the INSERT OR IGNORE statement and binds an entity's fields
  // in column order.
  private final EntityInsertionAdapter<ClubEntity> __insertionAdapterOfClubEntity;

  // Built once and reused. It updates the single row found by the primary key that it also writes
  // back.
  private final EntityDeletionOrUpdateAdapter<ClubEntity> __updateAdapterOfClubEntity;

  public ClubDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClubEntity = new EntityInsertionAdapter<ClubEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE means a row whose clubIdPk already exists is skipped instead of raising a
        // conflict, so the stored row keeps its old values.
        return "INSERT OR IGNORE INTO `Club` (`clubIdPk`,`shortName`,`longName`,`countryCode`,`city`,`clubType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ClubEntity value) {
        // Placeholder positions 1 to 6 follow the column list in createQuery, so a new column must
        // be added to both at the same position.
        final Club _tmpClub = value.getClub();
        stmt.bindLong(1, _tmpClub.getClubIdPk());
        stmt.bindString(2, _tmpClub.getShortName());
        stmt.bindString(3, _tmpClub.getLongName());
        stmt.bindString(4, _tmpClub.getCountryCode());
        // city is the only nullable field here; a null is written as SQL NULL instead of going
        // through bindString.
        if (_tmpClub.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpClub.getCity());
        }
        stmt.bindString(6, _tmpClub.getClubType());
      }
    };
    this.__updateAdapterOfClubEntity = new EntityDeletionOrUpdateAdapter<ClubEntity>(__db) {
      @Override
      protected String createQuery() {
        // Placeholder 7 repeats the primary key for the WHERE clause, so SET clubIdPk writes the
        // same value back and this statement cannot move a row to another id. OR ABORT makes a
        // constraint failure throw and undoes this statement's changes.
        return "UPDATE OR ABORT `Club` SET `clubIdPk` = ?,`shortName` = ?,`longName` = ?,`countryCode` = ?,`city` = ?,`clubType` = ? WHERE `clubIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ClubEntity value) {
        final Club _tmpClub = value.getClub();
        stmt.bindLong(1, _tmpClub.getClubIdPk());
        stmt.bindString(2, _tmpClub.getShortName());
        stmt.bindString(3, _tmpClub.getLongName());
        stmt.bindString(4, _tmpClub.getCountryCode());
        if (_tmpClub.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpClub.getCity());
        }
        stmt.bindString(6, _tmpClub.getClubType());
        // Example: a Club with clubIdPk 7 binds 7 at positions 1 and 7 and updates only row 7. If
        // no such row exists, nothing is written and no error is raised.
        stmt.bindLong(7, value.getClub().getClubIdPk());
      }
    };
  }

  @Override
  public long insert(final ClubEntity item) {
    // Fails early when the caller is in a suspending transaction's context without holding that
    // transaction, before any database work starts.
    __db.assertNotSuspendingTransaction();
    // The insert is kept only if setTransactionSuccessful runs. An exception skips that call, and
    // endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      // Gives the new row id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfClubEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends ClubEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in under one transaction, so a failure partway through rolls back every
      // earlier insert. The list holds one id per item in iteration order, with -1 for each
      // skipped item.
      List<Long> _result = __insertionAdapterOfClubEntity.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ClubEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows changed, but that count is dropped here. A caller cannot tell
      // a missing row from an updated one.
      __updateAdapterOfClubEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends ClubEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is updated inside one transaction, so an ABORT on any item discards the updates
      // already made for earlier items.
      __updateAdapterOfClubEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final ClubEntity item) {
    // The superclass logic runs inside this transaction. Any transactions it begins are nested in
    // this one, so all its statements commit together or roll back together.
    __db.beginTransaction();
    try {
      super.upsert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends ClubEntity> items) {
    __db.beginTransaction();
    try {
      // One transaction spans the whole collection, so a failure on any item undoes the items
      // handled before it.
      super.upsert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ClubEntity getWithId(final long clubIdPk) {
    // clubIdPk is the key that both adapters match on, and only the first returned row is read.
    final String _sql = "SELECT * FROM Club WHERE clubIdPk = ?";
    // Pooled query object sized for one argument. It must be released after use, which happens in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clubIdPk);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, because SELECT * returns columns in table
      // order. A missing column throws here.
      final int _cursorIndexOfClubIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdPk");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "longName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfClubType = CursorUtil.getColumnIndexOrThrow(_cursor, "clubType");
      final ClubEntity _result;
      // With no row there is no club with that id, and the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final Club _tmpClub;
        final long _tmpClubIdPk;
        _tmpClubIdPk = _cursor.getLong(_cursorIndexOfClubIdPk);
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        final String _tmpLongName;
        _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpCity;
        // isNull is checked first so that a NULL city comes back as null, matching how bind wrote
        // it.
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpClubType;
        _tmpClubType = _cursor.getString(_cursorIndexOfClubType);
        _tmpClub = new Club(_tmpClubIdPk,_tmpShortName,_tmpLongName,_tmpCountryCode,_tmpCity,_tmpClubType);
        _result = new ClubEntity(_tmpClub);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ClubEntity> _getWithIds(final Set<Long> clubIdPks) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Club WHERE clubIdPk IN (");
    final int _inputSize = clubIdPks.size();
    // Adds one ? per id, separated by commas. For example, three ids give IN (?,?,?). An empty set
    // gives IN (), which matches nothing, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only arguments are the ids, so the argument count equals the set size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound from position 1 in the set's iteration order, one per placeholder. Unboxing
    // means a null element would throw.
    for (long _item : clubIdPks) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClubIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdPk");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "longName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfClubType = CursorUtil.getColumnIndexOrThrow(_cursor, "clubType");
      // Capacity is taken from the row count so the list does not need to grow while it is filled.
      final List<ClubEntity> _result = new ArrayList<ClubEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClubEntity _item_1;
        final Club _tmpClub;
        final long _tmpClubIdPk;
        _tmpClubIdPk = _cursor.getLong(_cursorIndexOfClubIdPk);
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        final String _tmpLongName;
        _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpClubType;
        _tmpClubType = _cursor.getString(_cursorIndexOfClubType);
        _tmpClub = new Club(_tmpClubIdPk,_tmpShortName,_tmpLongName,_tmpCountryCode,_tmpCity,_tmpClubType);
        _item_1 = new ClubEntity(_tmpClub);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every column maps to a long or a String, so no type converters are
    // needed.
    return Collections.emptyList();
  }
}
