package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import io.valsario.admin.model.room.BaseDao

@Dao
abstract class MeetingDao : BaseDao<Meeting>() {
    @Query("DELETE FROM Meeting WHERE meetingIdPk = :id")
    abstract fun deleteWithIdAsync(id: Long): io.reactivex.Single<Unit>

    /**
     * Paging is by offset: with limit 20, offset 40 returns the third page, newest startDateTime
     * first.
     */
    @Query("SELECT * FROM Meeting ORDER BY startDateTime DESC LIMIT :limit OFFSET :offset")
    abstract fun getPage(limit: Long, offset: Long) : io.reactivex.Single<List<Meeting>>

    /**
     * The text matches anywhere in the meeting name: the query wraps it in % wildcards.
     */
    @Query("SELECT * FROM Meeting WHERE meetingName LIKE '%'||:text||'%' ORDER BY startDateTime DESC LIMIT :limit OFFSET :offset")
    abstract fun getWithNameLike(text: String, limit: Long, offset: Long) : io.reactivex.Single<List<Meeting>>

    @Query("SELECT * FROM Meeting WHERE meetingIdPk = :id")
    abstract fun getWithId(id: Long): Meeting?
}
