/*
 * Maps Meeting objects to and from rows of the Meeting SQLite table through Room. The constructor
 * builds three reusable write statements: an insert that skips conflicting rows, an update keyed
 * on meetingIdPk, and a delete by id. The write methods wrap these statements in transactions on
 * the shared RoomDatabase. Reads run a SELECT, find each column by name, turn media, sponsor,
 * address and the two schedule times back through the same ModelConverters instance used when
 * binding, and rebuild a MeetingSchedule before the Meeting. getWithId and the insert, update and
 * upsert methods run on the calling thread, while deleteWithIdAsync, getPage and getWithNameLike
 * return Singles whose SQL runs only when subscribed.
 */
package io.valsario.admin.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;
import io.valsario.admin.services.ModelConverters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.joda.time.LocalDateTime;

/**
 * Extends the abstract MeetingDao so that its upsert methods can be reached through super inside a
 * transaction opened here; the insert, update, delete and query methods are backed by SQL held in
 * this class.
 */
public final class MeetingDao_Impl extends MeetingDao {
  /**
   * Every beginTransaction on this handle is paired with endTransaction in a finally block, so a
   * thrown exception rolls the work back instead of leaving the transaction open.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR IGNORE statement, so a row that would break a table constraint,
   * such as a repeated key, is skipped instead of replacing the stored row.
   */
  private final EntityInsertionAdapter<Meeting> __insertionAdapterOfMeeting;

  /**
   * Holds the compiled UPDATE statement, which takes the 17 column values plus the key for its
   * WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Meeting> __updateAdapterOfMeeting;

  /**
   * Holds the delete-by-id statement, which deleteWithIdAsync acquires and releases on each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithIdAsync;

  /**
   * One converter instance serves binding and reading alike, so the text and long forms written
   * here are the same forms parsed back by the queries below.
   */
  private final ModelConverters __modelConverters = new ModelConverters();

