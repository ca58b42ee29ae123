/*
 * Wraps a SportEvent so Room flattens its fields into this table.
 */
package io.valsario.admin.model.room

import androidx.room.Embedded
import androidx.room.Entity
import io.valsario.roster.model.SportEvent

@Entity
data class SportEventEntity(
    @Embedded val sportEvent: SportEvent
)
