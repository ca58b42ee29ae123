/*
 * Stores each AgeGroupSet as a t_age_group_set row, its fields flattened into columns.
 */
package io.valsario.admin.model.room

import androidx.room.Embedded
import androidx.room.Entity
import io.valsario.roster.model.AgeGroupSet

@Entity(tableName = "t_age_group_set")
data class AgeGroupSetEntity(
        @Embedded val ageGroupSet: AgeGroupSet
)
