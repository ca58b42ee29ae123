/*
 * Stores and reads RelayTeam rows, each holding an id, short and long names, a country code and a
 * gender string. Single and batch writes each run inside their own transaction, committed only if
 * the adapter or base-class call returns and rolled back otherwise. getWithId looks up one team by
 * id and returns null when none matches, while _getWithIds builds an IN query with one placeholder
 * per id in the set. Both reads map each cursor row to a new RelayTeam, then close the cursor and
 * release the pooled query in finally.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class RelayTeamDao_Impl extends RelayTeamDao {
    private final RoomDatabase db;

    // OR IGNORE skips a conflicting row instead of throwing.
    private final EntityInsertionAdapter<RelayTeam> insertionAdapter;

    // Keyed on relayTeamIdPk; OR ABORT throws on a constraint conflict.
    private final EntityDeletionOrUpdateAdapter<RelayTeam> updateAdapter;

    public RelayTeamDao_Impl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<RelayTeam>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `RelayTeam` (`relayTeamIdPk`,`shortName`,`longName`,`countryCode`,`gender`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final RelayTeam value) {
                stmt.bindLong(1, value.getRelayTeamIdPk());
                // The four text fields are bound with bindString and have no null branch, unlike
                // nullable columns elsewhere, so each getter is expected to return a non-null
                // string.
                stmt.bindString(2, value.getShortName());
                stmt.bindString(3, value.getLongName());
                stmt.bindString(4, value.getCountryCode());
                stmt.bindString(5, value.getGender());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RelayTeam>(db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `RelayTeam` SET `relayTeamIdPk` = ?,`shortName` = ?,`longName` = ?,`countryCode` = ?,`gender` = ? WHERE `relayTeamIdPk` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final RelayTeam value) {
                stmt.bindLong(1, value.getRelayTeamIdPk());
                stmt.bindString(2, value.getShortName());
                stmt.bindString(3, value.getLongName());
                stmt.bindString(4, value.getCountryCode());
                stmt.bindString(5, value.getGender());
                // Parameter 6 is the WHERE key: for id 3, the row with relayTeamIdPk 3 gets all
                // five columns rewritten with its key unchanged; if no row has id 3, nothing is
                // updated.
                stmt.bindLong(6, value.getRelayTeamIdPk());
            }
        };
    }

    @Override
    public long insert(final RelayTeam relayTeam) {
        // Throws if a suspending Room transaction is open but this thread is outside it.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Returns the rowid, or -1 when the insert was ignored.
            long _result = insertionAdapter.insertAndReturnId(relayTeam);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final Collection<? extends RelayTeam> relayTeamList) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // One id per team in iteration order; an exception leaves none of the batch stored.
            List<Long> _result = insertionAdapter.insertAndReturnIdsList(relayTeamList);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final RelayTeam relayTeam) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Whether a row matched is not reported; the count is dropped.
            updateAdapter.handle(relayTeam);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final Collection<? extends RelayTeam> relayTeamList) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Any abort undoes the earlier updates of this batch too.
            updateAdapter.handleMultiple(relayTeamList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void upsert(final RelayTeam relayTeam) {
        db.beginTransaction();
        try {
            // Wrapping the base upsert makes its work on this database one atomic unit.
            RelayTeamDao_Impl.super.upsert(relayTeam);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void upsert(final Collection<? extends RelayTeam> relayTeamList) {
        db.beginTransaction();
        try {
            // All teams in the collection commit together or not at all.
            RelayTeamDao_Impl.super.upsert(relayTeamList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public RelayTeam getWithId(final long relayId) {
        final String _sql = "SELECT * FROM RelayTeam WHERE relayTeamIdPk = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id fills the single placeholder of a pooled query that is released in finally.
        _statement.bindLong(_argIndex, relayId);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfRelayTeamIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTeamIdPk");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
            final int _cursorIndexOfLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "longName");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final RelayTeam _result;
            // Only the first row is mapped; with no match the method returns null rather than
            // throwing, so callers must check.
            if(_cursor.moveToFirst()) {
                final long _tmpRelayTeamIdPk;
                _tmpRelayTeamIdPk = _cursor.getLong(_cursorIndexOfRelayTeamIdPk);
                final String _tmpShortName;
                _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
                final String _tmpLongName;
                _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
                final String _tmpCountryCode;
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                final String _tmpGender;
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                _result = new RelayTeam(_tmpRelayTeamIdPk,_tmpShortName,_tmpLongName,_tmpCountryCode,_tmpGender);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RelayTeam> _getWithIds(final Set<Long> individualIds) {
        // Example: ids {7, 9} give SELECT * FROM RelayTeam WHERE relayTeamIdPk IN (?,?), with 7
        // bound to ?1 and 9 to ?2 in the set's iteration order.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM RelayTeam WHERE relayTeamIdPk IN (");
        final int _inputSize = individualIds.size();
        // An empty set adds no placeholders and gives IN (), which SQLite accepts and which
        // matches nothing, so the result is an empty list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Every parameter comes from the set; the query has no fixed arguments.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each Long is unboxed here, so the set must not hold null.
        for (long _item : individualIds) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        db.assertNotSuspendingTransaction();
        // The cursor is read in place, not copied; no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfRelayTeamIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTeamIdPk");
            final int _cursorIndexOfShortName = CursorUtil.getColumnIndexOrThrow(_cursor, "shortName");
            final int _cursorIndexOfLongName = CursorUtil.getColumnIndexOrThrow(_cursor, "longName");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            // Rows come in whatever order SQLite returns them, not the set's order, and ids with
            // no row are simply absent, so the list may be shorter than the set.
            final List<RelayTeam> _result = new ArrayList<RelayTeam>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RelayTeam _item_1;
                final long _tmpRelayTeamIdPk;
                _tmpRelayTeamIdPk = _cursor.getLong(_cursorIndexOfRelayTeamIdPk);
                final String _tmpShortName;
                _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
                final String _tmpLongName;
                _tmpLongName = _cursor.getString(_cursorIndexOfLongName);
                final String _tmpCountryCode;
                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                final String _tmpGender;
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                _item_1 = new RelayTeam(_tmpRelayTeamIdPk,_tmpShortName,_tmpLongName,_tmpCountryCode,_tmpGender);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if a row fails to map.
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed: columns map to long and String directly.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
