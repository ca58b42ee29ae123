/*
 * Stores and loads Team rows through Room, converting between Team objects and the eight Team
 * columns. Both adapters bind a missing club key as SQL NULL and write the two boolean flags as 1
 * or 0; the readers reverse this and treat any non-zero value as true. Writes run in a transaction
 * that commits only if its body finishes without throwing, and inserts skip conflicting rows
 * rather than overwrite them. Lookups fetch one team by key, or a batch through an IN list built
 * from a set of keys.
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

@SuppressWarnings("unchecked")
public final class TeamDao_Impl extends TeamDao {
  /**
   * Shared by both adapters and both queries; every write opens and ends its transaction on this
   * instance.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Team> __insertionAdapterOfTeam;

  private final EntityDeletionOrUpdateAdapter<Team> __updateAdapterOfTeam;

  public TeamDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfTeam = new EntityInsertionAdapter<Team>(db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a row whose teamIdPk or another unique value already exists; the stored
        // row is kept unchanged.
        return "INSERT OR IGNORE INTO `Team` (`teamIdPk`,`clubIdFk`,`shortName`,`longName`,`countryCode`,`gender`,`national`,`review`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Team value) {
        stmt.bindLong(1, value.getTeamIdPk());
        // clubIdFk is a nullable Long, so a null becomes SQL NULL instead of being unboxed.
        if (value.getClubIdFk() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getClubIdFk());
        }
        stmt.bindString(3, value.getShortName());
        stmt.bindString(4, value.getLongName());
        stmt.bindString(5, value.getCountryCode());
        stmt.bindString(6, value.getGender());
        final int _tmp;
        // Booleans are stored as integers: true is bound as 1 and false as 0.
        _tmp = value.getNational() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getReview() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__updateAdapterOfTeam = new EntityDeletionOrUpdateAdapter<Team>(db) {
      @Override
      protected String createQuery() {
        // The row is found by teamIdPk in parameter 9; OR ABORT makes a constraint failure throw
        // and undo this statement.
        return "UPDATE OR ABORT `Team` SET `teamIdPk` = ?,`clubIdFk` = ?,`shortName` = ?,`longName` = ?,`countryCode` = ?,`gender` = ?,`national` = ?,`review` = ? WHERE `teamIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Team value) {
        stmt.bindLong(1, value.getTeamIdPk());
        if (value.getClubIdFk() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getClubIdFk());
        }
        stmt.bindString(3, value.getShortName());
        stmt.bindString(4, value.getLongName());
        stmt.bindString(5, value.getCountryCode());
        stmt.bindString(6, value.getGender());
        final int _tmp;
        _tmp = value.getNational() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getReview() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // Binding the same key as parameter 1 means the primary key itself is never changed by
        // this update.
        stmt.bindLong(9, value.getTeamIdPk());
      }
    };
  }

  @Override
  public long insert(final Team obj) {
    // Room rejects this blocking call inside a suspending transaction; the check comes before
    // beginTransaction, so a failed check leaves nothing open.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when the row was skipped as a conflict; without
      // setTransactionSuccessful the finally block rolls back.
      final long _result = __insertionAdapterOfTeam.insertAndReturnId(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends Team> obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One id per team in iteration order, with -1 for each skipped team; the whole batch commits
      // in one transaction.
      java.util.List<java.lang.Long> _result = __insertionAdapterOfTeam.insertAndReturnIdsList(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Team obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A constraint failure throws past setTransactionSuccessful, and ending the transaction then
      // rolls the change back.
      __updateAdapterOfTeam.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends Team> obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Every team is updated in one transaction, so a failure partway through undoes the earlier
      // updates in the batch.
      __updateAdapterOfTeam.handleMultiple(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void upsert(final Team obj) {
    db.beginTransaction();
    try {
      // The superclass upsert runs inside this transaction so its steps commit as one unit.
      super.upsert(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends Team> objList) {
    db.beginTransaction();
    try {
      // Same wrapping for the collection form; a throw from any element rolls back the whole list.
      super.upsert(objList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Team getWithId(final long teamId) {
    // teamIdPk is the primary key, so at most one row can match.
    final String _sql = "SELECT * FROM Team WHERE teamIdPk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, teamId);
    db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdPk");
      final int _cursorIndexOfClubIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdFk");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "longName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfNational = CursorUtil.getColumnIndexOrThrow(_cursor, "national");
      final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
      final Team _result;
      // Only the first row is read; if nothing matches, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpTeamIdPk;
        _tmpTeamIdPk = _cursor.getLong(_cursorIndexOfTeamIdPk);
        final Long _tmpClubIdFk;
        // isNull is checked first so that a NULL club key stays null rather than being read as 0.
        if (_cursor.isNull(_cursorIndexOfClubIdFk)) {
          _tmpClubIdFk = null;
        } else {
          _tmpClubIdFk = _cursor.getLong(_cursorIndexOfClubIdFk);
        }
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        final String _tmpLongName;
        _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        final boolean _tmpNational;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNational);
        // Any non-zero integer counts as true: a stored 1 or 2 both give national = true.
        _tmpNational = _tmp != 0;
        final boolean _tmpReview;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReview);
        _tmpReview = _tmp_1 != 0;
        _result = new Team(_tmpTeamIdPk,_tmpClubIdFk,_tmpShortName,_tmpLongName,_tmpCountryCode,_tmpGender,_tmpNational,_tmpReview);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released even when building the Team throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Team> _getWithIds(final Set<Long> teamIds) {
    // The SQL text depends on the set size, so it is built here rather than kept as a constant.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Team WHERE teamIdPk IN (");
    final int _inputSize = teamIds.size();
    // Appends one comma-separated placeholder per id; for the set {3, 7} the query becomes "SELECT
    // * FROM Team WHERE teamIdPk IN (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement needs exactly as many arguments as there are placeholders: 2 for the example
    // above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in the set's iteration order, starting at index 1, so the placeholder count
    // and the bound values stay aligned.
    for (long _item : teamIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    db.assertNotSuspendingTransaction();
    // There is no ORDER BY, so the result order need not follow the set's order, and ids with no
    // row are simply left out.
    Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfTeamIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdPk");
      final int _cursorIndexOfClubIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdFk");
      final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
      final int _cursorIndexOfLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "longName");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfNational = CursorUtil.getColumnIndexOrThrow(_cursor, "national");
      final int _cursorIndexOfReview = CursorUtil.getColumnIndexOrThrow(_cursor, "review");
      // Presized from the row count; an empty result gives an empty list.
      final List<Team> _result = new ArrayList<Team>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Team _item_1;
        final long _tmpTeamIdPk;
        _tmpTeamIdPk = _cursor.getLong(_cursorIndexOfTeamIdPk);
        final Long _tmpClubIdFk;
        if (_cursor.isNull(_cursorIndexOfClubIdFk)) {
          _tmpClubIdFk = null;
        } else {
          _tmpClubIdFk = _cursor.getLong(_cursorIndexOfClubIdFk);
        }
        final String _tmpShortName;
        _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        final String _tmpLongName;
        _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        final boolean _tmpNational;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNational);
        _tmpNational = _tmp != 0;
        final boolean _tmpReview;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReview);
        _tmpReview = _tmp_1 != 0;
        _item_1 = new Team(_tmpTeamIdPk,_tmpClubIdFk,_tmpShortName,_tmpLongName,_tmpCountryCode,_tmpGender,_tmpNational,_tmpReview);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Releasing the statement returns it to Room's pool for reuse by later queries.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because the Long, String and boolean columns are mapped by the binding code
   * above without any converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
