/*
 * Wraps a SeImplement so Room stores its fields as columns.
 */
package io.valsario.admin.model.room

import androidx.room.Embedded
import androidx.room.Entity
import io.valsario.roster.model.SeImplement

@Entity
data class SeImplementEntity(
    @Embedded val seImplement: SeImplement
)
