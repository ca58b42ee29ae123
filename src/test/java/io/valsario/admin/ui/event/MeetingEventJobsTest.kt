/*
 * Each test changes the replacement server's JSON through server.event, server.meeting and the
 * participant helpers, drives the app through Compose semantics, then checks either the screen or
 * the server's JSON. Changes that the opened event must show are made before openEvent; pull to
 * refresh and the deleted event change the data afterwards. waitFor loops in wall-clock time over
 * compose.waitForIdle and a condition, and on timeout it reports every text on screen. Nodes are
 * found by text, by content description, or, for unlabelled icons, by their position in the newest
 * window.
 */
package io.valsario.admin.ui.event

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import io.valsario.admin.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The meeting-event screen's jobs, each from the app's start: log in, open the meeting, tap the event. */
class MeetingEventJobsTest : AppTest() {
    /**
     * Collects every Text semantics string under each root, depth first, for waitFor's timeout
     * message.
     */
    private fun texts(): List<String> = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach(::walk)
        }
        walk(root); out
    }

    /**
     * By default the match is exact; substring set to true matches part of a node's text.
     */
    private fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    /** Waits in real time (compose.waitUntil counts Robolectric's clock, which runs ahead of the network). */
    private fun waitFor(what: String = "", condition: () -> Boolean) {
        // The deadline is 15 s, counted in nanoseconds.
        val end = System.nanoTime() + 15_000_000_000
        while (true) {
            // Idling before each check lets the screen catch up, and the 20 ms sleep gives network
            // threads time to move on.
            compose.waitForIdle()
            if (condition()) return
            if (System.nanoTime() > end) throw AssertionError("$what; screen: ${texts()}")
            Thread.sleep(20)
        }
    }

    private fun tap(text: String, index: Int = 0) {
        waitFor(text) { shows(text) }
        // index picks one of several nodes with the same text, in semantics order.
        compose.onAllNodesWithText(text)[index].performClick()
    }

    /** Logs in, opens the meeting and taps the event row, then waits for the event's participant. */
    private fun openEvent(event: String, participant: String, meeting: String = FIRST_MEETING) {
        logIn()
        tap(meeting)
        tap(event)
        // The search field must also show, so a screen that shows the participant's name elsewhere
        // doesn't count as the event having loaded.
        waitFor(participant) { shows(participant) && shows("Search athletes") }
    }

    /** Taps the unlabelled icon at the top right of the newest window: the app bar's ⋮, a dialog's save. */
    private fun tapTopRightIcon() {
        val icons = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            if (n.config.contains(SemanticsActions.OnClick) && n.config.getOrNull(SemanticsProperties.Text) == null &&
                n.config.getOrNull(SemanticsProperties.ContentDescription) == null) icons += n
            n.children.forEach(::walk)
        }
        // The last root is the newest window, so a dialog's icons are searched instead of those
        // behind it.
        walk(compose.onAllNodes(isRoot()).fetchSemanticsNodes().last())
        // Takes the topmost icon and, at equal tops, the rightmost: of two icons at top 0 with
        // right edges 900 and 1000, the one at 1000 wins. If no icon is found, nothing is tapped.
        val icon = icons.minWithOrNull(compareBy<SemanticsNode> { it.boundsInRoot.top }.thenByDescending { it.boundsInRoot.right })
            ?: return
        // The icon has no text or description, so it is matched by its semantics id.
        compose.onNode(SemanticsMatcher("node ${icon.id}") { it.id == icon.id }).performClick()
    }

    private fun menu(item: String) {
        // The icon is tapped again each round until the item shows, so a tap made before the
        // screen is ready is repeated.
        waitFor(item) { tapTopRightIcon(); compose.waitForIdle(); shows(item) }
        tap(item)
    }

    /** Taps OK on the alert telling [message], then the event's back button, each once the screen has followed. */
    private fun closeAlertAndGoBackToTheSchedule(message: String) {
        tap("OK")
        waitFor("alert closed") { !shows(message) }
        compose.onNodeWithContentDescription("back button").performClick()
        waitFor("schedule") { shows("Search events") && !shows("Search athletes") }
    }

    /**
     * Finds the participant by meetingParticipantIdPk in the server's live JSON and throws if
     * there is none; edits to the returned node change what the server serves.
     */
    private fun participant(meId: Long, mpId: Long) = (server.event(meId)!!["participants"] as ArrayNode)
        .first { it["meetingParticipant"]["meetingParticipantIdPk"].asLong() == mpId } as ObjectNode

    private fun mp(meId: Long, mpId: Long) = participant(meId, mpId)["meetingParticipant"] as ObjectNode

    @Test
    fun listShowsLaneNameBibClubAndResult() {
        openEvent("100m", "Ola Nordmann")
        // Each value is waited for on its own, so a timeout names the one that is missing.
        listOf("3.", "Bib 101", "OSL", "10.85", "Per Hansen", "4.", "10.92").forEach { waitFor(it) { shows(it) } }
    }

    @Test
    fun searchFiltersTheList() {
        openEvent("Long Jump", "Ola Nordmann")
        compose.onNodeWithText("Search athletes").performTextInput("hans")
        waitFor("filtered") { !shows("Ola Nordmann") && shows("Per Hansen") }
    }

    @Test
    fun pullToRefreshReloadsTheMeeting() {
        openEvent("100m", "Ola Nordmann")
        waitFor("local start") { shows("8:00 AM · Final") }
        (server.meeting(1)!!["meeting"]["schedule"] as ObjectNode).put("timeZoneId", "UTC")
        // Swiping down from near the top of the scrollable list starts pull to refresh.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown(top + 10f, bottom, 500) }
        waitFor("reloaded") { shows("10:00 AM · Final") }
    }

    @Test
    fun tappingAParticipantOpensTheResultEditor() {
        openEvent("Long Jump", "Per Hansen")
        tap("Per Hansen")
        // his second jump is the one to enter
        waitFor("editor at round 2") { !shows("Search athletes") && shows("Per Hansen", true) && shows("Round") && shows("2") }
    }

    @Test
    fun editingIsRefusedWithoutUpdatePermissionAndForScratchedAthletes() {
        // Set before openEvent so the app loads participant 1003 as scratched.
        mp(101, 1003).put("startStatus", "Scratched")
        openEvent("100m", "Jon Berg")
        tap("Jon Berg")
        val scratched = "This athlete is scratched. Change the start status before entering a result."
        waitFor("scratched") { shows(scratched) }
        closeAlertAndGoBackToTheSchedule(scratched)
        // After leaving the event, back leaves this meeting too, so a second meeting can be
        // opened, one where the account may not edit results.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        tap("Indoor Winter Games")
        tap("100m")
        tap("Kari Nordmann")
        waitFor("read only") { shows("You don't have permission to edit results in this meeting.") }
    }

    @Test
    fun editingIsRefusedInASummaryAndUnderManualTiming() {
        // 100m run in two heats: event 101 becomes their summary (stage group 0)
        val events = server.events(server.meeting(1)!!)
        // Adds events 111 and 112 (110 plus the group number) as copies of 101 with stage groups 1
        // and 2 and no participants.
        for (group in 1..2) events.add(server.event(101)!!.deepCopy().apply {
            (this["meetingEvent"] as ObjectNode).put("meetingEventIdPk", 110L + group).put("stageGroup", group)
            putArray("participants")
        })
        // Puts two of event 101's participants in group 1 and two in group 2.
        listOf(1001L to 1, 1002L to 1, 1003L to 2, 1004L to 2).forEach { (id, group) -> mp(101, id).put("groupNo", group) }
        @Suppress("UNCHECKED_CAST")
        val timings = server.javaClass.getDeclaredField("manualTimings").apply { isAccessible = true }.get(server) as HashMap<Long, ArrayNode>
        timings[102] = server.mapper.createArrayNode().apply {
            addObject().put("manualTimingIdPk", 1).put("meetingIdFk", 1).put("meetingEventIdFk", 102).put("deviceId", "watch")
                .put("bib", "105").put("duration", 2551000).putNull("finishOrder")
        }
        openEvent("100m", "Ola Nordmann [A]")
        tap("Ola Nordmann [A]")
        val summary = "Results can't be edited in a summary. Open one heat or group to edit."
        waitFor("summary") { shows(summary) }
        closeAlertAndGoBackToTheSchedule(summary)
        tap("1500m")
        tap("Kari Nordmann")
        waitFor("manual timing") { shows("This event uses manual timekeeping. Enter its times in Timekeeping.") }
    }

    /** Jon Berg's first long jump is empty while his second has a mark: an error on his row. */
    private fun skipJonBergsFirstJump() {
        val results = participant(103, 1010)["results"] as ArrayNode
        val template = participant(103, 1009)["results"][0]
        // The two rows are copies of participant 1009's first result: attempt 0 with no result and
        // attempt 1 with 650, which the app shows as 6.50.
        results.add(template.deepCopy<ObjectNode>().put("attempt", 0).putNull("result").put("meetingParticipantIdFk", 1010))
        results.add(template.deepCopy<ObjectNode>().put("attempt", 1).put("result", 650).put("meetingParticipantIdFk", 1010))
    }

    @Test
    fun attemptsDialogOpensTheEditorAtThePickedAttempt() {
        skipJonBergsFirstJump()
        openEvent("Long Jump", "Jon Berg")
        waitFor("error icon") { compose.onAllNodesWithContentDescription("Note").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("Note")[0].performClick()
        waitFor("attempts") { shows("Add result") && shows("6.50") }
        tap("6.50")
        waitFor("editor at attempt 2") { !shows("Search athletes") && shows("Round") && shows("2") }
    }

    @Test
    fun notesDialogShowsTheNotes() {
        mp(103, 1009).put("notesPublic", "Bring spikes")
        openEvent("Long Jump", "Per Hansen")
        tap("Notes: Bring spikes")
        waitFor("notes") { shows("Notes for Per Hansen") && shows("Bring spikes") }
    }

    @Test
    fun nextOnDeckOpensTheNextAthletesEditor() {
        openEvent("Long Jump", "Jon Berg")
        waitFor("panel") { shows("JUMPING NEXT") && shows("On deck: Per Hansen") }
        // The last node with this name is the on-deck panel's, at index count minus 1.
        val onDeck = compose.onAllNodesWithText("Jon Berg").fetchSemanticsNodes().size - 1
        tap("Jon Berg", onDeck)
        waitFor("editor at round 1") { !shows("Search athletes") && shows("Jon Berg", true) && shows("Round") && shows("1") }
    }

    @Test
    fun markResultsCompleteReachesTheServer() {
        openEvent("Long Jump", "Ola Nordmann")
        menu("Mark results complete")
        waitFor("incomplete warning") { shows("Not all results are in yet.") }
        tap("Continue")
        // Waits until the server's copy of event 103 has resultsComplete true.
        waitFor("server") { server.event(103)!!["meetingEvent"]["resultsComplete"].asBoolean() }
        menu("Calculate places")
        // Once results are complete, the menu no longer offers to mark them complete.
        assertFalse(shows("Mark results complete"))
    }

    @Test
    fun calculatePlacesSavesThePlaces() {
        openEvent("Long Jump", "Ola Nordmann")
        menu("Calculate places")
        waitFor("places") { shows("1.") && shows("2.") }
        // Here the top-right icon is the places dialog's save.
        tapTopRightIcon()
        // place may be missing until the save, so it is read null-safe.
        waitFor("saved") { mp(103, 1008)["place"]?.asInt() == 1 && mp(103, 1009)["place"]?.asInt() == 2 }
    }

    @Test
    fun editHeightsAddsABarHeightAndSavesIt() {
        openEvent("High Jump", "Jon Berg")
        menu("Edit heights")
        waitFor("heights") { shows("1.50") && shows("1.55") && shows("1.60") }
        tap("1.50")
        waitFor("attempted warning") { shows("Confirm Alert") }
        tap("Cancel")
        tap("Add")
        waitFor("appended") { shows("1.65") }
        compose.onNodeWithContentDescription("accept").performClick()
        // Saving adds a third result to participant 1014, and the check then expects its target
        // height to be 160.
        waitFor("saved") { participant(105, 1014)["results"].size() == 3 }
        assertEquals(160, participant(105, 1014)["results"][2]["targetHeight"].asInt())
    }

    @Test
    fun editHeightsPutsAStartBelowEveryBarAtTheFirstBar() {
        // 140 is below every bar; after saving, the start is expected at the first bar, 150.
        mp(105, 1016).put("startHeight", 140)
        openEvent("High Jump", "Per Hansen")
        menu("Edit heights")
        waitFor("heights") { shows("1.50") && shows("1.55") }
        compose.onNodeWithContentDescription("accept").performClick()
        waitFor("saved") { mp(105, 1016)["startHeight"].asInt() != 140 }
        assertEquals(150, mp(105, 1016)["startHeight"].asInt())
    }

    @Test
    fun startingHeightIsChosenAndSaved() {
        openEvent("High Jump", "Per Hansen")
        // The count is taken before the dialog opens, so the dialog's entry for the athlete sits
        // at index listed.
        val listed = compose.onAllNodesWithText("Per Hansen").fetchSemanticsNodes().size
        menu("Set starting heights")
        waitFor("list") { compose.onAllNodesWithText("Per Hansen").fetchSemanticsNodes().size > listed }
        tap("Per Hansen", listed)
        // The last node showing 1.50 is the picker's choice.
        tap("1.50", compose.onAllNodesWithText("1.50").fetchSemanticsNodes().size - 1)
        waitFor("back on the list") { shows("Starting heights") }
        tapTopRightIcon()
        waitFor("saved") { mp(105, 1016)["startHeight"]?.asInt() == 150 }
    }

    @Test
    fun saveSnackbarNamesTheAthleteAndClears() {
        openEvent("Shot Put", "Ingrid Lie")
        tap("Ingrid Lie")
        waitFor("editor") { !shows("Search athletes") }
        compose.onNode(hasSetTextAction()).performTextInput("15.20")
        compose.onNodeWithContentDescription("OK").performClick()
        waitFor("snackbar") { shows("Result saved for Ingrid Lie.") && shows("Search athletes") }
        waitFor("cleared") { !shows("Result saved for Ingrid Lie.") }
        assertEquals(1520, participant(104, 1012)["results"][0]["result"].asInt())
    }

    @Test
    fun eventDeletedOnTheServerShowsItsDialogAndGoesBack() {
        openEvent("Points", "Sofie Moe")
        val events = server.events(server.meeting(1)!!)
        // Removes event 106 from the server's list and pushes a Delete change on the updates
        // topic, so the app learns of the deletion without reloading.
        events.remove(events.indexOfFirst { it["meetingEvent"]["meetingEventIdPk"].asLong() == 106L })
        server.push("/topic/admin/mobile/meeting/1/meeting-events/updates",
            server.mapper.createObjectNode().set("data", server.mapper.createArrayNode().add(server.change("Delete", 106, null))))
        waitFor("dialog") { shows("Event deleted") && shows("This event was deleted from the meeting.") }
        tap("OK")
        waitFor("schedule") { shows("Search events") && !shows("Points") }
    }

    @Test
    fun errorIconScrollsToTheFirstRowWithAnError() {
        skipJonBergsFirstJump()
        // Position 99 puts participant 1010 after the 20 copies added below, which take positions
        // 4 to 23, so the row with the error starts off-screen.
        mp(103, 1010).put("position", 99)
        val participants = server.event(103)!!["participants"] as ArrayNode
        // twenty more jumpers between them; the first, yet to jump, is on deck (the list opens at him)
        for (i in 1..20) participants.add(participant(103, 1009).deepCopy().apply {
            (this["meetingParticipant"] as ObjectNode).put("meetingParticipantIdPk", 1100L + i).put("position", 3 + i)
            // Only the first copy has no results, so it is the one on deck.
            if (i == 1) putArray("results")
        })
        openEvent("Long Jump", "Per Hansen")
        val icon = "Go to the first result with an error"
        waitFor(icon) { compose.onAllNodesWithContentDescription(icon).fetchSemanticsNodes().isNotEmpty() }
        val before = compose.onAllNodesWithText("Jon Berg").fetchSemanticsNodes().size
        compose.onNodeWithContentDescription(icon).performClick()
        // More nodes with the athlete's name after the click means the list scrolled until the
        // error row was composed.
        waitFor("scrolled") { compose.onAllNodesWithText("Jon Berg").fetchSemanticsNodes().size > before }
    }
}
