/*
 * Compose UI tests of the schedule screen, driven through the running app and the test server that
 * AppTest exposes. Most tests begin with openSchedule, then find nodes by semantics matchers,
 * because several controls have no text of their own. The helpers built for this are checked,
 * which reads layout children, overflow, which picks by position, and network, which flips
 * Robolectric's connectivity shadow. Some tests change the server's JSON directly (server.meeting,
 * server.event) and then wait on conditions that poll both the UI and the server, so timeouts
 * rather than single checks decide success.
 */
package io.valsario.admin.ui.schedule

import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.compose.ui.semantics.SemanticsInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.espresso.Espresso
import com.fasterxml.jackson.databind.node.ObjectNode
import io.valsario.admin.AppTest
import io.valsario.admin.services.AuthAPIImplementation
import io.valsario.admin.services.DataAPIImplementation
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.SettingsService
import io.valsario.admin.services.await
import io.valsario.admin.ui.main.initializeDB
import io.valsario.roster.model.Gender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.HttpURLConnection
import java.net.URL

/** The schedule's jobs, each from the app's start: logged in, "Spring Athletics Open" opened. */
class ScheduleJobsTest : AppTest() {
    /**
     * The six event names the unfiltered meeting lists; tests wait for all of them or for none of
     * them.
     */
    private val events = listOf("100m", "1500m", "Long Jump", "Shot Put", "High Jump", "Points")

    private fun openSchedule() {
        logIn()
        compose.onNodeWithText(FIRST_MEETING).performClick()
        // The first load can be slow, hence the longer wait for a known event name.
        waitForText("Long Jump", timeoutMillis = 30_000)
    }

    /**
     * Returns a Boolean instead of asserting, so it can be polled inside waitUntil conditions.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Succeeds only when every text in shownTexts is present and none in hidden is; otherwise it
     * fails after 30 s.
     */
    private fun waitUntilShown(vararg shownTexts: String, hidden: List<String> = emptyList()) =
        compose.waitUntil(30_000) { shownTexts.all(::shown) && hidden.none(::shown) }

    /** The ✓ image sits in the event row beside the column of texts (it has no semantics of its own). */
    private fun checked(name: String) = (compose.onNodeWithText(name, useUnmergedTree = true).fetchSemanticsNode()
        .layoutInfo.parentInfo!!.parentInfo as SemanticsInfo).childrenInfo.size > 1

