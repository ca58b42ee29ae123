/*
 * Stores and reads MeetingTeamMember rows, each linking a meeting and a meeting team to an
 * optional athlete and an optional relay team. Inserts, updates and upserts each run inside their
 * own transaction. That transaction commits only when setTransactionSuccessful is reached and
 * otherwise rolls back through endTransaction in finally. The two adapters are compiled once in
 * the constructor and reused for every single or batch write. The one read, getForMeetingId,
 * selects all members of a meeting and maps each row, keeping both optional ids as null when their
 * column is NULL.
 */
package io.valsario.admin.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MeetingTeamMemberDao_Impl extends MeetingTeamMemberDao {
    private final RoomDatabase db;

    // Skips, rather than failing on, a row whose key or other constraint conflicts.
    private final EntityInsertionAdapter<MeetingTeamMember> insertionAdapter;

    // Matches on meetingTeamMemberIdPk and rewrites all five columns; a conflict aborts and
    // throws.
    private final EntityDeletionOrUpdateAdapter<MeetingTeamMember> updateAdapter;

    public MeetingTeamMemberDao_Impl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<MeetingTeamMember>(db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `MeetingTeamMember` (`meetingTeamMemberIdPk`,`meetingIdFk`,`meetingTeamIdFk`,`athleteIdFk`,`relayTeamIdFk`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final MeetingTeamMember value) {
                // The primary key is bound as given, so an existing id makes OR IGNORE skip the
                // row and Android return -1 for it.
                stmt.bindLong(1, value.getMeetingTeamMemberIdPk());
                stmt.bindLong(2, value.getMeetingIdFk());
                stmt.bindLong(3, value.getMeetingTeamIdFk());
                // Each optional id is bound as SQL NULL when absent; unboxing a null Long for
                // bindLong would throw.
                if (value.getAthleteIdFk() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getAthleteIdFk());
                }
                if (value.getRelayTeamIdFk() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getRelayTeamIdFk());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MeetingTeamMember>(db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `MeetingTeamMember` SET `meetingTeamMemberIdPk` = ?,`meetingIdFk` = ?,`meetingTeamIdFk` = ?,`athleteIdFk` = ?,`relayTeamIdFk` = ? WHERE `meetingTeamMemberIdPk` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final MeetingTeamMember value) {
                stmt.bindLong(1, value.getMeetingTeamMemberIdPk());
                stmt.bindLong(2, value.getMeetingIdFk());
                stmt.bindLong(3, value.getMeetingTeamIdFk());
                if (value.getAthleteIdFk() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getAthleteIdFk());
                }
                if (value.getRelayTeamIdFk() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getRelayTeamIdFk());
                }
                // The sixth parameter is the WHERE key: for id 40 the SET writes 40 back to the
                // key column and the WHERE picks row 40; an unknown id updates no row and raises
                // no error.
                stmt.bindLong(6, value.getMeetingTeamMemberIdPk());
            }
        };
    }

    @Override
    public long insert(final MeetingTeamMember meetingTeamMember) {
        // Throws when a suspending Room transaction is active and this thread is not part of it,
        // keeping this blocking write from running outside it.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Rowid of the new row, or -1 if the insert was ignored.
            long _result = insertionAdapter.insertAndReturnId(meetingTeamMember);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final Collection<? extends MeetingTeamMember> meetingTeamMemberList) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Ids line up with the collection's iteration order; a throw in any insert rolls back
            // the whole batch.
            List<Long> _result = insertionAdapter.insertAndReturnIdsList(meetingTeamMemberList);
            db.setTransactionSuccessful();
            return _result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final MeetingTeamMember meetingTeamMember) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The row count from handle is ignored; callers get no signal when the id matched
            // nothing.
            updateAdapter.handle(meetingTeamMember);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final Collection<? extends MeetingTeamMember> meetingTeamMemberList) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Each element is updated in turn; one abort undoes all of them because they share
            // this transaction.
            updateAdapter.handleMultiple(meetingTeamMemberList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void upsert(final MeetingTeamMember meetingTeamMember) {
        db.beginTransaction();
        try {
            // Runs the base-class upsert inside this transaction so its work on this database
            // commits together or not at all.
            MeetingTeamMemberDao_Impl.super.upsert(meetingTeamMember);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void upsert(final Collection<? extends MeetingTeamMember> meetingTeamMemberList) {
        db.beginTransaction();
        try {
            // Batch form of the same wrapping: the whole collection commits in a single
            // transaction.
            MeetingTeamMemberDao_Impl.super.upsert(meetingTeamMemberList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<MeetingTeamMember> getForMeetingId(final long meetingId) {
        // Filters on the member's own meetingIdFk, so no join through MeetingTeam is needed.
        final String _sql = "SELECT * From MeetingTeamMember WHERE meetingIdFk = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The meeting id is bound as parameter 1 of the pooled query, which goes back to the pool
        // in finally.
        _statement.bindLong(_argIndex, meetingId);
        db.assertNotSuspendingTransaction();
        // Reads straight from the live cursor without copying it; no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // All five column positions are resolved up front; SELECT * must return each of them
            // or this throws.
            final int _cursorIndexOfMeetingTeamMemberIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTeamMemberIdPk");
            final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
            final int _cursorIndexOfMeetingTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingTeamIdFk");
            final int _cursorIndexOfAthleteIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteIdFk");
            final int _cursorIndexOfRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTeamIdFk");
            // Sized from the row count; a meeting with no members gives an empty list.
            final List<MeetingTeamMember> _result = new ArrayList<MeetingTeamMember>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MeetingTeamMember _item;
                final long _tmpMeetingTeamMemberIdPk;
                _tmpMeetingTeamMemberIdPk = _cursor.getLong(_cursorIndexOfMeetingTeamMemberIdPk);
                final long _tmpMeetingIdFk;
                _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
                final long _tmpMeetingTeamIdFk;
                _tmpMeetingTeamIdFk = _cursor.getLong(_cursorIndexOfMeetingTeamIdFk);
                final Long _tmpAthleteIdFk;
                // Cursor.getLong would turn NULL into 0, so both optional ids are null-checked
                // first: a row with athleteIdFk NULL and relayTeamIdFk 5 becomes athlete null,
                // relay team 5.
                if (_cursor.isNull(_cursorIndexOfAthleteIdFk)) {
                    _tmpAthleteIdFk = null;
                } else {
                    _tmpAthleteIdFk = _cursor.getLong(_cursorIndexOfAthleteIdFk);
                }
                final Long _tmpRelayTeamIdFk;
                if (_cursor.isNull(_cursorIndexOfRelayTeamIdFk)) {
                    _tmpRelayTeamIdFk = null;
                } else {
                    _tmpRelayTeamIdFk = _cursor.getLong(_cursorIndexOfRelayTeamIdFk);
                }
                _item = new MeetingTeamMember(_tmpMeetingTeamMemberIdPk,_tmpMeetingIdFk,_tmpMeetingTeamIdFk,_tmpAthleteIdFk,_tmpRelayTeamIdFk);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even if mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Reports that no type converters are required, as every column is a long or Long.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
