/*
 * Implements AthleteDao's reads and writes on the `Athlete` table through a RoomDatabase. Two
 * adapters built in the constructor turn an Athlete into bound SQL parameters for insert and
 * update. Each write method wraps one adapter call in a transaction that is marked successful only
 * if the call returns without throwing, so a failure rolls the whole call back. Reads bind their
 * arguments to a RoomSQLiteQuery, run it through DBUtil.query, and rebuild Athlete objects column
 * by column, closing the cursor and releasing the statement in a finally block. The database and
 * both adapters are set once in the constructor and shared by every method.
 */
package io.valsario.admin.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class AthleteDao_Impl extends AthleteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Athlete> __insertionAdapterOfAthlete;

  private final EntityDeletionOrUpdateAdapter<Athlete> __updateAdapterOfAthlete;

  /**
   * Both adapters take their SQL from createQuery and call bind once for each object they write,
   * so the parameter numbers in bind must follow the column order in that SQL.
   */
  public AthleteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAthlete = new EntityInsertionAdapter<Athlete>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a row whose key or unique constraint already exists instead of failing.
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid: an Athlete built
        // with id 0 is stored under the next free id, while id 5 on an existing row 5 is skipped.
        return "INSERT OR IGNORE INTO `Athlete` (`athleteIdPk`,`athleteName`,`firstName`,`middleName`,`lastName`,`gender`,`country`,`s3ImgUuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Athlete value) {
        // Only middleName, country and s3ImgUuid are checked for null. The other strings are bound
        // directly, so callers must supply them non-null.
        stmt.bindLong(1, value.getAthleteIdPk());
        stmt.bindString(2, value.getAthleteName());
        stmt.bindString(3, value.getFirstName());
        if (value.getMiddleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMiddleName());
        }
        stmt.bindString(5, value.getLastName());
        stmt.bindString(6, value.getGender());
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getS3ImgUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getS3ImgUuid());
        }
      }
    };
    this.__updateAdapterOfAthlete = new EntityDeletionOrUpdateAdapter<Athlete>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement. The key is both set
        // and matched, so the row keeps its id, and an id that matches no row changes nothing.
        return "UPDATE OR ABORT `Athlete` SET `athleteIdPk` = ?,`athleteName` = ?,`firstName` = ?,`middleName` = ?,`lastName` = ?,`gender` = ?,`country` = ?,`s3ImgUuid` = ? WHERE `athleteIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Athlete value) {
        stmt.bindLong(1, value.getAthleteIdPk());
        stmt.bindString(2, value.getAthleteName());
        stmt.bindString(3, value.getFirstName());
        if (value.getMiddleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMiddleName());
        }
        stmt.bindString(5, value.getLastName());
        stmt.bindString(6, value.getGender());
        if (value.getCountry() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCountry());
        }
        if (value.getS3ImgUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getS3ImgUuid());
        }
        // Parameter 9 fills the WHERE clause from the same getter as parameter 1. For example, an
        // Athlete with id 7 binds 7 twice and targets row 7 only.
        stmt.bindLong(9, value.getAthleteIdPk());
      }
    };
  }

  @Override
  public long insert(final Athlete athlete) {
    // Guards this blocking call from running inside a suspending transaction before opening its
    // own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfAthlete.insertAndReturnId(athlete);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends Athlete> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Gives one id per input object in iteration order, with -1 for skipped ones. All inserts
      // share this transaction, so an exception partway through rolls back the earlier rows too.
      List<Long> _result = __insertionAdapterOfAthlete.insertAndReturnIdsList(objects);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Athlete athlete) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so an Athlete whose id is not stored is silently
      // ignored.
      __updateAdapterOfAthlete.handle(athlete);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends Athlete> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every object is updated inside this single transaction. An OR ABORT failure on any of them
      // throws and undoes the updates already made.
      __updateAdapterOfAthlete.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Athlete athlete) {
    // setTransactionSuccessful is reached only if the inherited upsert returns, so anything it
    // wrote is rolled back when it throws.
    __db.beginTransaction();
    try {
      // The qualified super call runs AthleteDao's own upsert body rather than recursing into this
      // override.
      AthleteDao_Impl.super.upsert(athlete);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends Athlete> athleteList) {
    __db.beginTransaction();
    try {
      AthleteDao_Impl.super.upsert(athleteList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns null when no row has this id.
   */
  @Override
  public Athlete getWithId(final long id) {
    final String _sql = "SELECT * FROM Athlete WHERE athleteIdPk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction opened here, so only the cursor and the statement
    // need cleanup.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAthleteIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteIdPk");
      final int _cursorIndexOfAthleteName = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfS3ImgUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "s3ImgUuid");
      final Athlete _result;
      // Only the first matching row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpAthleteIdPk;
        _tmpAthleteIdPk = _cursor.getLong(_cursorIndexOfAthleteIdPk);
        final String _tmpAthleteName;
        _tmpAthleteName = _cursor.getString(_cursorIndexOfAthleteName);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpMiddleName;
        // Nullable columns are tested with isNull so that a stored NULL becomes a Java null
        // instead of being read as text.
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpS3ImgUuid;
        if (_cursor.isNull(_cursorIndexOfS3ImgUuid)) {
          _tmpS3ImgUuid = null;
        } else {
          _tmpS3ImgUuid = _cursor.getString(_cursorIndexOfS3ImgUuid);
        }
        _result = new Athlete(_tmpAthleteIdPk,_tmpAthleteName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpGender,_tmpCountry,_tmpS3ImgUuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws. After release the pooled statement must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Athlete> _getWithIds(final Set<Long> athleteIds) {
    // Builds one placeholder per id, so a set of 3 ids yields "IN (?,?,?)" and an argument count
    // of 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Athlete WHERE athleteIdPk IN (");
    final int _inputSize = athleteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound from index 1 in the set's iteration order, matching the placeholders one
    // to one.
    for (Long _item : athleteIds) {
      // Unboxing the Long means a null element in the set throws NullPointerException.
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAthleteIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteIdPk");
      final int _cursorIndexOfAthleteName = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfS3ImgUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "s3ImgUuid");
      // The list is presized from the row count. Rows come back in SQLite's order, not the set's,
      // and ids with no row are simply absent.
      final List<Athlete> _result = new ArrayList<Athlete>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Athlete _item_1;
        final long _tmpAthleteIdPk;
        _tmpAthleteIdPk = _cursor.getLong(_cursorIndexOfAthleteIdPk);
        final String _tmpAthleteName;
        _tmpAthleteName = _cursor.getString(_cursorIndexOfAthleteName);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpMiddleName;
        if (_cursor.isNull(_cursorIndexOfMiddleName)) {
          _tmpMiddleName = null;
        } else {
          _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
        }
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpS3ImgUuid;
        if (_cursor.isNull(_cursorIndexOfS3ImgUuid)) {
          _tmpS3ImgUuid = null;
        } else {
          _tmpS3ImgUuid = _cursor.getString(_cursorIndexOfS3ImgUuid);
        }
        _item_1 = new Athlete(_tmpAthleteIdPk,_tmpAthleteName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpGender,_tmpCountry,_tmpS3ImgUuid);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports an empty list, meaning this DAO's column mapping relies on no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
