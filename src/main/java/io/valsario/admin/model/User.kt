/*
 * Maps the user table: an id key stored as user_id_pk and an optional full name.
 */
package io.valsario.admin.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class User(
    @PrimaryKey @ColumnInfo(name = "user_id_pk") val userIdPk: Long,
    val fullName: String?
)
