/*
 * Navigation route patterns, each built on its parent route. meetingParticipant expands to
 * meeting/{meetingId}/results/{meIdPk}/{mpIdPk}?attempt={attempt}.
 */
package io.valsario.admin.ui.main

object Routes {
    const val home = "home"
    const val login = "login"
    const val meetings = "meetings"
    const val meeting = "meeting/{meetingId}/results"
    const val meetingEvent = "${meeting}/{meIdPk}"
    const val meetingParticipant =
        "${meetingEvent}/{mpIdPk}?attempt={attempt}"  // participantId?,attempt?
}
