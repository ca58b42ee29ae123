/*
 * Gives each Room DAO insert and update for one object or a collection, and builds upsert from
 * them: insert while ignoring conflicts, then update whatever the insert skipped, inside one
 * transaction. The async variants wrap that same upsert in an RxJava Single, which runs it only
 * when subscribed and on the subscribing thread.
 */
package io.valsario.admin.model.room

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Single

abstract class BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(obj: Collection<T>): List<Long>

    @Update(onConflict = OnConflictStrategy.FAIL)
    abstract fun update(obj: T)

    @Update(onConflict = OnConflictStrategy.FAIL)
    abstract fun update(obj: Collection<T>)

    @Transaction
    open fun upsert(obj: T) {
        // With the IGNORE strategy insert returns -1 when a conflict skips the row, and only then
        // is the existing row overwritten.
        if (insert(obj) == -1L) {
            update(obj)
        }
    }

    open fun upsertAsync(obj: T): Single<Unit> {
        // An exception thrown by upsert reaches the subscriber through onError instead of
        // onSuccess.
        return Single.create { emitter ->
            upsert(obj)
            emitter.onSuccess(Unit)
        }
    }

    @Transaction
    open fun upsert(objList: Collection<T>) {
        // Row ids come back in input order, so [a, b, c] yielding [5, -1, 7] sends only b to
        // update().
        val resultCodeList = insert(objList)

        // insert() ignores conflicts, so a "-1" row ID indicates that there's an object with
        // the same ID in the table already. These are sorted out and fed into update().
        resultCodeList.mapIndexedNotNull { index, resultCode ->
            if (resultCode == -1L) {
                objList.elementAt(index)
            } else {
                null
            }
        }.let {
            // Skips the update call when every object was newly inserted.
            if(it.isNotEmpty()) {
                update(it)
            }
        }
    }

    open fun upsertAsync(objList: Collection<T>): Single<Unit> {
        return Single.create { emitter ->
            upsert(objList)
            emitter.onSuccess(Unit)
        }
    }
}
