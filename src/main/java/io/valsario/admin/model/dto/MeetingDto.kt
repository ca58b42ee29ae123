/*
 * Pairs a meeting with its list of AclPermission entries.
 */
package io.valsario.admin.model.dto

import io.valsario.admin.model.Meeting

data class MeetingDto(
        val meeting: Meeting,
        val permissions: List<AclPermission>
)
