/*
 * Stores and loads MeetingParticipant rows in the MeetingParticipant table of a Room database,
 * mapping each of the entity's 35 columns between Java values and SQLite values. Writes go through
 * three reusable statements built once in the constructor: an insert that skips conflicting rows,
 * a full-row update keyed on meetingParticipantIdPk, and a conditional clear of localUpdatedDate.
 * Each write runs inside its own transaction on the shared database. Reads bind their arguments
 * into a pooled query, resolve column indexes by name once, then build one MeetingParticipant per
 * row, and they fail when updatedDate is missing. Instant columns pass through a single
 * ModelConverters instance in both directions, and a non-null localUpdatedDate marks a row that
 * getUpdatesForMeetingId reports and resetLocalUpdate clears.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.valsario.admin.services.ModelConverters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.joda.time.Instant;

/**
 * Implements the abstract MeetingParticipantDao. Every query method here opens its own cursor or
 * statement and cleans it up in a finally block, and every write method marks its transaction
 * successful only when its body finishes without throwing. The suppressed warnings cover unchecked
 * generic casts and deprecated library calls used throughout the class. Apart from the shared
 * prepared statements, no state survives from one call to the next.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeetingParticipantDao_Impl extends MeetingParticipantDao {
  // Database that owns every statement and transaction in this class. All adapters and the shared
  // statement are bound to this same instance in the constructor, so a transaction opened on it
  // covers the writes those adapters perform on the calling thread.
  private final RoomDatabase __db;

  // Writes whole MeetingParticipant objects with INSERT OR IGNORE. Both insert overloads use it,
  // wrap it in a transaction and return the row ids it reports.
  private final EntityInsertionAdapter<MeetingParticipant> __insertionAdapterOfMeetingParticipant;

  // Rewrites every column of an existing row, matched on meetingParticipantIdPk. Both update
  // overloads use it.
  private final EntityDeletionOrUpdateAdapter<MeetingParticipant> __updateAdapterOfMeetingParticipant;

  // Compiled once and reused by resetLocalUpdate. A caller must acquire it and then release it, so
  // that the same compiled statement can be handed out again to the next call.
  private final SharedSQLiteStatement __preparedStmtOfResetLocalUpdate;

  // Converter for the two Instant columns, updatedDate and localUpdatedDate. InstantToLong runs
  // before binding and LongToInstant runs after reading. This class creates it directly instead of
  // receiving it from the database, and that is why getRequiredConverters lists nothing.
  private final ModelConverters __modelConverters = new ModelConverters();

  // Builds the three write statements against the given database. Their SQL text is only requested
  // when each statement is first compiled, so constructing this object runs no SQL. Every method
  // then uses this same __db, so the database passed here must be the one all of this DAO's reads
  // and writes should target.
  public MeetingParticipantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeetingParticipant = new EntityInsertionAdapter<MeetingParticipant>(__db) {
      @Override
      public String createQuery() {
        // The column list and placeholder order fix the bind indexes used below: placeholder 1 is
        // meetingParticipantIdPk and placeholder 35 is localUpdatedDate. OR IGNORE skips a row
        // that would break a uniqueness or primary-key constraint instead of failing the insert.
        // An existing participant with the same key therefore keeps its old values, and the update
        // methods are the path for changing it.
        return "INSERT OR IGNORE INTO `MeetingParticipant` (`meetingParticipantIdPk`,`updatedDate`,`meetingIdFk`,`eventIdFk`,`seImplementIdFk`,`meetingEventIdFk`,`groupMeetingEventIdFk`,`ageGroupIdFk`,`athleteIdFk`,`relayTeamIdFk`,`clubIdFk`,`meetingParticipantRelayTeamIdFk`,`position`,`place`,`groupPlace`,`groupNo`,`lane`,`laneRow`,`laneStacked`,`initialPersonalBest`,`initialSeasonBest`,`initialPbImperial`,`initialSbImperial`,`promotion`,`seedingResult`,`seedingResultImperial`,`seedingGroupPlace`,`seedingPromotion`,`startHeight`,`startStatus`,`dqRuleId`,`combinedEventScore`,`notesPublic`,`notesInternal`,`localUpdatedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the 35 placeholders in the exact column order of the INSERT text.
      // Adding, removing or reordering a column means changing the SQL and every index here
      // together. Nullable boxed fields get bindNull when they are null. Primitive fields are
      // bound directly, so this method never stores NULL for them.
      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingParticipant value) {
        // The key is bound exactly as the entity holds it, so the caller chooses
        // meetingParticipantIdPk. Inserting a key that already exists is skipped by OR IGNORE.
        stmt.bindLong(1, value.getMeetingParticipantIdPk());
        // updatedDate is stored as a number produced by the converter. When the converter yields
        // null the column gets NULL, and every read in this class later throws on such a row,
        // because all of them require updatedDate.
        final Long _tmp = __modelConverters.InstantToLong(value.getUpdatedDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getMeetingIdFk());
        stmt.bindLong(4, value.getEventIdFk());
        stmt.bindLong(5, value.getSeImplementIdFk());
        stmt.bindLong(6, value.getMeetingEventIdFk());
        // Each optional foreign key follows this pattern: a null id binds SQL NULL rather than a
        // number. Queries that test IS NULL, such as the one in getForMeetingEventId, can then
        // tell an absent link from a real id.
        if (value.getGroupMeetingEventIdFk() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getGroupMeetingEventIdFk());
        }
        stmt.bindLong(8, value.getAgeGroupIdFk());
        // athleteIdFk and relayTeamIdFk are bound independently. Nothing in this method requires
        // exactly one of them to be set: both may be NULL, or both may be filled.
        if (value.getAthleteIdFk() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAthleteIdFk());
        }
        if (value.getRelayTeamIdFk() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRelayTeamIdFk());
        }
        if (value.getClubIdFk() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getClubIdFk());
        }
        // A non-null meetingParticipantRelayTeamIdFk is what getForParticipantRelayTeamId matches
        // and what getForMeetingEventId filters out. This binding therefore decides which of those
        // two reads returns the row.
        if (value.getMeetingParticipantRelayTeamIdFk() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMeetingParticipantRelayTeamIdFk());
        }
        // position, groupNo and laneRow are primitives, so they are always written as numbers.
        // These three columns have no null state here; an unknown value can only be expressed as
        // some chosen number.
        stmt.bindLong(13, value.getPosition());
        if (value.getPlace() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPlace());
        }
        if (value.getGroupPlace() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getGroupPlace());
        }
        stmt.bindLong(16, value.getGroupNo());
        if (value.getLane() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getLane());
        }
        stmt.bindLong(18, value.getLaneRow());
        // The boolean is stored as 1 for true and 0 for false. The read methods turn any non-zero
        // stored value back into true.
        final int _tmp_1 = value.getLaneStacked() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        // Each performance value and its imperial counterpart are separate nullable whole-number
        // columns. They are bound independently, and no consistency check between the two is made
        // here.
        if (value.getInitialPersonalBest() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getInitialPersonalBest());
        }
        if (value.getInitialSeasonBest() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getInitialSeasonBest());
        }
        if (value.getInitialPbImperial() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getInitialPbImperial());
        }
        if (value.getInitialSbImperial() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getInitialSbImperial());
        }
        // promotion goes through bindString with no null check, so the entity must hold a non-null
        // string here. The platform statement rejects a null string bind with an exception, which
        // then rolls back the surrounding transaction.
        stmt.bindString(24, value.getPromotion());
        if (value.getSeedingResult() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getSeedingResult());
        }
        if (value.getSeedingResultImperial() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getSeedingResultImperial());
        }
        if (value.getSeedingGroupPlace() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getSeedingGroupPlace());
        }
        // seedingPromotion follows the same non-null rule as promotion.
        stmt.bindString(28, value.getSeedingPromotion());
        if (value.getStartHeight() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getStartHeight());
        }
        // startStatus is also bound with no null check and must be non-null.
        stmt.bindString(30, value.getStartStatus());
        if (value.getDqRuleId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getDqRuleId());
        }
        if (value.getCombinedEventScore() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getCombinedEventScore());
        }
        // The two notes columns are nullable text. A null note binds NULL and an empty string is
        // stored as an empty string, and the reads test isNull first, so the two cases stay
        // distinct after a round trip.
        if (value.getNotesPublic() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getNotesPublic());
        }
        if (value.getNotesInternal() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getNotesInternal());
        }
        // localUpdatedDate is the local-change marker. A non-null value makes
        // getUpdatesForMeetingId return the row, and resetLocalUpdate later compares against this
        // exact stored number before clearing it.
        final Long _tmp_2 = __modelConverters.InstantToLong(value.getLocalUpdatedDate());
        if (_tmp_2 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_2);
        }
      }
    };
    // Update adapter with the same entity-to-column mapping as the insert adapter, plus one extra
    // placeholder for the WHERE key.
    this.__updateAdapterOfMeetingParticipant = new EntityDeletionOrUpdateAdapter<MeetingParticipant>(__db) {
      @Override
      public String createQuery() {
        // Sets all 35 columns, including the key itself, on the row whose key equals placeholder
        // 36. Both key placeholders receive the same value, so the key never changes. An entity
        // whose key matches no row updates nothing and raises no error. OR ABORT makes a
        // constraint violation fail the statement and undo its own change, and the resulting
        // exception rolls back the caller's transaction.
        return "UPDATE OR ABORT `MeetingParticipant` SET `meetingParticipantIdPk` = ?,`updatedDate` = ?,`meetingIdFk` = ?,`eventIdFk` = ?,`seImplementIdFk` = ?,`meetingEventIdFk` = ?,`groupMeetingEventIdFk` = ?,`ageGroupIdFk` = ?,`athleteIdFk` = ?,`relayTeamIdFk` = ?,`clubIdFk` = ?,`meetingParticipantRelayTeamIdFk` = ?,`position` = ?,`place` = ?,`groupPlace` = ?,`groupNo` = ?,`lane` = ?,`laneRow` = ?,`laneStacked` = ?,`initialPersonalBest` = ?,`initialSeasonBest` = ?,`initialPbImperial` = ?,`initialSbImperial` = ?,`promotion` = ?,`seedingResult` = ?,`seedingResultImperial` = ?,`seedingGroupPlace` = ?,`seedingPromotion` = ?,`startHeight` = ?,`startStatus` = ?,`dqRuleId` = ?,`combinedEventScore` = ?,`notesPublic` = ?,`notesInternal` = ?,`localUpdatedDate` = ? WHERE `meetingParticipantIdPk` = ?";
      }

      // Binds placeholders 1 to 35 exactly as the insert adapter's bind does, so the two bind
      // methods must be edited together whenever a column changes.
      @Override
      public void bind(SupportSQLiteStatement stmt, MeetingParticipant value) {
        stmt.bindLong(1, value.getMeetingParticipantIdPk());
        final Long _tmp = __modelConverters.InstantToLong(value.getUpdatedDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getMeetingIdFk());
        stmt.bindLong(4, value.getEventIdFk());
        stmt.bindLong(5, value.getSeImplementIdFk());
        stmt.bindLong(6, value.getMeetingEventIdFk());
        if (value.getGroupMeetingEventIdFk() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getGroupMeetingEventIdFk());
        }
        stmt.bindLong(8, value.getAgeGroupIdFk());
        if (value.getAthleteIdFk() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAthleteIdFk());
        }
        if (value.getRelayTeamIdFk() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRelayTeamIdFk());
        }
        if (value.getClubIdFk() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getClubIdFk());
        }
        if (value.getMeetingParticipantRelayTeamIdFk() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMeetingParticipantRelayTeamIdFk());
        }
        stmt.bindLong(13, value.getPosition());
        if (value.getPlace() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPlace());
        }
        if (value.getGroupPlace() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getGroupPlace());
        }
        stmt.bindLong(16, value.getGroupNo());
        if (value.getLane() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getLane());
        }
        stmt.bindLong(18, value.getLaneRow());
        final int _tmp_1 = value.getLaneStacked() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        if (value.getInitialPersonalBest() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getInitialPersonalBest());
        }
        if (value.getInitialSeasonBest() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getInitialSeasonBest());
        }
        if (value.getInitialPbImperial() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getInitialPbImperial());
        }
        if (value.getInitialSbImperial() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getInitialSbImperial());
        }
        stmt.bindString(24, value.getPromotion());
        if (value.getSeedingResult() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getSeedingResult());
        }
        if (value.getSeedingResultImperial() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getSeedingResultImperial());
        }
        if (value.getSeedingGroupPlace() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getSeedingGroupPlace());
        }
        stmt.bindString(28, value.getSeedingPromotion());
        if (value.getStartHeight() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getStartHeight());
        }
        stmt.bindString(30, value.getStartStatus());
        if (value.getDqRuleId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getDqRuleId());
        }
        if (value.getCombinedEventScore() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getCombinedEventScore());
        }
        if (value.getNotesPublic() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getNotesPublic());
        }
        if (value.getNotesInternal() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getNotesInternal());
        }
        final Long _tmp_2 = __modelConverters.InstantToLong(value.getLocalUpdatedDate());
        if (_tmp_2 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_2);
        }
        // Placeholder 36 selects the row to update and repeats the value bound at placeholder 1.
        // Example: an entity with key 42 runs SET meetingParticipantIdPk = 42, ... WHERE
        // meetingParticipantIdPk = 42.
        stmt.bindLong(36, value.getMeetingParticipantIdPk());
      }
    };
    // Single statement with two arguments. Acquiring it hands out one compiled statement that is
    // reused across calls, so resetLocalUpdate must release it when done.
    this.__preparedStmtOfResetLocalUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the marker only while it still holds the given timestamp. If the row was edited
        // again after the caller read it, its localUpdatedDate differs, the WHERE fails, and the
        // newer change stays marked for the next pass. Example: a row read with marker T1 and then
        // edited again to T2 still holds T2 after resetLocalUpdate(id, T1).
        final String _query = "UPDATE OR ABORT MeetingParticipant SET localUpdatedDate = null WHERE meetingParticipantIdPk=? AND localUpdatedDate=?";
        return _query;
      }
    };
  }

  // Inserts one participant and returns the row id that SQLite reports. Because the statement uses
  // OR IGNORE, a conflicting row is skipped and the platform reports -1 for it instead of
  // throwing, so a caller must check for -1 to learn whether anything was written.
  @Override
  public long insert(final MeetingParticipant obj) {
    // Throws if called from inside a suspending transaction, where this blocking call on the
    // current thread is not allowed. Every query and write in this class starts with this check,
    // except the two upsert methods.
    __db.assertNotSuspendingTransaction();
    // When the caller already holds a transaction, this one nests inside it. A failure here then
    // causes the whole outer transaction to be rolled back when it ends.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMeetingParticipant.insertAndReturnId(obj);
      // This line runs only after the insert has returned. If the adapter throws, the line is
      // skipped, and endTransaction in the finally block rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts many participants in one transaction. Either every non-conflicting row is written or,
  // if any insert throws, none of them are.
  @Override
  public List<Long> insert(final Collection<? extends MeetingParticipant> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list holds one id per element, in the collection's iteration order, with -1 wherever
      // OR IGNORE skipped a conflicting row. An empty collection writes nothing and returns an
      // empty list.
      List<Long> _result = __insertionAdapterOfMeetingParticipant.insertAndReturnIdsList(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the stored row that has obj's key with all of obj's columns. A field that is null in
  // obj becomes NULL in the table, so a partly filled entity erases the columns it leaves empty.
  @Override
  public void update(final MeetingParticipant obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that number is dropped here, so a missing
      // row is not reported to the caller.
      __updateAdapterOfMeetingParticipant.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each element in turn inside one transaction. If an update throws partway through, the
  // earlier updates in the batch are undone as well.
  @Override
  public void update(final Collection<? extends MeetingParticipant> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple acquires the update statement once and rebinds and runs it for each element
      // in iteration order.
      __updateAdapterOfMeetingParticipant.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited upsert inside one transaction on this database, so the database work it
  // does on this thread is committed together or rolled back together.
  @Override
  public void upsert(final MeetingParticipant obj) {
    __db.beginTransaction();
    try {
      // Calls the abstract class's own upsert. Any of this class's write methods that it reaches
      // open nested transactions, and those join this one.
      super.upsert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Collection form of upsert: the whole list is handled in one transaction, so one failing
  // element rolls back the changes made for every element.
  @Override
  public void upsert(final Collection<? extends MeetingParticipant> objList) {
    __db.beginTransaction();
    try {
      super.upsert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears the local-change marker of one row, but only if the stored marker still equals
  // localUpdatedDate. The count of changed rows is not returned, so a caller cannot tell whether
  // the clear took effect.
  @Override
  public void resetLocalUpdate(final long id, final Instant localUpdatedDate) {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared compiled statement. The outer finally block returns it even when the
    // update throws, so later calls can still reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetLocalUpdate.acquire();
    int _argIndex = 1;
    // Argument 1 is the key and argument 2 is the expected marker, matching the order of the two ?
    // in the statement text.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null Instant binds NULL, and localUpdatedDate = NULL is never true in SQL, so passing null
    // clears nothing.
    final Long _tmp = __modelConverters.InstantToLong(localUpdatedDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    try {
      // The transaction begins only after binding. A failure inside it rolls back, and the outer
      // finally block still releases the statement.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetLocalUpdate.release(_stmt);
    }
  }

  // Returns every participant of one meeting whose localUpdatedDate is set. The query has no ORDER
  // BY, so rows come in whatever order SQLite yields them. An unknown meeting, or a meeting with
  // no marked rows, gives an empty list, never null.
  @Override
  public List<MeetingParticipant> getUpdatesForMeetingId(final long meetingId) {
    final String _sql = "SELECT * FROM MeetingParticipant WHERE meetingIdFk = ? AND localUpdatedDate IS NOT NULL";
    // Takes a pooled query object sized for one argument. It goes back to the pool in the finally
    // block, after the cursor is closed, and must not be touched after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingId);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the database without a cancellation signal. The finally block closes the
    // returned cursor no matter what happens while the rows are mapped.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row. A
      // missing column throws at once, which exposes a table whose schema no longer matches the
      // entity.
      final int _cursorIndexOfMeetingParticipantIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantIdPk");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIdFk");
      final int _cursorIndexOfSeImplementIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "seImplementIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfGroupMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMeetingEventIdFk");
      final int _cursorIndexOfAgeGroupIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupIdFk");
      final int _cursorIndexOfAthleteIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteIdFk");
      final int _cursorIndexOfRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTeamIdFk");
      final int _cursorIndexOfClubIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdFk");
      final int _cursorIndexOfMeetingParticipantRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantRelayTeamIdFk");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPlace");
      final int _cursorIndexOfGroupNo = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNo");
      final int _cursorIndexOfLane = CursorUtil.getColumnIndexOrThrow(_cursor, "lane");
      final int _cursorIndexOfLaneRow = CursorUtil.getColumnIndexOrThrow(_cursor, "laneRow");
      final int _cursorIndexOfLaneStacked = CursorUtil.getColumnIndexOrThrow(_cursor, "laneStacked");
      final int _cursorIndexOfInitialPersonalBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPersonalBest");
      final int _cursorIndexOfInitialSeasonBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSeasonBest");
      final int _cursorIndexOfInitialPbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPbImperial");
      final int _cursorIndexOfInitialSbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSbImperial");
      final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
      final int _cursorIndexOfSeedingResult = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResult");
      final int _cursorIndexOfSeedingResultImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResultImperial");
      final int _cursorIndexOfSeedingGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingGroupPlace");
      final int _cursorIndexOfSeedingPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingPromotion");
      final int _cursorIndexOfStartHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "startHeight");
      final int _cursorIndexOfStartStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startStatus");
      final int _cursorIndexOfDqRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "dqRuleId");
      final int _cursorIndexOfCombinedEventScore = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedEventScore");
      final int _cursorIndexOfNotesPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "notesPublic");
      final int _cursorIndexOfNotesInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "notesInternal");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      // Sized to the row count in advance so the list does not have to grow while it fills.
      final List<MeetingParticipant> _result = new ArrayList<MeetingParticipant>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeetingParticipant _item;
        final long _tmpMeetingParticipantIdPk;
        _tmpMeetingParticipantIdPk = _cursor.getLong(_cursorIndexOfMeetingParticipantIdPk);
        final Instant _tmpUpdatedDate;
        final Long _tmp;
        // updatedDate is read as a nullable Long first, so a NULL cell reaches the converter as
        // null rather than as a number.
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        _tmpUpdatedDate = __modelConverters.LongToInstant(_tmp);
        // A row without updatedDate cannot become an entity, because the constructor needs a
        // non-null Instant. The exception aborts the whole call and discards the rows already
        // mapped, and the finally block still closes the cursor.
        if (_tmpUpdatedDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        } else {
          // meetingIdFk, eventIdFk, seImplementIdFk, meetingEventIdFk and ageGroupIdFk are read as
          // primitives with no NULL check. The adapters in this class bind them as primitives and
          // never write NULL there.
          final long _tmpMeetingIdFk;
          _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
          final long _tmpEventIdFk;
          _tmpEventIdFk = _cursor.getLong(_cursorIndexOfEventIdFk);
          final long _tmpSeImplementIdFk;
          _tmpSeImplementIdFk = _cursor.getLong(_cursorIndexOfSeImplementIdFk);
          final long _tmpMeetingEventIdFk;
          _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
          final Long _tmpGroupMeetingEventIdFk;
          // Each nullable column is tested with isNull before it is read, so a NULL cell becomes
          // null rather than whatever number getLong would return for it. A missing link therefore
          // stays distinct from an id of 0.
          if (_cursor.isNull(_cursorIndexOfGroupMeetingEventIdFk)) {
            _tmpGroupMeetingEventIdFk = null;
          } else {
            _tmpGroupMeetingEventIdFk = _cursor.getLong(_cursorIndexOfGroupMeetingEventIdFk);
          }
          final long _tmpAgeGroupIdFk;
          _tmpAgeGroupIdFk = _cursor.getLong(_cursorIndexOfAgeGroupIdFk);
          final Long _tmpAthleteIdFk;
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
          final Long _tmpClubIdFk;
          if (_cursor.isNull(_cursorIndexOfClubIdFk)) {
            _tmpClubIdFk = null;
          } else {
            _tmpClubIdFk = _cursor.getLong(_cursorIndexOfClubIdFk);
          }
          final Long _tmpMeetingParticipantRelayTeamIdFk;
          if (_cursor.isNull(_cursorIndexOfMeetingParticipantRelayTeamIdFk)) {
            _tmpMeetingParticipantRelayTeamIdFk = null;
          } else {
            _tmpMeetingParticipantRelayTeamIdFk = _cursor.getLong(_cursorIndexOfMeetingParticipantRelayTeamIdFk);
          }
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          final Integer _tmpPlace;
          if (_cursor.isNull(_cursorIndexOfPlace)) {
            _tmpPlace = null;
          } else {
            // place is read into an Integer rather than an int, so a NULL place stays null and is
            // not confused with place 0; groupPlace, lane and the other optional ints follow the
            // same rule.
            _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
          }
          final Integer _tmpGroupPlace;
          if (_cursor.isNull(_cursorIndexOfGroupPlace)) {
            _tmpGroupPlace = null;
          } else {
            _tmpGroupPlace = _cursor.getInt(_cursorIndexOfGroupPlace);
          }
          final int _tmpGroupNo;
          _tmpGroupNo = _cursor.getInt(_cursorIndexOfGroupNo);
          final Integer _tmpLane;
          if (_cursor.isNull(_cursorIndexOfLane)) {
            _tmpLane = null;
          } else {
            _tmpLane = _cursor.getInt(_cursorIndexOfLane);
          }
          final int _tmpLaneRow;
          _tmpLaneRow = _cursor.getInt(_cursorIndexOfLaneRow);
          final boolean _tmpLaneStacked;
          final int _tmp_1;
          // Any non-zero stored value counts as true, which matches the 1 and 0 the adapters
          // write. For example, a stored 2 reads back as true and is written as 1 on the next
          // update.
          _tmp_1 = _cursor.getInt(_cursorIndexOfLaneStacked);
          _tmpLaneStacked = _tmp_1 != 0;
          final Long _tmpInitialPersonalBest;
          if (_cursor.isNull(_cursorIndexOfInitialPersonalBest)) {
            _tmpInitialPersonalBest = null;
          } else {
            _tmpInitialPersonalBest = _cursor.getLong(_cursorIndexOfInitialPersonalBest);
          }
          final Long _tmpInitialSeasonBest;
          if (_cursor.isNull(_cursorIndexOfInitialSeasonBest)) {
            _tmpInitialSeasonBest = null;
          } else {
            _tmpInitialSeasonBest = _cursor.getLong(_cursorIndexOfInitialSeasonBest);
          }
          final Long _tmpInitialPbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialPbImperial)) {
            _tmpInitialPbImperial = null;
          } else {
            _tmpInitialPbImperial = _cursor.getLong(_cursorIndexOfInitialPbImperial);
          }
          final Long _tmpInitialSbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialSbImperial)) {
            _tmpInitialSbImperial = null;
          } else {
            _tmpInitialSbImperial = _cursor.getLong(_cursorIndexOfInitialSbImperial);
          }
          final String _tmpPromotion;
          // promotion, seedingPromotion and startStatus are read with no isNull check, matching
          // the way they are written without null checks.
          _tmpPromotion = _cursor.getString(_cursorIndexOfPromotion);
          final Long _tmpSeedingResult;
          if (_cursor.isNull(_cursorIndexOfSeedingResult)) {
            _tmpSeedingResult = null;
          } else {
            _tmpSeedingResult = _cursor.getLong(_cursorIndexOfSeedingResult);
          }
          final Long _tmpSeedingResultImperial;
          if (_cursor.isNull(_cursorIndexOfSeedingResultImperial)) {
            _tmpSeedingResultImperial = null;
          } else {
            _tmpSeedingResultImperial = _cursor.getLong(_cursorIndexOfSeedingResultImperial);
          }
          final Integer _tmpSeedingGroupPlace;
          if (_cursor.isNull(_cursorIndexOfSeedingGroupPlace)) {
            _tmpSeedingGroupPlace = null;
          } else {
            _tmpSeedingGroupPlace = _cursor.getInt(_cursorIndexOfSeedingGroupPlace);
          }
          final String _tmpSeedingPromotion;
          _tmpSeedingPromotion = _cursor.getString(_cursorIndexOfSeedingPromotion);
          final Long _tmpStartHeight;
          if (_cursor.isNull(_cursorIndexOfStartHeight)) {
            _tmpStartHeight = null;
          } else {
            _tmpStartHeight = _cursor.getLong(_cursorIndexOfStartHeight);
          }
          final String _tmpStartStatus;
          _tmpStartStatus = _cursor.getString(_cursorIndexOfStartStatus);
          final Long _tmpDqRuleId;
          if (_cursor.isNull(_cursorIndexOfDqRuleId)) {
            _tmpDqRuleId = null;
          } else {
            _tmpDqRuleId = _cursor.getLong(_cursorIndexOfDqRuleId);
          }
          final Integer _tmpCombinedEventScore;
          if (_cursor.isNull(_cursorIndexOfCombinedEventScore)) {
            _tmpCombinedEventScore = null;
          } else {
            _tmpCombinedEventScore = _cursor.getInt(_cursorIndexOfCombinedEventScore);
          }
          final String _tmpNotesPublic;
          if (_cursor.isNull(_cursorIndexOfNotesPublic)) {
            _tmpNotesPublic = null;
          } else {
            _tmpNotesPublic = _cursor.getString(_cursorIndexOfNotesPublic);
          }
          final String _tmpNotesInternal;
          if (_cursor.isNull(_cursorIndexOfNotesInternal)) {
            _tmpNotesInternal = null;
          } else {
            _tmpNotesInternal = _cursor.getString(_cursorIndexOfNotesInternal);
          }
          final Instant _tmpLocalUpdatedDate;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
          }
          // This query only returns rows whose localUpdatedDate is set, but the value still goes
          // through the converter. In the other reads it may arrive as null, and the converter's
          // result is passed on as it is.
          _tmpLocalUpdatedDate = __modelConverters.LongToInstant(_tmp_2);
          // The constructor arguments follow the table's column order, the same order as the
          // adapter bindings. A schema change must therefore update this constructor call in all
          // six read methods.
          _item = new MeetingParticipant(_tmpMeetingParticipantIdPk,_tmpUpdatedDate,_tmpMeetingIdFk,_tmpEventIdFk,_tmpSeImplementIdFk,_tmpMeetingEventIdFk,_tmpGroupMeetingEventIdFk,_tmpAgeGroupIdFk,_tmpAthleteIdFk,_tmpRelayTeamIdFk,_tmpClubIdFk,_tmpMeetingParticipantRelayTeamIdFk,_tmpPosition,_tmpPlace,_tmpGroupPlace,_tmpGroupNo,_tmpLane,_tmpLaneRow,_tmpLaneStacked,_tmpInitialPersonalBest,_tmpInitialSeasonBest,_tmpInitialPbImperial,_tmpInitialSbImperial,_tmpPromotion,_tmpSeedingResult,_tmpSeedingResultImperial,_tmpSeedingGroupPlace,_tmpSeedingPromotion,_tmpStartHeight,_tmpStartStatus,_tmpDqRuleId,_tmpCombinedEventScore,_tmpNotesPublic,_tmpNotesInternal,_tmpLocalUpdatedDate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, because the pooled statement may be
      // handed to another query as soon as it is released.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the same kind of rows as the one-argument form, limited to rows whose meetingEventIdFk
  // is in meIds. The SQL text depends on the size of the set, so it is rebuilt on every call and
  // cannot use a shared statement.
  @Override
  public List<MeetingParticipant> getUpdatesForMeetingId(final long meetingId, final Set<Long> meIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM MeetingParticipant WHERE meetingIdFk = ");
    _stringBuilder.append("?");
    // The IN list gets one placeholder per id. An empty set yields IN (), which SQLite accepts as
    // matching nothing, so the call then returns an empty list.
    _stringBuilder.append(" AND localUpdatedDate IS NOT NULL AND meetingEventIdFk IN (");
    final int _inputSize = meIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument for meetingId plus one per id. Example: meIds {7, 9, 12} gives IN (?,?,?) and 4
    // arguments, with meetingId at index 1 and the ids at 2, 3 and 4 in the set's iteration order.
    // The total must stay within SQLite's limit on host parameters.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingId);
    _argIndex = 2;
    // Each element is unboxed to long, so a null element in meIds throws NullPointerException
    // before any query runs.
    for (long _item : meIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // From here on the mapping repeats the one-argument form row for row, including the exception
    // for a missing updatedDate.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeetingParticipantIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantIdPk");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIdFk");
      final int _cursorIndexOfSeImplementIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "seImplementIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfGroupMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMeetingEventIdFk");
      final int _cursorIndexOfAgeGroupIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupIdFk");
      final int _cursorIndexOfAthleteIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteIdFk");
      final int _cursorIndexOfRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTeamIdFk");
      final int _cursorIndexOfClubIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdFk");
      final int _cursorIndexOfMeetingParticipantRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantRelayTeamIdFk");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPlace");
      final int _cursorIndexOfGroupNo = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNo");
      final int _cursorIndexOfLane = CursorUtil.getColumnIndexOrThrow(_cursor, "lane");
      final int _cursorIndexOfLaneRow = CursorUtil.getColumnIndexOrThrow(_cursor, "laneRow");
      final int _cursorIndexOfLaneStacked = CursorUtil.getColumnIndexOrThrow(_cursor, "laneStacked");
      final int _cursorIndexOfInitialPersonalBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPersonalBest");
      final int _cursorIndexOfInitialSeasonBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSeasonBest");
      final int _cursorIndexOfInitialPbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPbImperial");
      final int _cursorIndexOfInitialSbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSbImperial");
      final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
      final int _cursorIndexOfSeedingResult = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResult");
      final int _cursorIndexOfSeedingResultImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResultImperial");
      final int _cursorIndexOfSeedingGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingGroupPlace");
      final int _cursorIndexOfSeedingPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingPromotion");
      final int _cursorIndexOfStartHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "startHeight");
      final int _cursorIndexOfStartStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startStatus");
      final int _cursorIndexOfDqRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "dqRuleId");
      final int _cursorIndexOfCombinedEventScore = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedEventScore");
      final int _cursorIndexOfNotesPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "notesPublic");
      final int _cursorIndexOfNotesInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "notesInternal");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      // The result holds one entry per matching row; an id in meIds that matches no marked row
      // adds nothing.
      final List<MeetingParticipant> _result = new ArrayList<MeetingParticipant>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeetingParticipant _item_1;
        final long _tmpMeetingParticipantIdPk;
        _tmpMeetingParticipantIdPk = _cursor.getLong(_cursorIndexOfMeetingParticipantIdPk);
        final Instant _tmpUpdatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        _tmpUpdatedDate = __modelConverters.LongToInstant(_tmp);
        if (_tmpUpdatedDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        } else {
          final long _tmpMeetingIdFk;
          _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
          final long _tmpEventIdFk;
          _tmpEventIdFk = _cursor.getLong(_cursorIndexOfEventIdFk);
          final long _tmpSeImplementIdFk;
          _tmpSeImplementIdFk = _cursor.getLong(_cursorIndexOfSeImplementIdFk);
          final long _tmpMeetingEventIdFk;
          _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
          final Long _tmpGroupMeetingEventIdFk;
          if (_cursor.isNull(_cursorIndexOfGroupMeetingEventIdFk)) {
            _tmpGroupMeetingEventIdFk = null;
          } else {
            _tmpGroupMeetingEventIdFk = _cursor.getLong(_cursorIndexOfGroupMeetingEventIdFk);
          }
          final long _tmpAgeGroupIdFk;
          _tmpAgeGroupIdFk = _cursor.getLong(_cursorIndexOfAgeGroupIdFk);
          final Long _tmpAthleteIdFk;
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
          final Long _tmpClubIdFk;
          if (_cursor.isNull(_cursorIndexOfClubIdFk)) {
            _tmpClubIdFk = null;
          } else {
            _tmpClubIdFk = _cursor.getLong(_cursorIndexOfClubIdFk);
          }
          final Long _tmpMeetingParticipantRelayTeamIdFk;
          if (_cursor.isNull(_cursorIndexOfMeetingParticipantRelayTeamIdFk)) {
            _tmpMeetingParticipantRelayTeamIdFk = null;
          } else {
            _tmpMeetingParticipantRelayTeamIdFk = _cursor.getLong(_cursorIndexOfMeetingParticipantRelayTeamIdFk);
          }
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          final Integer _tmpPlace;
          if (_cursor.isNull(_cursorIndexOfPlace)) {
            _tmpPlace = null;
          } else {
            _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
          }
          final Integer _tmpGroupPlace;
          if (_cursor.isNull(_cursorIndexOfGroupPlace)) {
            _tmpGroupPlace = null;
          } else {
            _tmpGroupPlace = _cursor.getInt(_cursorIndexOfGroupPlace);
          }
          final int _tmpGroupNo;
          _tmpGroupNo = _cursor.getInt(_cursorIndexOfGroupNo);
          final Integer _tmpLane;
          if (_cursor.isNull(_cursorIndexOfLane)) {
            _tmpLane = null;
          } else {
            _tmpLane = _cursor.getInt(_cursorIndexOfLane);
          }
          final int _tmpLaneRow;
          _tmpLaneRow = _cursor.getInt(_cursorIndexOfLaneRow);
          final boolean _tmpLaneStacked;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfLaneStacked);
          _tmpLaneStacked = _tmp_1 != 0;
          final Long _tmpInitialPersonalBest;
          if (_cursor.isNull(_cursorIndexOfInitialPersonalBest)) {
            _tmpInitialPersonalBest = null;
          } else {
            _tmpInitialPersonalBest = _cursor.getLong(_cursorIndexOfInitialPersonalBest);
          }
          final Long _tmpInitialSeasonBest;
          if (_cursor.isNull(_cursorIndexOfInitialSeasonBest)) {
            _tmpInitialSeasonBest = null;
          } else {
            _tmpInitialSeasonBest = _cursor.getLong(_cursorIndexOfInitialSeasonBest);
          }
          final Long _tmpInitialPbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialPbImperial)) {
            _tmpInitialPbImperial = null;
          } else {
            _tmpInitialPbImperial = _cursor.getLong(_cursorIndexOfInitialPbImperial);
          }
          final Long _tmpInitialSbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialSbImperial)) {
            _tmpInitialSbImperial = null;
          } else {
            _tmpInitialSbImperial = _cursor.getLong(_cursorIndexOfInitialSbImperial);
          }
          final String _tmpPromotion;
          _tmpPromotion = _cursor.getString(_cursorIndexOfPromotion);
          final Long _tmpSeedingResult;
          if (_cursor.isNull(_cursorIndexOfSeedingResult)) {
            _tmpSeedingResult = null;
          } else {
            _tmpSeedingResult = _cursor.getLong(_cursorIndexOfSeedingResult);
          }
          final Long _tmpSeedingResultImperial;
          if (_cursor.isNull(_cursorIndexOfSeedingResultImperial)) {
            _tmpSeedingResultImperial = null;
          } else {
            _tmpSeedingResultImperial = _cursor.getLong(_cursorIndexOfSeedingResultImperial);
          }
          final Integer _tmpSeedingGroupPlace;
          if (_cursor.isNull(_cursorIndexOfSeedingGroupPlace)) {
            _tmpSeedingGroupPlace = null;
          } else {
            _tmpSeedingGroupPlace = _cursor.getInt(_cursorIndexOfSeedingGroupPlace);
          }
          final String _tmpSeedingPromotion;
          _tmpSeedingPromotion = _cursor.getString(_cursorIndexOfSeedingPromotion);
          final Long _tmpStartHeight;
          if (_cursor.isNull(_cursorIndexOfStartHeight)) {
            _tmpStartHeight = null;
          } else {
            _tmpStartHeight = _cursor.getLong(_cursorIndexOfStartHeight);
          }
          final String _tmpStartStatus;
          _tmpStartStatus = _cursor.getString(_cursorIndexOfStartStatus);
          final Long _tmpDqRuleId;
          if (_cursor.isNull(_cursorIndexOfDqRuleId)) {
            _tmpDqRuleId = null;
          } else {
            _tmpDqRuleId = _cursor.getLong(_cursorIndexOfDqRuleId);
          }
          final Integer _tmpCombinedEventScore;
          if (_cursor.isNull(_cursorIndexOfCombinedEventScore)) {
            _tmpCombinedEventScore = null;
          } else {
            _tmpCombinedEventScore = _cursor.getInt(_cursorIndexOfCombinedEventScore);
          }
          final String _tmpNotesPublic;
          if (_cursor.isNull(_cursorIndexOfNotesPublic)) {
            _tmpNotesPublic = null;
          } else {
            _tmpNotesPublic = _cursor.getString(_cursorIndexOfNotesPublic);
          }
          final String _tmpNotesInternal;
          if (_cursor.isNull(_cursorIndexOfNotesInternal)) {
            _tmpNotesInternal = null;
          } else {
            _tmpNotesInternal = _cursor.getString(_cursorIndexOfNotesInternal);
          }
          final Instant _tmpLocalUpdatedDate;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
          }
          _tmpLocalUpdatedDate = __modelConverters.LongToInstant(_tmp_2);
          _item_1 = new MeetingParticipant(_tmpMeetingParticipantIdPk,_tmpUpdatedDate,_tmpMeetingIdFk,_tmpEventIdFk,_tmpSeImplementIdFk,_tmpMeetingEventIdFk,_tmpGroupMeetingEventIdFk,_tmpAgeGroupIdFk,_tmpAthleteIdFk,_tmpRelayTeamIdFk,_tmpClubIdFk,_tmpMeetingParticipantRelayTeamIdFk,_tmpPosition,_tmpPlace,_tmpGroupPlace,_tmpGroupNo,_tmpLane,_tmpLaneRow,_tmpLaneStacked,_tmpInitialPersonalBest,_tmpInitialSeasonBest,_tmpInitialPbImperial,_tmpInitialSbImperial,_tmpPromotion,_tmpSeedingResult,_tmpSeedingResultImperial,_tmpSeedingGroupPlace,_tmpSeedingPromotion,_tmpStartHeight,_tmpStartStatus,_tmpDqRuleId,_tmpCombinedEventScore,_tmpNotesPublic,_tmpNotesInternal,_tmpLocalUpdatedDate);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the participants of one meeting event that have no meetingParticipantRelayTeamIdFk.
  // Rows linked to a relay team entry are fetched instead by getForParticipantRelayTeamId. The
  // query has no ORDER BY, so order is whatever SQLite yields.
  @Override
  public List<MeetingParticipant> getForMeetingEventId(final long meetingEventId) {
    // The IS NULL test depends on the adapters binding NULL for a missing relay link. A row stored
    // with 0 in that column would count as linked and be left out of this result.
    final String _sql = "SELECT * FROM MeetingParticipant WHERE meetingEventIdFk = ? AND meetingParticipantRelayTeamIdFk IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingEventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeetingParticipantIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantIdPk");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIdFk");
      final int _cursorIndexOfSeImplementIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "seImplementIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfGroupMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMeetingEventIdFk");
      final int _cursorIndexOfAgeGroupIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupIdFk");
      final int _cursorIndexOfAthleteIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteIdFk");
      final int _cursorIndexOfRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTeamIdFk");
      final int _cursorIndexOfClubIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdFk");
      final int _cursorIndexOfMeetingParticipantRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantRelayTeamIdFk");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPlace");
      final int _cursorIndexOfGroupNo = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNo");
      final int _cursorIndexOfLane = CursorUtil.getColumnIndexOrThrow(_cursor, "lane");
      final int _cursorIndexOfLaneRow = CursorUtil.getColumnIndexOrThrow(_cursor, "laneRow");
      final int _cursorIndexOfLaneStacked = CursorUtil.getColumnIndexOrThrow(_cursor, "laneStacked");
      final int _cursorIndexOfInitialPersonalBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPersonalBest");
      final int _cursorIndexOfInitialSeasonBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSeasonBest");
      final int _cursorIndexOfInitialPbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPbImperial");
      final int _cursorIndexOfInitialSbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSbImperial");
      final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
      final int _cursorIndexOfSeedingResult = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResult");
      final int _cursorIndexOfSeedingResultImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResultImperial");
      final int _cursorIndexOfSeedingGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingGroupPlace");
      final int _cursorIndexOfSeedingPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingPromotion");
      final int _cursorIndexOfStartHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "startHeight");
      final int _cursorIndexOfStartStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startStatus");
      final int _cursorIndexOfDqRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "dqRuleId");
      final int _cursorIndexOfCombinedEventScore = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedEventScore");
      final int _cursorIndexOfNotesPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "notesPublic");
      final int _cursorIndexOfNotesInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "notesInternal");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      // The result starts empty and stays empty for an event with no matching rows; null is never
      // returned.
      final List<MeetingParticipant> _result = new ArrayList<MeetingParticipant>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeetingParticipant _item;
        final long _tmpMeetingParticipantIdPk;
        _tmpMeetingParticipantIdPk = _cursor.getLong(_cursorIndexOfMeetingParticipantIdPk);
        final Instant _tmpUpdatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        _tmpUpdatedDate = __modelConverters.LongToInstant(_tmp);
        if (_tmpUpdatedDate == null) {
          // Here too a single row without updatedDate fails the entire listing, not only that row.
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        } else {
          final long _tmpMeetingIdFk;
          _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
          final long _tmpEventIdFk;
          _tmpEventIdFk = _cursor.getLong(_cursorIndexOfEventIdFk);
          final long _tmpSeImplementIdFk;
          _tmpSeImplementIdFk = _cursor.getLong(_cursorIndexOfSeImplementIdFk);
          final long _tmpMeetingEventIdFk;
          _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
          final Long _tmpGroupMeetingEventIdFk;
          if (_cursor.isNull(_cursorIndexOfGroupMeetingEventIdFk)) {
            _tmpGroupMeetingEventIdFk = null;
          } else {
            _tmpGroupMeetingEventIdFk = _cursor.getLong(_cursorIndexOfGroupMeetingEventIdFk);
          }
          final long _tmpAgeGroupIdFk;
          _tmpAgeGroupIdFk = _cursor.getLong(_cursorIndexOfAgeGroupIdFk);
          final Long _tmpAthleteIdFk;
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
          final Long _tmpClubIdFk;
          if (_cursor.isNull(_cursorIndexOfClubIdFk)) {
            _tmpClubIdFk = null;
          } else {
            _tmpClubIdFk = _cursor.getLong(_cursorIndexOfClubIdFk);
          }
          final Long _tmpMeetingParticipantRelayTeamIdFk;
          if (_cursor.isNull(_cursorIndexOfMeetingParticipantRelayTeamIdFk)) {
            _tmpMeetingParticipantRelayTeamIdFk = null;
          } else {
            _tmpMeetingParticipantRelayTeamIdFk = _cursor.getLong(_cursorIndexOfMeetingParticipantRelayTeamIdFk);
          }
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          final Integer _tmpPlace;
          if (_cursor.isNull(_cursorIndexOfPlace)) {
            _tmpPlace = null;
          } else {
            _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
          }
          final Integer _tmpGroupPlace;
          if (_cursor.isNull(_cursorIndexOfGroupPlace)) {
            _tmpGroupPlace = null;
          } else {
            _tmpGroupPlace = _cursor.getInt(_cursorIndexOfGroupPlace);
          }
          final int _tmpGroupNo;
          _tmpGroupNo = _cursor.getInt(_cursorIndexOfGroupNo);
          final Integer _tmpLane;
          if (_cursor.isNull(_cursorIndexOfLane)) {
            _tmpLane = null;
          } else {
            _tmpLane = _cursor.getInt(_cursorIndexOfLane);
          }
          final int _tmpLaneRow;
          _tmpLaneRow = _cursor.getInt(_cursorIndexOfLaneRow);
          final boolean _tmpLaneStacked;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfLaneStacked);
          _tmpLaneStacked = _tmp_1 != 0;
          final Long _tmpInitialPersonalBest;
          if (_cursor.isNull(_cursorIndexOfInitialPersonalBest)) {
            _tmpInitialPersonalBest = null;
          } else {
            _tmpInitialPersonalBest = _cursor.getLong(_cursorIndexOfInitialPersonalBest);
          }
          final Long _tmpInitialSeasonBest;
          if (_cursor.isNull(_cursorIndexOfInitialSeasonBest)) {
            _tmpInitialSeasonBest = null;
          } else {
            _tmpInitialSeasonBest = _cursor.getLong(_cursorIndexOfInitialSeasonBest);
          }
          final Long _tmpInitialPbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialPbImperial)) {
            _tmpInitialPbImperial = null;
          } else {
            _tmpInitialPbImperial = _cursor.getLong(_cursorIndexOfInitialPbImperial);
          }
          final Long _tmpInitialSbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialSbImperial)) {
            _tmpInitialSbImperial = null;
          } else {
            _tmpInitialSbImperial = _cursor.getLong(_cursorIndexOfInitialSbImperial);
          }
          final String _tmpPromotion;
          _tmpPromotion = _cursor.getString(_cursorIndexOfPromotion);
          final Long _tmpSeedingResult;
          if (_cursor.isNull(_cursorIndexOfSeedingResult)) {
            _tmpSeedingResult = null;
          } else {
            _tmpSeedingResult = _cursor.getLong(_cursorIndexOfSeedingResult);
          }
          final Long _tmpSeedingResultImperial;
          if (_cursor.isNull(_cursorIndexOfSeedingResultImperial)) {
            _tmpSeedingResultImperial = null;
          } else {
            _tmpSeedingResultImperial = _cursor.getLong(_cursorIndexOfSeedingResultImperial);
          }
          final Integer _tmpSeedingGroupPlace;
          if (_cursor.isNull(_cursorIndexOfSeedingGroupPlace)) {
            _tmpSeedingGroupPlace = null;
          } else {
            _tmpSeedingGroupPlace = _cursor.getInt(_cursorIndexOfSeedingGroupPlace);
          }
          final String _tmpSeedingPromotion;
          _tmpSeedingPromotion = _cursor.getString(_cursorIndexOfSeedingPromotion);
          final Long _tmpStartHeight;
          if (_cursor.isNull(_cursorIndexOfStartHeight)) {
            _tmpStartHeight = null;
          } else {
            _tmpStartHeight = _cursor.getLong(_cursorIndexOfStartHeight);
          }
          final String _tmpStartStatus;
          _tmpStartStatus = _cursor.getString(_cursorIndexOfStartStatus);
          final Long _tmpDqRuleId;
          if (_cursor.isNull(_cursorIndexOfDqRuleId)) {
            _tmpDqRuleId = null;
          } else {
            _tmpDqRuleId = _cursor.getLong(_cursorIndexOfDqRuleId);
          }
          final Integer _tmpCombinedEventScore;
          if (_cursor.isNull(_cursorIndexOfCombinedEventScore)) {
            _tmpCombinedEventScore = null;
          } else {
            _tmpCombinedEventScore = _cursor.getInt(_cursorIndexOfCombinedEventScore);
          }
          final String _tmpNotesPublic;
          if (_cursor.isNull(_cursorIndexOfNotesPublic)) {
            _tmpNotesPublic = null;
          } else {
            _tmpNotesPublic = _cursor.getString(_cursorIndexOfNotesPublic);
          }
          final String _tmpNotesInternal;
          if (_cursor.isNull(_cursorIndexOfNotesInternal)) {
            _tmpNotesInternal = null;
          } else {
            _tmpNotesInternal = _cursor.getString(_cursorIndexOfNotesInternal);
          }
          final Instant _tmpLocalUpdatedDate;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
          }
          _tmpLocalUpdatedDate = __modelConverters.LongToInstant(_tmp_2);
          _item = new MeetingParticipant(_tmpMeetingParticipantIdPk,_tmpUpdatedDate,_tmpMeetingIdFk,_tmpEventIdFk,_tmpSeImplementIdFk,_tmpMeetingEventIdFk,_tmpGroupMeetingEventIdFk,_tmpAgeGroupIdFk,_tmpAthleteIdFk,_tmpRelayTeamIdFk,_tmpClubIdFk,_tmpMeetingParticipantRelayTeamIdFk,_tmpPosition,_tmpPlace,_tmpGroupPlace,_tmpGroupNo,_tmpLane,_tmpLaneRow,_tmpLaneStacked,_tmpInitialPersonalBest,_tmpInitialSeasonBest,_tmpInitialPbImperial,_tmpInitialSbImperial,_tmpPromotion,_tmpSeedingResult,_tmpSeedingResultImperial,_tmpSeedingGroupPlace,_tmpSeedingPromotion,_tmpStartHeight,_tmpStartStatus,_tmpDqRuleId,_tmpCombinedEventScore,_tmpNotesPublic,_tmpNotesInternal,_tmpLocalUpdatedDate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads one participant by key. Returns null when no row has that key; if several rows matched,
  // only the first would be mapped.
  @Override
  public MeetingParticipant getWithId(final long id) {
    final String _sql = "SELECT * FROM MeetingParticipant WHERE meetingParticipantIdPk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeetingParticipantIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantIdPk");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIdFk");
      final int _cursorIndexOfSeImplementIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "seImplementIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfGroupMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMeetingEventIdFk");
      final int _cursorIndexOfAgeGroupIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupIdFk");
      final int _cursorIndexOfAthleteIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteIdFk");
      final int _cursorIndexOfRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTeamIdFk");
      final int _cursorIndexOfClubIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdFk");
      final int _cursorIndexOfMeetingParticipantRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantRelayTeamIdFk");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPlace");
      final int _cursorIndexOfGroupNo = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNo");
      final int _cursorIndexOfLane = CursorUtil.getColumnIndexOrThrow(_cursor, "lane");
      final int _cursorIndexOfLaneRow = CursorUtil.getColumnIndexOrThrow(_cursor, "laneRow");
      final int _cursorIndexOfLaneStacked = CursorUtil.getColumnIndexOrThrow(_cursor, "laneStacked");
      final int _cursorIndexOfInitialPersonalBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPersonalBest");
      final int _cursorIndexOfInitialSeasonBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSeasonBest");
      final int _cursorIndexOfInitialPbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPbImperial");
      final int _cursorIndexOfInitialSbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSbImperial");
      final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
      final int _cursorIndexOfSeedingResult = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResult");
      final int _cursorIndexOfSeedingResultImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResultImperial");
      final int _cursorIndexOfSeedingGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingGroupPlace");
      final int _cursorIndexOfSeedingPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingPromotion");
      final int _cursorIndexOfStartHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "startHeight");
      final int _cursorIndexOfStartStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startStatus");
      final int _cursorIndexOfDqRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "dqRuleId");
      final int _cursorIndexOfCombinedEventScore = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedEventScore");
      final int _cursorIndexOfNotesPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "notesPublic");
      final int _cursorIndexOfNotesInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "notesInternal");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      final MeetingParticipant _result;
      // moveToFirst returns false for an empty result, which leads to the null return below rather
      // than an exception.
      if(_cursor.moveToFirst()) {
        final long _tmpMeetingParticipantIdPk;
        _tmpMeetingParticipantIdPk = _cursor.getLong(_cursorIndexOfMeetingParticipantIdPk);
        final Instant _tmpUpdatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        _tmpUpdatedDate = __modelConverters.LongToInstant(_tmp);
        // A row that is found but has NULL updatedDate throws instead of returning null. A null
        // result therefore always means no row was found, never that a bad row was found.
        if (_tmpUpdatedDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        } else {
          final long _tmpMeetingIdFk;
          _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
          final long _tmpEventIdFk;
          _tmpEventIdFk = _cursor.getLong(_cursorIndexOfEventIdFk);
          final long _tmpSeImplementIdFk;
          _tmpSeImplementIdFk = _cursor.getLong(_cursorIndexOfSeImplementIdFk);
          final long _tmpMeetingEventIdFk;
          _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
          final Long _tmpGroupMeetingEventIdFk;
          if (_cursor.isNull(_cursorIndexOfGroupMeetingEventIdFk)) {
            _tmpGroupMeetingEventIdFk = null;
          } else {
            _tmpGroupMeetingEventIdFk = _cursor.getLong(_cursorIndexOfGroupMeetingEventIdFk);
          }
          final long _tmpAgeGroupIdFk;
          _tmpAgeGroupIdFk = _cursor.getLong(_cursorIndexOfAgeGroupIdFk);
          final Long _tmpAthleteIdFk;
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
          final Long _tmpClubIdFk;
          if (_cursor.isNull(_cursorIndexOfClubIdFk)) {
            _tmpClubIdFk = null;
          } else {
            _tmpClubIdFk = _cursor.getLong(_cursorIndexOfClubIdFk);
          }
          final Long _tmpMeetingParticipantRelayTeamIdFk;
          if (_cursor.isNull(_cursorIndexOfMeetingParticipantRelayTeamIdFk)) {
            _tmpMeetingParticipantRelayTeamIdFk = null;
          } else {
            _tmpMeetingParticipantRelayTeamIdFk = _cursor.getLong(_cursorIndexOfMeetingParticipantRelayTeamIdFk);
          }
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          final Integer _tmpPlace;
          if (_cursor.isNull(_cursorIndexOfPlace)) {
            _tmpPlace = null;
          } else {
            _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
          }
          final Integer _tmpGroupPlace;
          if (_cursor.isNull(_cursorIndexOfGroupPlace)) {
            _tmpGroupPlace = null;
          } else {
            _tmpGroupPlace = _cursor.getInt(_cursorIndexOfGroupPlace);
          }
          final int _tmpGroupNo;
          _tmpGroupNo = _cursor.getInt(_cursorIndexOfGroupNo);
          final Integer _tmpLane;
          if (_cursor.isNull(_cursorIndexOfLane)) {
            _tmpLane = null;
          } else {
            _tmpLane = _cursor.getInt(_cursorIndexOfLane);
          }
          final int _tmpLaneRow;
          _tmpLaneRow = _cursor.getInt(_cursorIndexOfLaneRow);
          final boolean _tmpLaneStacked;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfLaneStacked);
          _tmpLaneStacked = _tmp_1 != 0;
          final Long _tmpInitialPersonalBest;
          if (_cursor.isNull(_cursorIndexOfInitialPersonalBest)) {
            _tmpInitialPersonalBest = null;
          } else {
            _tmpInitialPersonalBest = _cursor.getLong(_cursorIndexOfInitialPersonalBest);
          }
          final Long _tmpInitialSeasonBest;
          if (_cursor.isNull(_cursorIndexOfInitialSeasonBest)) {
            _tmpInitialSeasonBest = null;
          } else {
            _tmpInitialSeasonBest = _cursor.getLong(_cursorIndexOfInitialSeasonBest);
          }
          final Long _tmpInitialPbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialPbImperial)) {
            _tmpInitialPbImperial = null;
          } else {
            _tmpInitialPbImperial = _cursor.getLong(_cursorIndexOfInitialPbImperial);
          }
          final Long _tmpInitialSbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialSbImperial)) {
            _tmpInitialSbImperial = null;
          } else {
            _tmpInitialSbImperial = _cursor.getLong(_cursorIndexOfInitialSbImperial);
          }
          final String _tmpPromotion;
          _tmpPromotion = _cursor.getString(_cursorIndexOfPromotion);
          final Long _tmpSeedingResult;
          if (_cursor.isNull(_cursorIndexOfSeedingResult)) {
            _tmpSeedingResult = null;
          } else {
            _tmpSeedingResult = _cursor.getLong(_cursorIndexOfSeedingResult);
          }
          final Long _tmpSeedingResultImperial;
          if (_cursor.isNull(_cursorIndexOfSeedingResultImperial)) {
            _tmpSeedingResultImperial = null;
          } else {
            _tmpSeedingResultImperial = _cursor.getLong(_cursorIndexOfSeedingResultImperial);
          }
          final Integer _tmpSeedingGroupPlace;
          if (_cursor.isNull(_cursorIndexOfSeedingGroupPlace)) {
            _tmpSeedingGroupPlace = null;
          } else {
            _tmpSeedingGroupPlace = _cursor.getInt(_cursorIndexOfSeedingGroupPlace);
          }
          final String _tmpSeedingPromotion;
          _tmpSeedingPromotion = _cursor.getString(_cursorIndexOfSeedingPromotion);
          final Long _tmpStartHeight;
          if (_cursor.isNull(_cursorIndexOfStartHeight)) {
            _tmpStartHeight = null;
          } else {
            _tmpStartHeight = _cursor.getLong(_cursorIndexOfStartHeight);
          }
          final String _tmpStartStatus;
          _tmpStartStatus = _cursor.getString(_cursorIndexOfStartStatus);
          final Long _tmpDqRuleId;
          if (_cursor.isNull(_cursorIndexOfDqRuleId)) {
            _tmpDqRuleId = null;
          } else {
            _tmpDqRuleId = _cursor.getLong(_cursorIndexOfDqRuleId);
          }
          final Integer _tmpCombinedEventScore;
          if (_cursor.isNull(_cursorIndexOfCombinedEventScore)) {
            _tmpCombinedEventScore = null;
          } else {
            _tmpCombinedEventScore = _cursor.getInt(_cursorIndexOfCombinedEventScore);
          }
          final String _tmpNotesPublic;
          if (_cursor.isNull(_cursorIndexOfNotesPublic)) {
            _tmpNotesPublic = null;
          } else {
            _tmpNotesPublic = _cursor.getString(_cursorIndexOfNotesPublic);
          }
          final String _tmpNotesInternal;
          if (_cursor.isNull(_cursorIndexOfNotesInternal)) {
            _tmpNotesInternal = null;
          } else {
            _tmpNotesInternal = _cursor.getString(_cursorIndexOfNotesInternal);
          }
          final Instant _tmpLocalUpdatedDate;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
          }
          _tmpLocalUpdatedDate = __modelConverters.LongToInstant(_tmp_2);
          _result = new MeetingParticipant(_tmpMeetingParticipantIdPk,_tmpUpdatedDate,_tmpMeetingIdFk,_tmpEventIdFk,_tmpSeImplementIdFk,_tmpMeetingEventIdFk,_tmpGroupMeetingEventIdFk,_tmpAgeGroupIdFk,_tmpAthleteIdFk,_tmpRelayTeamIdFk,_tmpClubIdFk,_tmpMeetingParticipantRelayTeamIdFk,_tmpPosition,_tmpPlace,_tmpGroupPlace,_tmpGroupNo,_tmpLane,_tmpLaneRow,_tmpLaneStacked,_tmpInitialPersonalBest,_tmpInitialSeasonBest,_tmpInitialPbImperial,_tmpInitialSbImperial,_tmpPromotion,_tmpSeedingResult,_tmpSeedingResultImperial,_tmpSeedingGroupPlace,_tmpSeedingPromotion,_tmpStartHeight,_tmpStartStatus,_tmpDqRuleId,_tmpCombinedEventScore,_tmpNotesPublic,_tmpNotesInternal,_tmpLocalUpdatedDate);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every participant row whose meetingParticipantRelayTeamIdFk equals the given id,
  // across all meeting events. An id with no linked rows gives an empty list.
  @Override
  public List<MeetingParticipant> getForParticipantRelayTeamId(final long participantRelayTeamId) {
    final String _sql = "SELECT * FROM MeetingParticipant WHERE meetingParticipantRelayTeamIdFk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, participantRelayTeamId);
    __db.assertNotSuspendingTransaction();
    // The cursor is mapped with the same column steps as the other reads, so the same column-order
    // rule applies.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeetingParticipantIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantIdPk");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIdFk");
      final int _cursorIndexOfSeImplementIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "seImplementIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfGroupMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMeetingEventIdFk");
      final int _cursorIndexOfAgeGroupIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupIdFk");
      final int _cursorIndexOfAthleteIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteIdFk");
      final int _cursorIndexOfRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTeamIdFk");
      final int _cursorIndexOfClubIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdFk");
      final int _cursorIndexOfMeetingParticipantRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantRelayTeamIdFk");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPlace");
      final int _cursorIndexOfGroupNo = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNo");
      final int _cursorIndexOfLane = CursorUtil.getColumnIndexOrThrow(_cursor, "lane");
      final int _cursorIndexOfLaneRow = CursorUtil.getColumnIndexOrThrow(_cursor, "laneRow");
      final int _cursorIndexOfLaneStacked = CursorUtil.getColumnIndexOrThrow(_cursor, "laneStacked");
      final int _cursorIndexOfInitialPersonalBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPersonalBest");
      final int _cursorIndexOfInitialSeasonBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSeasonBest");
      final int _cursorIndexOfInitialPbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPbImperial");
      final int _cursorIndexOfInitialSbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSbImperial");
      final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
      final int _cursorIndexOfSeedingResult = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResult");
      final int _cursorIndexOfSeedingResultImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResultImperial");
      final int _cursorIndexOfSeedingGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingGroupPlace");
      final int _cursorIndexOfSeedingPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingPromotion");
      final int _cursorIndexOfStartHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "startHeight");
      final int _cursorIndexOfStartStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startStatus");
      final int _cursorIndexOfDqRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "dqRuleId");
      final int _cursorIndexOfCombinedEventScore = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedEventScore");
      final int _cursorIndexOfNotesPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "notesPublic");
      final int _cursorIndexOfNotesInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "notesInternal");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      final List<MeetingParticipant> _result = new ArrayList<MeetingParticipant>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeetingParticipant _item;
        final long _tmpMeetingParticipantIdPk;
        _tmpMeetingParticipantIdPk = _cursor.getLong(_cursorIndexOfMeetingParticipantIdPk);
        final Instant _tmpUpdatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        _tmpUpdatedDate = __modelConverters.LongToInstant(_tmp);
        if (_tmpUpdatedDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        } else {
          final long _tmpMeetingIdFk;
          _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
          final long _tmpEventIdFk;
          _tmpEventIdFk = _cursor.getLong(_cursorIndexOfEventIdFk);
          final long _tmpSeImplementIdFk;
          _tmpSeImplementIdFk = _cursor.getLong(_cursorIndexOfSeImplementIdFk);
          final long _tmpMeetingEventIdFk;
          _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
          final Long _tmpGroupMeetingEventIdFk;
          if (_cursor.isNull(_cursorIndexOfGroupMeetingEventIdFk)) {
            _tmpGroupMeetingEventIdFk = null;
          } else {
            _tmpGroupMeetingEventIdFk = _cursor.getLong(_cursorIndexOfGroupMeetingEventIdFk);
          }
          final long _tmpAgeGroupIdFk;
          _tmpAgeGroupIdFk = _cursor.getLong(_cursorIndexOfAgeGroupIdFk);
          final Long _tmpAthleteIdFk;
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
          final Long _tmpClubIdFk;
          if (_cursor.isNull(_cursorIndexOfClubIdFk)) {
            _tmpClubIdFk = null;
          } else {
            _tmpClubIdFk = _cursor.getLong(_cursorIndexOfClubIdFk);
          }
          final Long _tmpMeetingParticipantRelayTeamIdFk;
          if (_cursor.isNull(_cursorIndexOfMeetingParticipantRelayTeamIdFk)) {
            _tmpMeetingParticipantRelayTeamIdFk = null;
          } else {
            _tmpMeetingParticipantRelayTeamIdFk = _cursor.getLong(_cursorIndexOfMeetingParticipantRelayTeamIdFk);
          }
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          final Integer _tmpPlace;
          if (_cursor.isNull(_cursorIndexOfPlace)) {
            _tmpPlace = null;
          } else {
            _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
          }
          final Integer _tmpGroupPlace;
          if (_cursor.isNull(_cursorIndexOfGroupPlace)) {
            _tmpGroupPlace = null;
          } else {
            _tmpGroupPlace = _cursor.getInt(_cursorIndexOfGroupPlace);
          }
          final int _tmpGroupNo;
          _tmpGroupNo = _cursor.getInt(_cursorIndexOfGroupNo);
          final Integer _tmpLane;
          if (_cursor.isNull(_cursorIndexOfLane)) {
            _tmpLane = null;
          } else {
            _tmpLane = _cursor.getInt(_cursorIndexOfLane);
          }
          final int _tmpLaneRow;
          _tmpLaneRow = _cursor.getInt(_cursorIndexOfLaneRow);
          final boolean _tmpLaneStacked;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfLaneStacked);
          _tmpLaneStacked = _tmp_1 != 0;
          final Long _tmpInitialPersonalBest;
          if (_cursor.isNull(_cursorIndexOfInitialPersonalBest)) {
            _tmpInitialPersonalBest = null;
          } else {
            _tmpInitialPersonalBest = _cursor.getLong(_cursorIndexOfInitialPersonalBest);
          }
          final Long _tmpInitialSeasonBest;
          if (_cursor.isNull(_cursorIndexOfInitialSeasonBest)) {
            _tmpInitialSeasonBest = null;
          } else {
            _tmpInitialSeasonBest = _cursor.getLong(_cursorIndexOfInitialSeasonBest);
          }
          final Long _tmpInitialPbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialPbImperial)) {
            _tmpInitialPbImperial = null;
          } else {
            _tmpInitialPbImperial = _cursor.getLong(_cursorIndexOfInitialPbImperial);
          }
          final Long _tmpInitialSbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialSbImperial)) {
            _tmpInitialSbImperial = null;
          } else {
            _tmpInitialSbImperial = _cursor.getLong(_cursorIndexOfInitialSbImperial);
          }
          final String _tmpPromotion;
          _tmpPromotion = _cursor.getString(_cursorIndexOfPromotion);
          final Long _tmpSeedingResult;
          if (_cursor.isNull(_cursorIndexOfSeedingResult)) {
            _tmpSeedingResult = null;
          } else {
            _tmpSeedingResult = _cursor.getLong(_cursorIndexOfSeedingResult);
          }
          final Long _tmpSeedingResultImperial;
          if (_cursor.isNull(_cursorIndexOfSeedingResultImperial)) {
            _tmpSeedingResultImperial = null;
          } else {
            _tmpSeedingResultImperial = _cursor.getLong(_cursorIndexOfSeedingResultImperial);
          }
          final Integer _tmpSeedingGroupPlace;
          if (_cursor.isNull(_cursorIndexOfSeedingGroupPlace)) {
            _tmpSeedingGroupPlace = null;
          } else {
            _tmpSeedingGroupPlace = _cursor.getInt(_cursorIndexOfSeedingGroupPlace);
          }
          final String _tmpSeedingPromotion;
          _tmpSeedingPromotion = _cursor.getString(_cursorIndexOfSeedingPromotion);
          final Long _tmpStartHeight;
          if (_cursor.isNull(_cursorIndexOfStartHeight)) {
            _tmpStartHeight = null;
          } else {
            _tmpStartHeight = _cursor.getLong(_cursorIndexOfStartHeight);
          }
          final String _tmpStartStatus;
          _tmpStartStatus = _cursor.getString(_cursorIndexOfStartStatus);
          final Long _tmpDqRuleId;
          if (_cursor.isNull(_cursorIndexOfDqRuleId)) {
            _tmpDqRuleId = null;
          } else {
            _tmpDqRuleId = _cursor.getLong(_cursorIndexOfDqRuleId);
          }
          final Integer _tmpCombinedEventScore;
          if (_cursor.isNull(_cursorIndexOfCombinedEventScore)) {
            _tmpCombinedEventScore = null;
          } else {
            _tmpCombinedEventScore = _cursor.getInt(_cursorIndexOfCombinedEventScore);
          }
          final String _tmpNotesPublic;
          if (_cursor.isNull(_cursorIndexOfNotesPublic)) {
            _tmpNotesPublic = null;
          } else {
            _tmpNotesPublic = _cursor.getString(_cursorIndexOfNotesPublic);
          }
          final String _tmpNotesInternal;
          if (_cursor.isNull(_cursorIndexOfNotesInternal)) {
            _tmpNotesInternal = null;
          } else {
            _tmpNotesInternal = _cursor.getString(_cursorIndexOfNotesInternal);
          }
          final Instant _tmpLocalUpdatedDate;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
          }
          _tmpLocalUpdatedDate = __modelConverters.LongToInstant(_tmp_2);
          _item = new MeetingParticipant(_tmpMeetingParticipantIdPk,_tmpUpdatedDate,_tmpMeetingIdFk,_tmpEventIdFk,_tmpSeImplementIdFk,_tmpMeetingEventIdFk,_tmpGroupMeetingEventIdFk,_tmpAgeGroupIdFk,_tmpAthleteIdFk,_tmpRelayTeamIdFk,_tmpClubIdFk,_tmpMeetingParticipantRelayTeamIdFk,_tmpPosition,_tmpPlace,_tmpGroupPlace,_tmpGroupNo,_tmpLane,_tmpLaneRow,_tmpLaneStacked,_tmpInitialPersonalBest,_tmpInitialSeasonBest,_tmpInitialPbImperial,_tmpInitialSbImperial,_tmpPromotion,_tmpSeedingResult,_tmpSeedingResultImperial,_tmpSeedingGroupPlace,_tmpSeedingPromotion,_tmpStartHeight,_tmpStartStatus,_tmpDqRuleId,_tmpCombinedEventScore,_tmpNotesPublic,_tmpNotesInternal,_tmpLocalUpdatedDate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the rows whose keys are in ids, in SQLite's order rather than the set's. Keys with no
  // row simply do not appear, so the list can be shorter than the set.
  @Override
  public List<MeetingParticipant> _getWithIds(final Set<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM MeetingParticipant WHERE meetingParticipantIdPk IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list takes arguments here. Example: ids {3, 8} builds IN (?,?) with 2 arguments
    // bound at indexes 1 and 2. An empty set builds IN () and returns an empty list without error.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // As in the other IN queries, a null element fails on unboxing before the query runs.
    for (long _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeetingParticipantIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantIdPk");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfMeetingIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdFk");
      final int _cursorIndexOfEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIdFk");
      final int _cursorIndexOfSeImplementIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "seImplementIdFk");
      final int _cursorIndexOfMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingEventIdFk");
      final int _cursorIndexOfGroupMeetingEventIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMeetingEventIdFk");
      final int _cursorIndexOfAgeGroupIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupIdFk");
      final int _cursorIndexOfAthleteIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "athleteIdFk");
      final int _cursorIndexOfRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTeamIdFk");
      final int _cursorIndexOfClubIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "clubIdFk");
      final int _cursorIndexOfMeetingParticipantRelayTeamIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingParticipantRelayTeamIdFk");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPlace");
      final int _cursorIndexOfGroupNo = CursorUtil.getColumnIndexOrThrow(_cursor, "groupNo");
      final int _cursorIndexOfLane = CursorUtil.getColumnIndexOrThrow(_cursor, "lane");
      final int _cursorIndexOfLaneRow = CursorUtil.getColumnIndexOrThrow(_cursor, "laneRow");
      final int _cursorIndexOfLaneStacked = CursorUtil.getColumnIndexOrThrow(_cursor, "laneStacked");
      final int _cursorIndexOfInitialPersonalBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPersonalBest");
      final int _cursorIndexOfInitialSeasonBest = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSeasonBest");
      final int _cursorIndexOfInitialPbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPbImperial");
      final int _cursorIndexOfInitialSbImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSbImperial");
      final int _cursorIndexOfPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion");
      final int _cursorIndexOfSeedingResult = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResult");
      final int _cursorIndexOfSeedingResultImperial = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingResultImperial");
      final int _cursorIndexOfSeedingGroupPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingGroupPlace");
      final int _cursorIndexOfSeedingPromotion = CursorUtil.getColumnIndexOrThrow(_cursor, "seedingPromotion");
      final int _cursorIndexOfStartHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "startHeight");
      final int _cursorIndexOfStartStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startStatus");
      final int _cursorIndexOfDqRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "dqRuleId");
      final int _cursorIndexOfCombinedEventScore = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedEventScore");
      final int _cursorIndexOfNotesPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "notesPublic");
      final int _cursorIndexOfNotesInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "notesInternal");
      final int _cursorIndexOfLocalUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedDate");
      final List<MeetingParticipant> _result = new ArrayList<MeetingParticipant>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeetingParticipant _item_1;
        final long _tmpMeetingParticipantIdPk;
        _tmpMeetingParticipantIdPk = _cursor.getLong(_cursorIndexOfMeetingParticipantIdPk);
        final Instant _tmpUpdatedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfUpdatedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdatedDate);
        }
        _tmpUpdatedDate = __modelConverters.LongToInstant(_tmp);
        // A key in ids whose row lacks updatedDate makes the whole lookup throw, not just skip
        // that row.
        if (_tmpUpdatedDate == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.Instant', but it was NULL.");
        } else {
          final long _tmpMeetingIdFk;
          _tmpMeetingIdFk = _cursor.getLong(_cursorIndexOfMeetingIdFk);
          final long _tmpEventIdFk;
          _tmpEventIdFk = _cursor.getLong(_cursorIndexOfEventIdFk);
          final long _tmpSeImplementIdFk;
          _tmpSeImplementIdFk = _cursor.getLong(_cursorIndexOfSeImplementIdFk);
          final long _tmpMeetingEventIdFk;
          _tmpMeetingEventIdFk = _cursor.getLong(_cursorIndexOfMeetingEventIdFk);
          final Long _tmpGroupMeetingEventIdFk;
          if (_cursor.isNull(_cursorIndexOfGroupMeetingEventIdFk)) {
            _tmpGroupMeetingEventIdFk = null;
          } else {
            _tmpGroupMeetingEventIdFk = _cursor.getLong(_cursorIndexOfGroupMeetingEventIdFk);
          }
          final long _tmpAgeGroupIdFk;
          _tmpAgeGroupIdFk = _cursor.getLong(_cursorIndexOfAgeGroupIdFk);
          final Long _tmpAthleteIdFk;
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
          final Long _tmpClubIdFk;
          if (_cursor.isNull(_cursorIndexOfClubIdFk)) {
            _tmpClubIdFk = null;
          } else {
            _tmpClubIdFk = _cursor.getLong(_cursorIndexOfClubIdFk);
          }
          final Long _tmpMeetingParticipantRelayTeamIdFk;
          if (_cursor.isNull(_cursorIndexOfMeetingParticipantRelayTeamIdFk)) {
            _tmpMeetingParticipantRelayTeamIdFk = null;
          } else {
            _tmpMeetingParticipantRelayTeamIdFk = _cursor.getLong(_cursorIndexOfMeetingParticipantRelayTeamIdFk);
          }
          final int _tmpPosition;
          _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          final Integer _tmpPlace;
          if (_cursor.isNull(_cursorIndexOfPlace)) {
            _tmpPlace = null;
          } else {
            _tmpPlace = _cursor.getInt(_cursorIndexOfPlace);
          }
          final Integer _tmpGroupPlace;
          if (_cursor.isNull(_cursorIndexOfGroupPlace)) {
            _tmpGroupPlace = null;
          } else {
            _tmpGroupPlace = _cursor.getInt(_cursorIndexOfGroupPlace);
          }
          final int _tmpGroupNo;
          _tmpGroupNo = _cursor.getInt(_cursorIndexOfGroupNo);
          final Integer _tmpLane;
          if (_cursor.isNull(_cursorIndexOfLane)) {
            _tmpLane = null;
          } else {
            _tmpLane = _cursor.getInt(_cursorIndexOfLane);
          }
          final int _tmpLaneRow;
          _tmpLaneRow = _cursor.getInt(_cursorIndexOfLaneRow);
          final boolean _tmpLaneStacked;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfLaneStacked);
          _tmpLaneStacked = _tmp_1 != 0;
          final Long _tmpInitialPersonalBest;
          if (_cursor.isNull(_cursorIndexOfInitialPersonalBest)) {
            _tmpInitialPersonalBest = null;
          } else {
            _tmpInitialPersonalBest = _cursor.getLong(_cursorIndexOfInitialPersonalBest);
          }
          final Long _tmpInitialSeasonBest;
          if (_cursor.isNull(_cursorIndexOfInitialSeasonBest)) {
            _tmpInitialSeasonBest = null;
          } else {
            _tmpInitialSeasonBest = _cursor.getLong(_cursorIndexOfInitialSeasonBest);
          }
          final Long _tmpInitialPbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialPbImperial)) {
            _tmpInitialPbImperial = null;
          } else {
            _tmpInitialPbImperial = _cursor.getLong(_cursorIndexOfInitialPbImperial);
          }
          final Long _tmpInitialSbImperial;
          if (_cursor.isNull(_cursorIndexOfInitialSbImperial)) {
            _tmpInitialSbImperial = null;
          } else {
            _tmpInitialSbImperial = _cursor.getLong(_cursorIndexOfInitialSbImperial);
          }
          final String _tmpPromotion;
          _tmpPromotion = _cursor.getString(_cursorIndexOfPromotion);
          final Long _tmpSeedingResult;
          if (_cursor.isNull(_cursorIndexOfSeedingResult)) {
            _tmpSeedingResult = null;
          } else {
            _tmpSeedingResult = _cursor.getLong(_cursorIndexOfSeedingResult);
          }
          final Long _tmpSeedingResultImperial;
          if (_cursor.isNull(_cursorIndexOfSeedingResultImperial)) {
            _tmpSeedingResultImperial = null;
          } else {
            _tmpSeedingResultImperial = _cursor.getLong(_cursorIndexOfSeedingResultImperial);
          }
          final Integer _tmpSeedingGroupPlace;
          if (_cursor.isNull(_cursorIndexOfSeedingGroupPlace)) {
            _tmpSeedingGroupPlace = null;
          } else {
            _tmpSeedingGroupPlace = _cursor.getInt(_cursorIndexOfSeedingGroupPlace);
          }
          final String _tmpSeedingPromotion;
          _tmpSeedingPromotion = _cursor.getString(_cursorIndexOfSeedingPromotion);
          final Long _tmpStartHeight;
          if (_cursor.isNull(_cursorIndexOfStartHeight)) {
            _tmpStartHeight = null;
          } else {
            _tmpStartHeight = _cursor.getLong(_cursorIndexOfStartHeight);
          }
          final String _tmpStartStatus;
          _tmpStartStatus = _cursor.getString(_cursorIndexOfStartStatus);
          final Long _tmpDqRuleId;
          if (_cursor.isNull(_cursorIndexOfDqRuleId)) {
            _tmpDqRuleId = null;
          } else {
            _tmpDqRuleId = _cursor.getLong(_cursorIndexOfDqRuleId);
          }
          final Integer _tmpCombinedEventScore;
          if (_cursor.isNull(_cursorIndexOfCombinedEventScore)) {
            _tmpCombinedEventScore = null;
          } else {
            _tmpCombinedEventScore = _cursor.getInt(_cursorIndexOfCombinedEventScore);
          }
          final String _tmpNotesPublic;
          if (_cursor.isNull(_cursorIndexOfNotesPublic)) {
            _tmpNotesPublic = null;
          } else {
            _tmpNotesPublic = _cursor.getString(_cursorIndexOfNotesPublic);
          }
          final String _tmpNotesInternal;
          if (_cursor.isNull(_cursorIndexOfNotesInternal)) {
            _tmpNotesInternal = null;
          } else {
            _tmpNotesInternal = _cursor.getString(_cursorIndexOfNotesInternal);
          }
          final Instant _tmpLocalUpdatedDate;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLocalUpdatedDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfLocalUpdatedDate);
          }
          _tmpLocalUpdatedDate = __modelConverters.LongToInstant(_tmp_2);
          _item_1 = new MeetingParticipant(_tmpMeetingParticipantIdPk,_tmpUpdatedDate,_tmpMeetingIdFk,_tmpEventIdFk,_tmpSeImplementIdFk,_tmpMeetingEventIdFk,_tmpGroupMeetingEventIdFk,_tmpAgeGroupIdFk,_tmpAthleteIdFk,_tmpRelayTeamIdFk,_tmpClubIdFk,_tmpMeetingParticipantRelayTeamIdFk,_tmpPosition,_tmpPlace,_tmpGroupPlace,_tmpGroupNo,_tmpLane,_tmpLaneRow,_tmpLaneStacked,_tmpInitialPersonalBest,_tmpInitialSeasonBest,_tmpInitialPbImperial,_tmpInitialSbImperial,_tmpPromotion,_tmpSeedingResult,_tmpSeedingResultImperial,_tmpSeedingGroupPlace,_tmpSeedingPromotion,_tmpStartHeight,_tmpStartStatus,_tmpDqRuleId,_tmpCombinedEventScore,_tmpNotesPublic,_tmpNotesInternal,_tmpLocalUpdatedDate);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the rows of one meeting event whose keys are not in excludingIds, so only the listed
  // participants of that event remain. Rows of other meeting events are never touched, whatever
  // their keys.
  @Override
  public void deleteWith(final long meetingEventId, final List<Long> excludingIds) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM MeetingParticipant WHERE meetingEventIdFk = ");
    _stringBuilder.append("?");
    // With an empty excludingIds the clause becomes NOT IN (), which SQLite treats as true for
    // every row, so every participant of that meeting event is deleted. Example: meetingEventId 5
    // with [11, 12] deletes every row of event 5 except rows 11 and 12.
    _stringBuilder.append(" AND meetingParticipantIdPk NOT IN (");
    // A List may repeat an id. A repeat only adds another placeholder and does not change which
    // rows are kept.
    final int _inputSize = excludingIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call because its placeholder count varies with the
    // list, so it is not one of the shared statements.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, meetingEventId);
    _argIndex = 2;
    // Ids are bound from index 2 onward, after meetingEventId at index 1. A null element fails on
    // unboxing before the delete runs.
    for (long _item : excludingIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The delete runs inside a transaction. When the caller already holds one, the delete joins it
    // and rolls back with it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes exactly the rows whose keys are in ids, ignoring keys that have no row. An empty set
  // builds IN (), which matches nothing, so no row is deleted.
  @Override
  public void deleteWithIds(final Set<Long> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM MeetingParticipant WHERE meetingParticipantIdPk IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Keys are bound from index 1 in the set's iteration order. A null element fails on unboxing
    // before the delete runs.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Lists the converters the database must supply to this DAO. The list is empty because
  // ModelConverters is created directly in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
