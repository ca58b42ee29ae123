/*
 * Stores each AgeGroupExt as a row keyed by set id and age group id, so an age group appears once
 * per set.
 */
package io.valsario.admin.model.room

import androidx.room.Embedded
import androidx.room.Entity
import io.valsario.roster.model.AgeGroupExt

@Entity(tableName = "age_group_ext_items", primaryKeys = ["age_group_set_id_fk", "age_group_id"])
data class AgeGroupExtEntity(
        @Embedded val ageGroup: AgeGroupExt
)
