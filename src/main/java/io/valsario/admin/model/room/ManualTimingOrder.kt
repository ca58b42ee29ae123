/*
 * Room table row recording a bib's finishing position, as entered on one device for a meeting
 * event.
 */
package io.valsario.admin.model.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ManualTimingOrder(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val manualTimingIdPk: Long,
    @ColumnInfo(index = true)
    val meetingIdFk: Long,
    @ColumnInfo(index = true)
    val meetingEventIdFk: Long,
    val deviceId: String,
    val bib: String,
    val finishOrder: Int,
)
