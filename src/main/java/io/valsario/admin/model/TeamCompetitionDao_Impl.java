/*
 * Stores TeamCompetition rows in a Room database and reads them back for one meeting. The
 * constructor builds two adapters once; each holds its SQL and binds an object's seven fields to
 * it. Inserts skip rows that conflict, and updates find rows by primary key. Every write method
 * wraps its adapter call, or the superclass upsert, in a transaction that commits only if
 * setTransactionSuccessful is reached, so an exception rolls the work back. getForMeetingId looks
 * up cursor columns by name and builds a new TeamCompetition from each row.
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

@SuppressWarnings("unchecked")
public final class TeamCompetitionDao_Impl extends TeamCompetitionDao {
  /**
   * Shared by both adapters and the query; every write opens and ends its transaction on this
   * instance.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<TeamCompetition> __insertionAdapterOfTeamCompetition;

  private final EntityDeletionOrUpdateAdapter<TeamCompetition> __updateAdapterOfTeamCompetition;

  public TeamCompetitionDao_Impl(RoomDatabase db) {
    this.db = db;
    // INSERT OR IGNORE means a row that breaks a uniqueness constraint, such as an existing
    // teamCompetitionIdPk, is skipped without error rather than replacing the stored row.
    this.__insertionAdapterOfTeamCompetition = new EntityInsertionAdapter<TeamCompetition>(db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `TeamCompetition` (`teamCompetitionIdPk`,`meetingIdFk`,`scoring`,`label`,`priority`,`scoringMembersCount`,`scoringResultsCount`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TeamCompetition value) {
        // Placeholders are bound by position, 1 to 7, in the column order of the INSERT; changing
        // the order on either side silently swaps values between columns.
        stmt.bindLong(1, value.getTeamCompetitionIdPk());
        stmt.bindLong(2, value.getMeetingIdFk());
        stmt.bindString(3, value.getScoring());
        stmt.bindString(4, value.getLabel());
        stmt.bindLong(5, value.getPriority());
        stmt.bindLong(6, value.getScoringMembersCount());
        stmt.bindLong(7, value.getScoringResultsCount());
      }
    };
    this.__updateAdapterOfTeamCompetition = new EntityDeletionOrUpdateAdapter<TeamCompetition>(db) {
      @Override
      protected String createQuery() {
        // The key is written back to itself and bound again for the WHERE clause; OR ABORT makes a
        // constraint failure throw and undo this statement.
        return "UPDATE OR ABORT `TeamCompetition` SET `teamCompetitionIdPk` = ?,`meetingIdFk` = ?,`scoring` = ?,`label` = ?,`priority` = ?,`scoringMembersCount` = ?,`scoringResultsCount` = ? WHERE `teamCompetitionIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TeamCompetition value) {
        stmt.bindLong(1, value.getTeamCompetitionIdPk());
        stmt.bindLong(2, value.getMeetingIdFk());
        stmt.bindString(3, value.getScoring());
        stmt.bindString(4, value.getLabel());
        stmt.bindLong(5, value.getPriority());
        stmt.bindLong(6, value.getScoringMembersCount());
        stmt.bindLong(7, value.getScoringResultsCount());
        // Parameter 8 feeds the WHERE clause, so the row is found by the object's current
        // teamCompetitionIdPk; if no stored row has that key, nothing is updated.
        stmt.bindLong(8, value.getTeamCompetitionIdPk());
      }
    };
  }

  @Override
  public long insert(final TeamCompetition obj) {
    // Room rejects this blocking call inside a suspending transaction; the check runs before
    // beginTransaction, so a failed check leaves no transaction open.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfTeamCompetition.insertAndReturnId(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful was not reached, ending the transaction rolls the insert back.
      db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final Collection<? extends TeamCompetition> obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // One id per input in iteration order, with -1 for each skipped row; all inserts share this
      // one transaction, so they commit together.
      java.util.List<java.lang.Long> _result = __insertionAdapterOfTeamCompetition.insertAndReturnIdsList(obj);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final TeamCompetition obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A constraint failure throws here, which skips setTransactionSuccessful, and the finally
      // block then rolls the update back.
      __updateAdapterOfTeamCompetition.handle(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Collection<? extends TeamCompetition> obj) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All objects are updated in the same transaction, so a failure on one rolls back the
      // updates already made for earlier objects in the batch.
      __updateAdapterOfTeamCompetition.handleMultiple(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void upsert(final TeamCompetition obj) {
    db.beginTransaction();
    try {
      // The superclass upsert runs inside this transaction, so all of its steps commit together or
      // not at all.
      super.upsert(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void upsert(final Collection<? extends TeamCompetition> objList) {
    db.beginTransaction();
    try {
      super.upsert(objList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<TeamCompetition> getForMeetingId(final long meetingId) {
    // Rows come back highest priority first; rows with equal priority have no defined order.
    final String _sql = "SELECT * From TeamCompetition WHERE meetingIdFk = ? ORDER BY priority DESC";
    // Pooled statement sized for one argument; it must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingId);
    db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are found by name once, before the loop; a missing column throws here.
      final int _cursorIndexOfTeamCompetitionIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "teamCompetitionIdPk");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfScoring = CursorUtil.getColumnIndexOrThrow(_cursor, "scoring");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfScoringMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "scoringMembersCount");
      final int _cursorIndexOfScoringResultsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "scoringResultsCount");
      // Presized from the row count; a meeting with no rows gives an empty list, not null.
      final List<TeamCompetition> _result = new ArrayList<TeamCompetition>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TeamCompetition _item;
        final long _tmpTeamCompetitionIdPk;
        _tmpTeamCompetitionIdPk = _cursor.getLong(_cursorIndexOfTeamCompetitionIdPk);
        final long _tmpMeetingIdFk;
        _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
        final String _tmpScoring;
        _tmpScoring = _cursor.getString(_cursorIndexOfScoring);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final int _tmpScoringMembersCount;
        _tmpScoringMembersCount = _cursor.getInt(_cursorIndexOfScoringMembersCount);
        final int _tmpScoringResultsCount;
        _tmpScoringResultsCount = _cursor.getInt(_cursorIndexOfScoringResultsCount);
        _item = new TeamCompetition(_tmpTeamCompetitionIdPk,_tmpMeetingIdFk,_tmpScoring,_tmpLabel,_tmpPriority,_tmpScoringMembersCount,_tmpScoringResultsCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every column maps straight to a long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
