/*
 * Reads permissions on each call, so later permission changes apply; on denial the action is
 * skipped and alert gets a localized message.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import io.valsario.admin.R
import io.valsario.admin.model.dto.AclPermission

// Runs the action only with update permission, otherwise shows a warning alert
internal class UpdatePermissionGate(
    private val navController: NavController,
    private val permissions: State<List<AclPermission>?>,
    private val alert: MutableState<String>
) : (() -> Unit) -> Unit {
    override fun invoke(todo: () -> Unit) {
        // A null list counts as denied, just like a list without Update.
        if (permissions.value?.contains(AclPermission.Update) == true)
            todo()
        else
            alert.value = navController.context.resources.getString(R.string.no_permission_edit_warning)
    }
}
