/*
 * Room row storing a meeting's permission list, keyed directly by the meeting id.
 */
package io.valsario.admin.model.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import io.valsario.admin.model.dto.AclPermission

@Entity
data class MeetingDetails(
    @PrimaryKey val meetingIdPk: Long,
    val permissions: List<AclPermission>
)
