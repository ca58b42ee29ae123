/*
 * Maps a MeetingDto to its list of ACL permissions, as a reusable function object.
 */
package io.valsario.admin.ui.event

import io.valsario.admin.model.dto.AclPermission
import io.valsario.admin.model.dto.MeetingDto

private object PermissionsSelector : (MeetingDto) -> List<AclPermission> { override fun invoke(it:MeetingDto) = it.permissions }
