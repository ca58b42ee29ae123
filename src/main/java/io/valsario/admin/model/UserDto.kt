/*
 * Wraps a User whose columns are read inline through @Embedded.
 */
package io.valsario.admin.model

import androidx.room.Embedded

data class UserDto(
    @Embedded
    val user: User
)
