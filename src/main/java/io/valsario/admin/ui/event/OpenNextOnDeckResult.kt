/*
 * Opens result entry for the first on-deck participant if the user may update, and otherwise shows
 * a no-permission alert. The chosen config is stored on the event view model before navigating.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController

import io.valsario.admin.R
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.dto.AclPermission

internal class OpenNextOnDeckResult(
    private val navController: NavController,
    private val vm: MeetingEventVM,
    private val navigateToResult: (Long, Long, Long, Int) -> Unit,
    private val permissionsState: State<List<AclPermission>?>,
    private val alert: MutableState<String>,
    private val nextOnDeckState: State<List<MeetingEventItemConfig>>,
    private val meetingEventState: State<MeetingEvent?>,
) : Function0<Unit> {
    override fun invoke() {
        // A null permission list passes this check, as does one containing Update. Only a loaded
        // list without Update shows the alert.
        if (permissionsState.value?.contains(AclPermission.Update) != false) {
            // Requires at least one on-deck entry.
            val nextOnDeckConfig = nextOnDeckState.value[0]
            vm.selectedConfig = nextOnDeckConfig
            // Needs a loaded meeting event. The attempt is the current result's attempt, or else
            // the last results index; for example, three results give 2.
            navigateToResult(
                meetingEventState.value!!.meetingIdFk,
                meetingEventState.value!!.meetingEventIdPk,
                nextOnDeckConfig.meetingParticipantIdPk,
                nextOnDeckConfig.result?.attempt ?: (nextOnDeckConfig.results.size - 1),
            )
        } else {
            alert.value = navController.context.resources.getString(R.string.no_permission_edit_warning)
        }
    }
}
