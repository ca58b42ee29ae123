/*
 * Room entity holding one manually recorded result for a bib in a meeting event, tagged with the
 * recording device.
 */
package io.valsario.admin.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Duration and finishOrder are nullable, so a row may carry either, both or neither.
 */
@Entity
data class ManualTiming(
    @PrimaryKey(true)
    val manualTimingIdPk: Long,
    val meetingIdFk: Long,
    val meetingEventIdFk: Long,
    val deviceId: String,
    val bib: String,
    val duration: Long?,
    val finishOrder: Int?
)
