/*
 * Stores each CombinedSeChildDef as one row keyed by parent definition id and event id, so an
 * event appears at most once per definition.
 */
package io.valsario.admin.model.room

import androidx.room.Embedded
import androidx.room.Entity
import io.valsario.roster.model.CombinedSeChildDef

@Entity(
        tableName = "combined_se_child_definitions",
        primaryKeys = ["combined_se_def_id_fk", "event_id"]
)
data class CombinedSeChildDefEntity(
        @Embedded val combinedSeChildDef: CombinedSeChildDef
)