    /**
     * The title bar's button is the Button-role node beside the meeting name.
     */
    private fun backArrow() = compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnySibling(hasText(FIRST_MEETING)))
    /**
     * The filter button is the clickable node sitting next to the search field.
     */
    private fun filterButton() = compose.onNode(hasClickAction() and hasAnySibling(hasSetTextAction()))
    private fun inDialog(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog()))
    /**
     * Each filter row's toggle is the toggleable node whose parent carries the row title inside
     * the dialog.
     */
    private fun checkbox(title: String) = compose.onNode(isToggleable() and hasParent(hasText(title) and hasAnyAncestor(isDialog())))
    private fun done() = compose.onNodeWithContentDescription("Apply filter").performClick()

    /**
     * Tapping a row title toggles that row. Waiting for the "Gender" header makes sure the dialog
     * is open before any tap, and with no titles it only opens the dialog.
     */
    private fun openFiltersAndTap(vararg titles: String) {
        filterButton().performClick()
        waitForText("Gender")
        titles.forEach { inDialog(it).performClick() }
    }

    @Test
    fun viewScheduleByDayUpdatesLiveWhenTheServerMarksAnEventComplete() {
        openSchedule()
        // The day header and the combined event appear along with all six events.
        waitUntilShown("June 1, 2026", "Pentathlon", *events.toTypedArray())
        assertFalse(checked("Long Jump"))
        // Another device marks Long Jump finished (this session's cookie, from the app's cookie store).
        val request = URL("https://api.localadmin.trackmeet.example/api/admin/mobile/meeting/1/meeting-events/103/mark-finished")
            .openConnection() as HttpURLConnection
        request.requestMethod = "POST"
        // The server must accept the request; the app is then expected to learn of it without any
        // user action.
        assertEquals(200, request.responseCode)
        // The ✓ appearing without any input from the test shows that the live update arrived.
        compose.waitUntil(15_000) { checked("Long Jump") }
        // Only the marked event gains the ✓.
        assertFalse(checked("High Jump"))
    }

    /** Turns the device's network off or on, as Android tells the app. */
    @Suppress("DEPRECATION") // Reachability reads the active NetworkInfo
    private fun network(on: Boolean) = compose.runOnUiThread {
        // The app is reported offline by clearing the active NetworkInfo, and online by setting a
        // connected Wi-Fi one.
        val manager = shadowOf(compose.activity.getSystemService(ConnectivityManager::class.java))
        manager.setActiveNetworkInfo(if (!on) null else ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Registered callbacks are told as well, so listeners that track availability react along
        // with readers of the active NetworkInfo.
        manager.networkCallbacks.forEach { if (on) it.onAvailable(ShadowNetwork.newInstance(1)) else it.onLost(ShadowNetwork.newInstance(1)) }
    }

    /** The event screen's ⋮: the top-most, right-most button without a label. */
    private fun overflow() {
        // Among unlabeled buttons, it picks the smallest top and, on a tie, the largest right
        // (hence the negated right).
        val button = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).fetchSemanticsNodes()
            .filter { SemanticsProperties.Text !in it.config }.minWith(compareBy({ it.boundsInRoot.top }, { -it.boundsInRoot.right }))
        // The node is matched by the semantics id found above; "⋮" is only the matcher's
        // description.
        compose.onNode(SemanticsMatcher("⋮") { it.id == button.id }).performClick()
    }

    @Test
    fun pullToRefreshReloadsAndPushesAResultsCompleteMadeOffline() {
        openSchedule()
        compose.onNodeWithText("Long Jump").performClick()
        waitForText("Search athletes")
        // Going offline before marking forces the completion to be kept locally.
        network(false)
        overflow()
        compose.onNodeWithText("Mark results complete").performClick()
        compose.onNodeWithText("Continue").performClick()
        // Marked (kept locally): the menu, opened afresh each time, no longer offers it.
        compose.waitUntil(15_000) { overflow(); compose.waitForIdle(); (shown("Calculate places") && !shown("Mark results complete")).also { Espresso.pressBack() } }
        // Leaves the event screen for the schedule.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // The schedule shows the ✓ while still offline, from the local state.
        compose.waitUntil(15_000) { shown("Pentathlon") && checked("Long Jump") }
        network(true)
        // waitForIdle runs the main looper, which these conditions on the server alone would not.
        compose.waitUntil(30_000) { compose.waitForIdle(); server.connections.any { it.subscribes("/topic/admin/mobile/meeting/1/meeting-events/v2") } }
        // Reconnection alone has not sent the offline completion to the server.
        assertFalse(server.event(103)!!["meetingEvent"]["resultsComplete"].asBoolean())
        // Changed on the server without a push: only a reload shows it.
        (server.meeting(1)!!.get("meeting") as ObjectNode).put("meetingName", "Spring Open")
        // Pull to refresh on the scrollable list.
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        // The refresh sends the pending completion to the server.
        compose.waitUntil(30_000) { compose.waitForIdle(); server.event(103)!!["meetingEvent"]["resultsComplete"].asBoolean() }
        // The refresh also reloads the meeting, so the server-side name change appears.
        waitUntilShown("Spring Open", "Long Jump")
    }

    /** The sport events the schedule reads: a first load onto an empty cache lists each one once. */
    @Test
    fun aFirstSportEventsLoadListsEachEventImplementAndCombinedDefinitionOnce() {
        logIn()
        // A separate API instance over a database initialized here loads from the remote once and
        // is destroyed before the checks.
        val api = DataAPIImplementation(compose.activity, AuthAPIImplementation(compose.activity),
            initializeDB(compose.activity, 99, "localadmin").blockingGet(), "api.localadmin.trackmeet.example")
        val dto = api.loadSportEventDtos(LoadMode.remote).firstOrError().await().value
        api.destroy()
        // For each list, the ids equal their distinct form, so no id appears twice.
        listOf(dto.sportEvents, dto.seImplements, dto.combinedEvents).forEach { assertEquals(it.map { it.id }.distinct(), it.map { it.id }) }
    }

    @Test
    fun searchMatchesEventsAndAthletesWithAllTypedWords() {
        openSchedule()
        // Words match in any order and case: "jump LONG" keeps Long Jump and drops High Jump and
        // Shot Put.
        compose.onNode(hasSetTextAction()).performTextInput("jump LONG")
        waitUntilShown("Long Jump", hidden = listOf("High Jump", "Shot Put"))
        // The appended word matches nothing, so every event disappears and the empty state shows.
        compose.onNode(hasSetTextAction()).performTextInput(" zzz")
        waitUntilShown("No results", hidden = listOf("Long Jump"))
        // The next search only matches if this also empties the search field; otherwise "Nordmann"
        // would be appended to the old text.
        compose.onNodeWithText("Clear filters").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Nordmann")
        // Athlete rows carry the best result and wind: Ola Nordmann's long jump of 7.12 m.
        waitUntilShown("Ola Nordmann", "Kari Nordmann", "7.12 · w: +0.1", hidden = listOf("Per Hansen"))
    }

    @Test
    fun filterButtonOpensTheFiltersAndTogglesShowTheirState() {
        openSchedule()
        // Tapping the "Jump" type selects each jump event, so High Jump's toggle is on.
        openFiltersAndTap("Female", "Jump")
        checkbox("Female").assertIsOn()
        checkbox("Male").assertIsOff()
        checkbox("High Jump").assertIsOn()
        // Deselecting one jump event leaves the type partly selected, shown as indeterminate.
        inDialog("Long Jump").performClick()
        checkbox("Jump").assert(SemanticsMatcher.expectValue(SemanticsProperties.ToggleableState, ToggleableState.Indeterminate))
    }

    @Test
    fun doneAppliesTheFilterAndSavesItForUserAndMeetingAcrossARestart() {
        openSchedule()
        openFiltersAndTap("Female")
        done()
        // "Gender" disappearing means the dialog has closed; Long Jump disappearing means the
        // women-only filter is in effect.
        waitUntilShown("1500m", "Shot Put", hidden = listOf("Long Jump", "Gender"))
        // The filter is saved under meeting id 1.
        assertEquals(setOf(Gender.Female), SettingsService.getFilter(compose.activity, 1).genders)
        // Recreating the activity must restore the same filtered list.
        compose.activityRule.scenario.recreate()
        waitUntilShown("1500m", "Shot Put", hidden = listOf("Long Jump"))
        // Leaving for the meetings list and reopening the meeting keeps the filter too.
        backArrow().performClick()
        waitUntilShown(FIRST_MEETING, "Indoor Winter Games", hidden = listOf("1500m"))
        compose.onNodeWithText(FIRST_MEETING).performClick()
        waitUntilShown("1500m", "Shot Put", hidden = listOf("Long Jump"))
    }

    @Test
    fun cancelLeavesTheFilterAsItWas() {
        openSchedule()
        openFiltersAndTap("Female")
        // Cancel closes the dialog without applying the tapped toggle.
        compose.onNodeWithContentDescription("Cancel").performClick()
        waitUntilShown(*events.toTypedArray(), hidden = listOf("Gender"))
        openFiltersAndTap()
        // Reopening the dialog shows the toggle still off, because the earlier tap was never
        // saved.
        checkbox("Female").assertIsOff()
    }

    @Test
    fun clearInTheFiltersResetsEveryToggle() {
        openSchedule()
        openFiltersAndTap("Female", "Long Jump")
        // Clear inside the dialog resets the toggles before they are applied.
        compose.onNodeWithText("Clear filters").performClick()
        checkbox("Female").assertIsOff()
        checkbox("Long Jump").assertIsOff()
        done()
        waitUntilShown(*events.toTypedArray(), hidden = listOf("Gender"))
    }

    @Test
    fun emptyStateClearFiltersBringsAllEventsBack() {
        openSchedule()
        openFiltersAndTap("Female", "Long Jump")
        done()
        // No women's Long Jump exists, so the combined filter leaves no event shown.
        waitUntilShown("No results", hidden = events)
        compose.onNodeWithText("Clear filters").performClick()
        waitUntilShown(*events.toTypedArray())
        // The empty-state button also clears the saved filter, not just the displayed one.
        assertTrue(SettingsService.getFilter(compose.activity, 1).isEmpty())
    }

    @Test
    fun tappingAnEventOrAnAthleteOpensThatEvent() {
        openSchedule()
        compose.onNodeWithText("1500m").performClick()
        waitUntilShown("1500m", "Search athletes", hidden = listOf("Search events"))
        // System back returns from the event screen to the schedule.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitUntilShown("Search events", hidden = listOf("Search athletes"))
        compose.onNode(hasSetTextAction()).performTextInput("Hansen")
        waitForText("Per Hansen")
        // After an athlete search, tapping the High Jump entry opens that event.
        compose.onNodeWithText("High Jump").performClick()
        waitUntilShown("High Jump", "Search athletes", hidden = listOf("Search events"))
    }

    @Test
    fun backArrowReturnsToTheMeetings() {
        openSchedule()
        backArrow().performClick()
        waitUntilShown("Indoor Winter Games", hidden = listOf("Long Jump"))
    }

    @Test
    fun aLoadErrorShowsTheAlertAndOkClearsIt() {
        // The meeting names an age group set the server doesn't hold: its load fails.
        (server.meeting(1)!!.get("meeting") as ObjectNode).put("ageGroupSetIdFk", 99)
        logIn()
        compose.onNodeWithText(FIRST_MEETING).performClick()
        waitForText("Error")
        compose.onNodeWithText("OK").performClick()
        // OK dismisses the alert and leaves the schedule screen in place.
        waitUntilShown("Search events", hidden = listOf("Error"))
    }
}
