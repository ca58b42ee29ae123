/*
 * Tests that links open MainActivity on the right screen for a logged-in user, that Back leads on
 * from there, and that Retry recovers from a failed load. restart() relaunches the app with the
 * link intent and keeps its data. @After closes what was launched.
 */
package io.valsario.admin.ui.main

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import io.valsario.admin.AppTest
import io.valsario.admin.ui.login.closeRelaunched
import io.valsario.admin.ui.login.restart
import org.junit.After
import org.junit.Test

class HomeJobsTest : AppTest() {
    @After fun tearDown() = closeRelaunched()

    /**
     * Setting the class sends the VIEW intent straight to MainActivity.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://admin.trackmeet.example/admin/$path"))
        .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)

    @Test
    fun deepLinksOpenLoginAndTheMeetingsList() {
        logIn()
        // The login link shows the login screen even with a session stored.
        restart(link("login"))
        waitForText("Log In")
        restart(link("home"))
        waitForText(FIRST_MEETING)
    }

    @Test
    fun meetingLinksOpenTheEventOrTheScheduleAndBackLeadsOn() {
        logIn()
        // A link with the event in its query opens that event's athlete list; Back then reaches
        // the schedule and the meetings list.
        restart(link("meeting/1/results?meIdPk=104&g=F"))
        waitForText("Search athletes")
        waitForText("Nora Bakke")
        compose.onNodeWithText("Shot Put").assertExists()
        Espresso.pressBack()
        waitForText("Search events")
        Espresso.pressBack()
        waitForText("Indoor Winter Games")
        restart(link("meeting/1/results"))
        waitForText("Search events")
        waitForText("Long Jump")
    }

    @Test
    fun retryAfterALoadErrorLoadsAgain() {
        logIn()
        // The load fails while the server is down; Retry after it returns must clear the error.
        server.stop()
        restart()
        waitForText("Retry")
        server.start()
        compose.onNodeWithText("Retry").performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Retry").fetchSemanticsNodes().isEmpty() }
        waitForText(FIRST_MEETING)
    }
}