  public MeetingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeeting = new EntityInsertionAdapter<Meeting>(__db) {
      @Override
      protected String createQuery() {
        // The column order in this text fixes the placeholder positions, so bind must fill
        // positions 1 to 17 in exactly this order; adding a column means changing both the text
        // and the numbering.
        return "INSERT OR IGNORE INTO `Meeting` (`meetingIdPk`,`meetingName`,`media`,`sponsor`,`address`,`meetingStatus`,`season`,`level`,`meetingProfile`,`units`,`restricted`,`hideScratched`,`ageGroupSetIdFk`,`startDateTime`,`endDateTime`,`timeZoneId`,`timeZoneCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Meeting value) {
        stmt.bindLong(1, value.getMeetingIdPk());
        stmt.bindString(2, value.getMeetingName());
        final String _tmp;
        // Media, sponsor and address are stored as text produced by ModelConverters; when a
        // converter yields null the column gets SQL NULL, which the read methods later reject when
        // converting back.
        _tmp = __modelConverters.MeetingMediaToString(value.getMedia());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __modelConverters.MeetingSponsorToString(value.getSponsor());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __modelConverters.AddressToString(value.getAddress());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        // The name and these five strings go through bindString with no null check, so the Meeting
        // must supply non-null values for them.
        stmt.bindString(6, value.getMeetingStatus());
        stmt.bindString(7, value.getSeason());
        stmt.bindString(8, value.getLevel());
        stmt.bindString(9, value.getMeetingProfile());
        stmt.bindString(10, value.getUnits());
        final int _tmp_3;
        // Booleans are stored as integers, e.g. restricted true binds 1 and false binds 0; reads
        // treat any nonzero value as true.
        _tmp_3 = value.getRestricted() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHideScratched() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        stmt.bindLong(13, value.getAgeGroupSetIdFk());
        // The schedule is flattened into columns 14 to 17 rather than kept as one value;
        // getSchedule() is dereferenced directly, so a Meeting must carry a schedule.
        final MeetingSchedule _tmpSchedule = value.getSchedule();
        final Long _tmp_5;
        // Start and end times are stored as longs from the converter, with SQL NULL whenever the
        // converter returns null.
        _tmp_5 = __modelConverters.LocalDateTimeToLong(_tmpSchedule.getStartDateTime());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        final Long _tmp_6;
        _tmp_6 = __modelConverters.LocalDateTimeToLong(_tmpSchedule.getEndDateTime());
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_6);
        }
        stmt.bindString(16, _tmpSchedule.getTimeZoneId());
        stmt.bindString(17, _tmpSchedule.getTimeZoneCode());
      }
    };
    // The update binds the same 17 values as the insert and adds the key once more for the WHERE
    // clause.
    this.__updateAdapterOfMeeting = new EntityDeletionOrUpdateAdapter<Meeting>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT makes a constraint violation end the statement with an exception, which
        // the calling update method lets escape before marking its transaction successful.
        return "UPDATE OR ABORT `Meeting` SET `meetingIdPk` = ?,`meetingName` = ?,`media` = ?,`sponsor` = ?,`address` = ?,`meetingStatus` = ?,`season` = ?,`level` = ?,`meetingProfile` = ?,`units` = ?,`restricted` = ?,`hideScratched` = ?,`ageGroupSetIdFk` = ?,`startDateTime` = ?,`endDateTime` = ?,`timeZoneId` = ?,`timeZoneCode` = ? WHERE `meetingIdPk` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Meeting value) {
        stmt.bindLong(1, value.getMeetingIdPk());
        stmt.bindString(2, value.getMeetingName());
        final String _tmp;
        _tmp = __modelConverters.MeetingMediaToString(value.getMedia());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __modelConverters.MeetingSponsorToString(value.getSponsor());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __modelConverters.AddressToString(value.getAddress());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        stmt.bindString(6, value.getMeetingStatus());
        stmt.bindString(7, value.getSeason());
        stmt.bindString(8, value.getLevel());
        stmt.bindString(9, value.getMeetingProfile());
        stmt.bindString(10, value.getUnits());
        final int _tmp_3;
        _tmp_3 = value.getRestricted() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHideScratched() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        stmt.bindLong(13, value.getAgeGroupSetIdFk());
        final MeetingSchedule _tmpSchedule = value.getSchedule();
        final Long _tmp_5;
        _tmp_5 = __modelConverters.LocalDateTimeToLong(_tmpSchedule.getStartDateTime());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        final Long _tmp_6;
        _tmp_6 = __modelConverters.LocalDateTimeToLong(_tmpSchedule.getEndDateTime());
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_6);
        }
        stmt.bindString(16, _tmpSchedule.getTimeZoneId());
        stmt.bindString(17, _tmpSchedule.getTimeZoneCode());
        // Position 18 feeds the WHERE clause with the same id as position 1, so the row is found
        // by its key and the key column is rewritten with the value it already holds; a Meeting
        // whose id has no row changes nothing and raises no error.
        stmt.bindLong(18, value.getMeetingIdPk());
      }
    };
    this.__preparedStmtOfDeleteWithIdAsync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder for the id; a run where no row has that id deletes nothing and is not
        // treated as an error.
        final String _query = "DELETE FROM Meeting WHERE meetingIdPk = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(Meeting record) {
    // Room's guard against running this blocking call inside a suspending transaction of the same
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when INSERT OR IGNORE skipped the row because it conflicted
      // with an existing one.
      final long _result = __insertionAdapterOfMeeting.insertAndReturnId(record);
      // Reached only if the insert did not throw; without this call endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(Collection<? extends Meeting> record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the collection's iteration order, with -1 at each position whose row was
      // skipped; all rows share this one transaction, so an exception on any row undoes the
      // others.
      final List<Long> _result = __insertionAdapterOfMeeting.insertAndReturnIdsList(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Meeting record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so a caller cannot tell from this method whether a
      // matching row existed.
      __updateAdapterOfMeeting.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Collection<? extends Meeting> record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any record's UPDATE aborts, the exception skips setTransactionSuccessful and
      // endTransaction undoes the records already updated in this call.
      __updateAdapterOfMeeting.handleMultiple(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(Meeting obj) {
    // Runs the upsert logic inherited from MeetingDao inside one transaction, so its steps either
    // all commit or, on an exception, all roll back; unlike insert and update, no
    // suspending-transaction check runs first.
    __db.beginTransaction();
    try {
      super.upsert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsert(Collection<? extends Meeting> objList) {
    // The whole collection shares one transaction, so a failure on any element also undoes the
    // elements handled before it.
    __db.beginTransaction();
    try {
      super.upsert(objList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Unit> deleteWithIdAsync(final long meetingId) {
    // Single.fromCallable defers the delete until subscription, and each new subscription deletes
    // again; the Single emits Unit even when no row matched the id.
    return Single.fromCallable(new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before binding and handed back in the outer finally, so it
        // is released exactly once per run even when the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithIdAsync.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, meetingId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteWithIdAsync.release(_stmt);
        }
      }
    });
  }

  @Override
  public Meeting getWithId(final long meetingId) {
    // Runs on the calling thread and returns null when no row has the given id.
    final String _sql = "SELECT * FROM Meeting WHERE meetingIdPk = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingId);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no copy of the cursor, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order in which SELECT * returns them does not matter,
      // but a renamed or missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfMeetingIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdPk");
      final int _cursorIndexOfMeetingName = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingName");
      final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
      final int _cursorIndexOfSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsor");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfMeetingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingStatus");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfMeetingProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingProfile");
      final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
      final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restricted");
      final int _cursorIndexOfHideScratched = CursorUtil.getColumnIndexOrThrow(_cursor, "hideScratched");
      final int _cursorIndexOfAgeGroupSetIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupSetIdFk");
      final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
      final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
      final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
      final int _cursorIndexOfTimeZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneCode");
      final Meeting _result;
      // Only the first row is turned into a Meeting; any later row in the cursor is ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpMeetingIdPk;
        _tmpMeetingIdPk = _cursor.getLong(_cursorIndexOfMeetingIdPk);
        final String _tmpMeetingName;
        _tmpMeetingName = _cursor.getString(_cursorIndexOfMeetingName);
        final MeetingMedia _tmpMedia;
        final String _tmp;
        // A NULL media column reaches the converter as null; if the converter yields null the row
        // cannot become a Meeting, so IllegalStateException is thrown and the finally block still
        // closes the cursor.
        if (_cursor.isNull(_cursorIndexOfMedia)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMedia);
        }
        _tmpMedia = __modelConverters.StringToMeetingMedia(_tmp);
        if (_tmpMedia == null) {
          throw new IllegalStateException("Expected NON-NULL 'io.valsario.admin.model.MeetingMedia', but it was NULL.");
        }
        final MeetingSponsor _tmpSponsor;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSponsor)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSponsor);
        }
        // Sponsor follows the same rule as media: a null result from the converter aborts the
        // read.
        _tmpSponsor = __modelConverters.StringToMeetingSponsor(_tmp_1);
        if (_tmpSponsor == null) {
          throw new IllegalStateException("Expected NON-NULL 'io.valsario.admin.model.MeetingSponsor', but it was NULL.");
        }
        final Address _tmpAddress;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAddress);
        }
        // Address follows the same rule, so a row stored with a NULL address cannot be read back
        // unless the converter turns null into an Address.
        _tmpAddress = __modelConverters.StringToAddress(_tmp_2);
        if (_tmpAddress == null) {
          throw new IllegalStateException("Expected NON-NULL 'io.valsario.admin.model.Address', but it was NULL.");
        }
        final String _tmpMeetingStatus;
        // These strings are read with getString and no NULL check, so a NULL column reaches the
        // Meeting constructor as null.
        _tmpMeetingStatus = _cursor.getString(_cursorIndexOfMeetingStatus);
        final String _tmpSeason;
        _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        final String _tmpMeetingProfile;
        _tmpMeetingProfile = _cursor.getString(_cursorIndexOfMeetingProfile);
        final String _tmpUnits;
        _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
        final boolean _tmpRestricted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfRestricted);
        // Any nonzero integer counts as true, so a stored 2 reads as true and only 0 reads as
        // false.
        _tmpRestricted = _tmp_3 != 0;
        final boolean _tmpHideScratched;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHideScratched);
        _tmpHideScratched = _tmp_4 != 0;
        final long _tmpAgeGroupSetIdFk;
        _tmpAgeGroupSetIdFk = _cursor.getLong(_cursorIndexOfAgeGroupSetIdFk);
        final MeetingSchedule _tmpSchedule;
        final LocalDateTime _tmpStartDateTime;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfStartDateTime);
        }
        // The stored long is turned back into a LocalDateTime by the same converter used on
        // insert; a null result throws, as for media.
        _tmpStartDateTime = __modelConverters.LongToLocalDateTime(_tmp_5);
        if (_tmpStartDateTime == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.LocalDateTime', but it was NULL.");
        }
        final LocalDateTime _tmpEndDateTime;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfEndDateTime);
        }
        // The end time has the same non-null requirement as the start time.
        _tmpEndDateTime = __modelConverters.LongToLocalDateTime(_tmp_6);
        if (_tmpEndDateTime == null) {
          throw new IllegalStateException("Expected NON-NULL 'org.joda.time.LocalDateTime', but it was NULL.");
        }
        final String _tmpTimeZoneId;
        _tmpTimeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
        final String _tmpTimeZoneCode;
        _tmpTimeZoneCode = _cursor.getString(_cursorIndexOfTimeZoneCode);
        // The four schedule columns are put back into one MeetingSchedule before building the
        // Meeting, whose constructor takes the schedule third rather than in column order.
        _tmpSchedule = new MeetingSchedule(_tmpStartDateTime,_tmpEndDateTime,_tmpTimeZoneId,_tmpTimeZoneCode);
        _result = new Meeting(_tmpMeetingIdPk,_tmpMeetingName,_tmpSchedule,_tmpMedia,_tmpSponsor,_tmpAddress,_tmpMeetingStatus,_tmpSeason,_tmpLevel,_tmpMeetingProfile,_tmpUnits,_tmpRestricted,_tmpHideScratched,_tmpAgeGroupSetIdFk);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released here, whether the row converted or an
      // exception was thrown.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<Meeting>> getPage(final long limit, final long offset) {
    // Rows are sorted descending on the stored startDateTime value; e.g. limit 20 and offset 40
    // skip the first 40 rows of that order and return rows 41 to 60.
    final String _sql = "SELECT * FROM Meeting ORDER BY startDateTime DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Limit and offset are bound now, at call time, while the query itself runs each time the
    // returned Single is subscribed.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // RxRoom.createSingle wraps the Callable so the cursor is read only on subscription and the
    // list is emitted as the single value.
    return RxRoom.createSingle(new Callable<List<Meeting>>() {
      @Override
      public List<Meeting> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMeetingIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdPk");
          final int _cursorIndexOfMeetingName = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingName");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsor");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfMeetingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingStatus");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfMeetingProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingProfile");
          final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
          final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restricted");
          final int _cursorIndexOfHideScratched = CursorUtil.getColumnIndexOrThrow(_cursor, "hideScratched");
          final int _cursorIndexOfAgeGroupSetIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupSetIdFk");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
          final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
          final int _cursorIndexOfTimeZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneCode");
          // The list is sized to the row count up front; a page past the last row gives an empty
          // list, not null.
          final List<Meeting> _result = new ArrayList<Meeting>(_cursor.getCount());
          // Each row goes through the same conversion as getWithId, so one row whose media,
          // sponsor, address or times convert to null fails the whole page with
          // IllegalStateException.
          while(_cursor.moveToNext()) {
            final Meeting _item;
            final long _tmpMeetingIdPk;
            _tmpMeetingIdPk = _cursor.getLong(_cursorIndexOfMeetingIdPk);
            final String _tmpMeetingName;
            _tmpMeetingName = _cursor.getString(_cursorIndexOfMeetingName);
            final MeetingMedia _tmpMedia;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __modelConverters.StringToMeetingMedia(_tmp);
            if (_tmpMedia == null) {
              throw new IllegalStateException("Expected NON-NULL 'io.valsario.admin.model.MeetingMedia', but it was NULL.");
            }
            final MeetingSponsor _tmpSponsor;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSponsor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSponsor);
            }
            _tmpSponsor = __modelConverters.StringToMeetingSponsor(_tmp_1);
            if (_tmpSponsor == null) {
              throw new IllegalStateException("Expected NON-NULL 'io.valsario.admin.model.MeetingSponsor', but it was NULL.");
            }
            final Address _tmpAddress;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAddress);
            }
            _tmpAddress = __modelConverters.StringToAddress(_tmp_2);
            if (_tmpAddress == null) {
              throw new IllegalStateException("Expected NON-NULL 'io.valsario.admin.model.Address', but it was NULL.");
            }
            final String _tmpMeetingStatus;
            _tmpMeetingStatus = _cursor.getString(_cursorIndexOfMeetingStatus);
            final String _tmpSeason;
            _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
            final String _tmpLevel;
            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
            final String _tmpMeetingProfile;
            _tmpMeetingProfile = _cursor.getString(_cursorIndexOfMeetingProfile);
            final String _tmpUnits;
            _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
            final boolean _tmpRestricted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRestricted);
            _tmpRestricted = _tmp_3 != 0;
            final boolean _tmpHideScratched;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideScratched);
            _tmpHideScratched = _tmp_4 != 0;
            final long _tmpAgeGroupSetIdFk;
            _tmpAgeGroupSetIdFk = _cursor.getLong(_cursorIndexOfAgeGroupSetIdFk);
            final MeetingSchedule _tmpSchedule;
            final LocalDateTime _tmpStartDateTime;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfStartDateTime);
            }
            _tmpStartDateTime = __modelConverters.LongToLocalDateTime(_tmp_5);
            if (_tmpStartDateTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.LocalDateTime', but it was NULL.");
            }
            final LocalDateTime _tmpEndDateTime;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfEndDateTime);
            }
            _tmpEndDateTime = __modelConverters.LongToLocalDateTime(_tmp_6);
            if (_tmpEndDateTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.LocalDateTime', but it was NULL.");
            }
            final String _tmpTimeZoneId;
            _tmpTimeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
            final String _tmpTimeZoneCode;
            _tmpTimeZoneCode = _cursor.getString(_cursorIndexOfTimeZoneCode);
            _tmpSchedule = new MeetingSchedule(_tmpStartDateTime,_tmpEndDateTime,_tmpTimeZoneId,_tmpTimeZoneCode);
            _item = new Meeting(_tmpMeetingIdPk,_tmpMeetingName,_tmpSchedule,_tmpMedia,_tmpSponsor,_tmpAddress,_tmpMeetingStatus,_tmpSeason,_tmpLevel,_tmpMeetingProfile,_tmpUnits,_tmpRestricted,_tmpHideScratched,_tmpAgeGroupSetIdFk);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the bound statement stays alive so a later
          // subscription can run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when this Callable is finalized, which ties its
        // lifetime to the Single rather than to one query run.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Meeting>> getWithNameLike(final String meetingName, final long limit,
      final long offset) {
    // The concatenation wraps the search text so it matches anywhere in the name, e.g. 'cup'
    // matches 'Spring Cup Final' because SQLite LIKE ignores ASCII case by default; an empty term
    // matches every non-null name, and % or _ in the term act as wildcards since no ESCAPE is
    // given.
    final String _sql = "SELECT * FROM Meeting WHERE meetingName LIKE '%'||?||'%' ORDER BY startDateTime DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Positions follow the placeholders in the SQL: the name term first, then limit, then offset.
    _statement.bindString(_argIndex, meetingName);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // Like getPage, the query runs on each subscription, and the results keep the startDateTime
    // descending order.
    return RxRoom.createSingle(new Callable<List<Meeting>>() {
      @Override
      public List<Meeting> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMeetingIdPk = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingIdPk");
          final int _cursorIndexOfMeetingName = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingName");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsor");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfMeetingStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingStatus");
          final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfMeetingProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingProfile");
          final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
          final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "restricted");
          final int _cursorIndexOfHideScratched = CursorUtil.getColumnIndexOrThrow(_cursor, "hideScratched");
          final int _cursorIndexOfAgeGroupSetIdFk = CursorUtil.getColumnIndexOrThrow(_cursor, "ageGroupSetIdFk");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
          final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
          final int _cursorIndexOfTimeZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneId");
          final int _cursorIndexOfTimeZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneCode");
          final List<Meeting> _result = new ArrayList<Meeting>(_cursor.getCount());
          // Every matching row is converted with the same null rules as getWithId and getPage.
          while(_cursor.moveToNext()) {
            final Meeting _item;
            final long _tmpMeetingIdPk;
            _tmpMeetingIdPk = _cursor.getLong(_cursorIndexOfMeetingIdPk);
            final String _tmpMeetingName;
            _tmpMeetingName = _cursor.getString(_cursorIndexOfMeetingName);
            final MeetingMedia _tmpMedia;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __modelConverters.StringToMeetingMedia(_tmp);
            if (_tmpMedia == null) {
              throw new IllegalStateException("Expected NON-NULL 'io.valsario.admin.model.MeetingMedia', but it was NULL.");
            }
            final MeetingSponsor _tmpSponsor;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSponsor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSponsor);
            }
            _tmpSponsor = __modelConverters.StringToMeetingSponsor(_tmp_1);
            if (_tmpSponsor == null) {
              throw new IllegalStateException("Expected NON-NULL 'io.valsario.admin.model.MeetingSponsor', but it was NULL.");
            }
            final Address _tmpAddress;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAddress);
            }
            _tmpAddress = __modelConverters.StringToAddress(_tmp_2);
            if (_tmpAddress == null) {
              throw new IllegalStateException("Expected NON-NULL 'io.valsario.admin.model.Address', but it was NULL.");
            }
            final String _tmpMeetingStatus;
            _tmpMeetingStatus = _cursor.getString(_cursorIndexOfMeetingStatus);
            final String _tmpSeason;
            _tmpSeason = _cursor.getString(_cursorIndexOfSeason);
            final String _tmpLevel;
            _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
            final String _tmpMeetingProfile;
            _tmpMeetingProfile = _cursor.getString(_cursorIndexOfMeetingProfile);
            final String _tmpUnits;
            _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
            final boolean _tmpRestricted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfRestricted);
            _tmpRestricted = _tmp_3 != 0;
            final boolean _tmpHideScratched;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideScratched);
            _tmpHideScratched = _tmp_4 != 0;
            final long _tmpAgeGroupSetIdFk;
            _tmpAgeGroupSetIdFk = _cursor.getLong(_cursorIndexOfAgeGroupSetIdFk);
            final MeetingSchedule _tmpSchedule;
            final LocalDateTime _tmpStartDateTime;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfStartDateTime);
            }
            _tmpStartDateTime = __modelConverters.LongToLocalDateTime(_tmp_5);
            if (_tmpStartDateTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.LocalDateTime', but it was NULL.");
            }
            final LocalDateTime _tmpEndDateTime;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfEndDateTime);
            }
            _tmpEndDateTime = __modelConverters.LongToLocalDateTime(_tmp_6);
            if (_tmpEndDateTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.LocalDateTime', but it was NULL.");
            }
            final String _tmpTimeZoneId;
            _tmpTimeZoneId = _cursor.getString(_cursorIndexOfTimeZoneId);
            final String _tmpTimeZoneCode;
            _tmpTimeZoneCode = _cursor.getString(_cursorIndexOfTimeZoneCode);
            _tmpSchedule = new MeetingSchedule(_tmpStartDateTime,_tmpEndDateTime,_tmpTimeZoneId,_tmpTimeZoneCode);
            _item = new Meeting(_tmpMeetingIdPk,_tmpMeetingName,_tmpSchedule,_tmpMedia,_tmpSponsor,_tmpAddress,_tmpMeetingStatus,_tmpSeason,_tmpLevel,_tmpMeetingProfile,_tmpUnits,_tmpRestricted,_tmpHideScratched,_tmpAgeGroupSetIdFk);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement is kept for later subscriptions and
          // freed in finalize below.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports no converters that must be supplied from outside; the ModelConverters instance is
   * created by this class in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
