/*
 * Tests the meetings list reached after login: its cards, pull to refresh, search and clear,
 * opening a schedule, and the side menu's links and version. It also checks how the list reacts to
 * a meeting deleted on the server and to the server going offline. gone() waits for a text to
 * leave the tree. pullToRefresh() swipes down on the scrollable node.
 */
package io.valsario.admin.ui.meetings

import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import io.valsario.admin.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MeetingsJobsTest : AppTest() {
    private val second = "Indoor Winter Games"

    private fun gone(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * onNode needs exactly one scrollable node on screen.
     */
    private fun pullToRefresh() = compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }

    @Test
    fun listShowsEachMeetingsCard() {
        logIn()
        waitForText("Presented by Fjord Energy")
        waitForText(second)
        waitForText("Cancelled")
        waitForText("Oslo, Norway")
        waitForText("Jun 1, 2026", substring = true)
    }

    @Test
    fun pullToRefreshReloadsTheList() {
        logIn()
        (server.meeting(1)!!.get("meeting") as ObjectNode).put("meetingName", "Spring Open Renamed")
        // The renamed meeting shows only after a refresh fetches it again.
        pullToRefresh()
        waitForText("Spring Open Renamed")
    }

    @Test
    fun searchFiltersTheListAndClearBringsItBack() {
        logIn()
        compose.onNodeWithText("Search meetings").performTextInput("winter")
        gone(FIRST_MEETING)
        waitForText(second)
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasSetTextAction()))[1].performClick() // the clear icon
        waitForText(FIRST_MEETING)
        waitForText(second)
    }

    @Test
    fun tappingAMeetingOpensItsSchedule() {
        logIn()
        compose.onNodeWithText(FIRST_MEETING).performClick()
        waitForText("Search events")
    }

    @Test
    fun menuOpensLegalLinksAndShowsTheVersion() {
        logIn()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        compose.onNodeWithContentDescription("Menu").performClick()
        waitForText("v1.15.6 (114)")
        compose.onNodeWithText("Terms of Use").performClick()
        assertEquals("https://resource.company.example/legal/mgmt/Terms.html", shadowOf(app).nextStartedActivity.dataString)
        shadowOf(app).checkActivities(true) // no browser installed: opening fails
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Copyright").performClick()
        waitForText("Could not open the link")
    }

    @Test
    fun meetingDeletedOnTheServerLeavesTheList() {
        logIn()
        // The deletion reaches the list only after a refresh.
        server.deleteMeeting(2)
        pullToRefresh()
        gone(second)
        waitForText(FIRST_MEETING)
    }

    @Test
    fun offlineKeepsTheCachedListAndTheAlertClears() {
        logIn()
        server.stop()
        pullToRefresh()
        waitForText("Error", timeoutMillis = 40_000) // after the app's three retries, 3 + 6 + 12 s apart
        waitForText(FIRST_MEETING)
        server.start()
        // The alert stays until OK is tapped, and the cached list keeps showing through the
        // outage.
        compose.onNodeWithText("OK").performClick()
        gone("Error")
        waitForText(FIRST_MEETING)
    }
}
