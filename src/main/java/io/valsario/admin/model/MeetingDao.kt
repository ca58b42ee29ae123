package io.valsario.admin.model

import androidx.room.Dao
import androidx.room.Query
import io.valsario.admin.model.room.BaseDao

@Dao
abstract class MeetingDao : BaseDao<Meeting>() {
    @Query("DELETE FROM meeting where id = :id")
    abstract fun deleteWithIdAsync(id: Long): io.reactivex.Single<Unit>

    /**
     * Paging is by offset: with limit 20, offset 40 returns the third page, newest start_date
     * first.
     */
    @Query("select * from meeting order by start_date desc limit :limit offset :offset")
    abstract fun getPage(limit: Long, offset: Long) : io.reactivex.Single<List<Meeting>>

    /**
     * The text is matched as given, so callers must add % wildcards themselves for a substring
     * search.
     */
    @Query("select * from meeting where meeting.name LIKE :text order by start_date desc limit :limit offset :offset")
    abstract fun getWithNameLike(text: String, limit: Long, offset: Long) : io.reactivex.Single<List<Meeting>>

    @Query("select * from meeting where id = :id")
    abstract fun getWithId(id: Long): Meeting
}
