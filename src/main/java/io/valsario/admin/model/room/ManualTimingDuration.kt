/*
 * Room table row holding one manually timed duration for a bib, as recorded by one device within a
 * meeting event.
 */
package io.valsario.admin.model.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ManualTimingDuration(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val manualTimingIdPk: Long,
    @ColumnInfo(index = true)
    val meetingIdFk: Long,
    @ColumnInfo(index = true)
    val meetingEventIdFk: Long,
    val deviceId: String,
    val bib: String,
    val duration: Long
)
