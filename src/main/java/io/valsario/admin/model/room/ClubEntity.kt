/*
 * Stores each Club as a clubs row, its fields flattened into columns.
 */
package io.valsario.admin.model.room

import androidx.room.Embedded
import androidx.room.Entity
import io.valsario.roster.model.Club

@Entity(tableName = "clubs")
data class ClubEntity(
        @Embedded val club: Club
)
