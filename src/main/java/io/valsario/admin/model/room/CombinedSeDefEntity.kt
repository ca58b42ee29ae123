/*
 * Stores each CombinedSeDef as a combined_se_definitions row, its fields flattened into columns.
 */
package io.valsario.admin.model.room

import androidx.room.Embedded
import androidx.room.Entity
import io.valsario.roster.model.CombinedSeDef

@Entity(tableName = "combined_se_definitions")
data class CombinedSeDefEntity(
        @Embedded val combinedSeDef: CombinedSeDef
)
