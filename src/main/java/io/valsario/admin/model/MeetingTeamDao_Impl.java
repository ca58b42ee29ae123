/*
 * Stores and reads MeetingTeam rows, each tying a team to a meeting with an optional club id,
 * through Room on SQLite. Every write wraps one adapter, statement or base-class call in its own
 * transaction that commits only after setTransactionSuccessful, so any exception rolls the work
 * back in endTransaction. The insert and update adapters and the shared DELETE statement are built
 * once in the constructor and reused on each call. Reads borrow a pooled query, turn each cursor
 * row into a new MeetingTeam, and free the cursor and the query in finally.
 */
package io.valsario.admin.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MeetingTeamDao_Impl extends MeetingTeamDao {
    // Shared by the adapters, the delete statement and every transaction and query below.
    private final RoomDatabase db;

    // OR IGNORE: a row that conflicts with an existing key is skipped instead of throwing.
    private final EntityInsertionAdapter<MeetingTeam> insertionAdapter;

    // Rewrites all columns of the row matched on meetingTeamIdPk; OR ABORT makes a conflict throw
    // and undo the statement.
    private final EntityDeletionOrUpdateAdapter<MeetingTeam> updateAdapter;

    private final SharedSQLiteStatement deleteForMeetingIdStatement;

    public MeetingTeamDao_Impl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<MeetingTeam>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `MeetingTeam` (`meetingTeamIdPk`,`teamIdFk`,`meetingIdFk`,`clubIdFk`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final MeetingTeam value) {
                // The key is always bound as given, so the caller's id is stored; a duplicate id
                // is skipped and Android reports that insert as -1.
                stmt.bindLong(1, value.getMeetingTeamIdPk());
                stmt.bindLong(2, value.getTeamIdFk());
                stmt.bindLong(3, value.getMeetingIdFk());
                // A null club id is written as SQL NULL; unboxing it for bindLong would throw a
                // NullPointerException.
                if (value.getClubIdFk() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getClubIdFk());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MeetingTeam>(db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `MeetingTeam` SET `meetingTeamIdPk` = ?,`teamIdFk` = ?,`meetingIdFk` = ?,`clubIdFk` = ? WHERE `meetingTeamIdPk` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final MeetingTeam value) {
                stmt.bindLong(1, value.getMeetingTeamIdPk());
                stmt.bindLong(2, value.getTeamIdFk());
                stmt.bindLong(3, value.getMeetingIdFk());
                if (value.getClubIdFk() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getClubIdFk());
                }
                // Parameter 5 feeds the WHERE clause: an entity with id 12 binds 12 to both ?1 and
                // ?5, so row 12 keeps its id and is rewritten in place; an id with no row changes
                // nothing.
                stmt.bindLong(5, value.getMeetingTeamIdPk());
            }
        };
        this.deleteForMeetingIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MeetingTeam WHERE meetingIdFk = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final MeetingTeam meetingTeam) {
        // Throws if a suspending Room transaction is open but this thread is not in it, so this
        // blocking write cannot run outside that transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // New rowid, or -1 when OR IGNORE skipped the row.
            long _result = insertionAdapter.insertAndReturnId(meetingTeam);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final Collection<? extends MeetingTeam> meetingTeamList) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // One id per element in iteration order, -1 for each skipped one; if any insert
            // throws, none of the batch is kept.
            List<Long> _result = insertionAdapter.insertAndReturnIdsList(meetingTeamList);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final MeetingTeam meetingTeam) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The affected-row count is discarded, so a missing row is not reported.
            updateAdapter.handle(meetingTeam);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final Collection<? extends MeetingTeam> meetingTeamList) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // An abort on any element also undoes the elements already updated, since all share
            // this transaction.
            updateAdapter.handleMultiple(meetingTeamList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void upsert(final MeetingTeam meetingTeam) {
        db.beginTransaction();
        try {
            // Whatever the base upsert does on this database joins this transaction, so a failure
            // part way leaves no partial change.
            MeetingTeamDao_Impl.super.upsert(meetingTeam);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void upsert(final Collection<? extends MeetingTeam> meetingTeamList) {
        db.beginTransaction();
        try {
            MeetingTeamDao_Impl.super.upsert(meetingTeamList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteForMeetingId(final long meetingId) {
        db.assertNotSuspendingTransaction();
        // Takes the cached compiled DELETE and binds the id before the transaction starts; binding
        // is redone on each call because the statement is reused.
        final SupportSQLiteStatement _stmt = deleteForMeetingIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, meetingId);
        try {
            db.beginTransaction();
            try {
                // Zero matching rows is not an error; the deleted count is dropped.
                _stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            // Runs even when the delete throws, so the cached statement is free for the next call.
            deleteForMeetingIdStatement.release(_stmt);
        }
    }

    @Override
    public List<MeetingTeam> getForMeetingId(final long meetingId) {
        final String _sql = "SELECT * From MeetingTeam WHERE meetingIdFk = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, meetingId);
        db.assertNotSuspendingTransaction();
        // false: rows are read from the live cursor, not copied first; no cancellation signal is
        // given.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop; a missing column throws.
            final int _cursorIndexOfMeetingTeamIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTeamIdPk");
            final int _cursorIndexOfTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "teamIdFk");
            final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
            final int _cursorIndexOfClubIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdFk");
            // No matching rows yields an empty list, never null.
            final List<MeetingTeam> _result = new ArrayList<MeetingTeam>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MeetingTeam _item;
                final long _tmpMeetingTeamIdPk;
                _tmpMeetingTeamIdPk = _cursor.getLong(_cursorIndexOfMeetingTeamIdPk);
                final long _tmpTeamIdFk;
                _tmpTeamIdFk = _cursor.getLong(_cursorIndexOfTeamIdFk);
                final long _tmpMeetingIdFk;
                _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
                final Long _tmpClubIdFk;
                // getLong returns 0 for SQL NULL, so this check keeps a missing club distinct from
                // club id 0.
                if (_cursor.isNull(_cursorIndexOfClubIdFk)) {
                    _tmpClubIdFk = null;
                } else {
                    _tmpClubIdFk = _cursor.getLong(_cursorIndexOfClubIdFk);
                }
                _item = new MeetingTeam(_tmpMeetingTeamIdPk,_tmpTeamIdFk,_tmpMeetingIdFk,_tmpClubIdFk);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed: every column maps straight to long or Long.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
