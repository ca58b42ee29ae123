/*
 * Saves an edited event model under a name through the meeting event view model and clears its
 * selected config. On compact layouts it then pops back to the results route.
 */
package io.valsario.admin.ui.main

import androidx.navigation.NavController
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.MeetingEventVM
import io.valsario.admin.ui.result.ResultEditVM

internal class EventModelSaver1(
    private val meetingEventVM: MeetingEventVM,
    private val compact: Boolean,
    private val navController: NavController
) : (EventModel, String) -> Unit {
    override fun invoke(em: EventModel, name: String) {
        meetingEventVM.handleEventModelSave(
            em, name,
            ResultEditVM::class.java
        )

        meetingEventVM.selectedConfig = null

        // The pop is non-inclusive, so the results screen itself stays on the stack.
        if (compact) {
            navController.popBackStack("meeting/{meetingId}/results/{meIdPk}", false)
        }
    }
}
