/*
 * Enters results for each kind of event, starting from login. Each test opens a meeting, an event
 * and an athlete, types into fields or picks from menus, saves, then polls the test server's copy
 * of the event. field() indexes the editable nodes, whose order differs per event. type() sends
 * one character at a time because the editor reformats after each. saveAndAwait() checks that save
 * is enabled, taps it, and polls serverResults, which finds a participant's results in the event
 * JSON by participant id.
 */
package io.valsario.admin.ui.result

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import io.valsario.admin.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Entering and saving a result for each kind of event, from the app's start. */
class ResultJobsTest : AppTest() {
    /**
     * Takes the first match for the event and the athlete; the editor shows ", " followed by the
     * athlete's name once open.
     */
    private fun openEditor(event: String, athlete: String) {
        logIn()
        compose.onNodeWithText(FIRST_MEETING).performClick()
        waitForText(event)
        compose.onAllNodesWithText(event)[0].performClick()
        waitForText(athlete)
        compose.onAllNodesWithText(athlete)[0].performClick()
        waitForText(", $athlete", substring = true)
    }

    /**
     * Indexes editable nodes in screen order.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    /** Types key by key, as the editor reformats the text after each one. */
    private fun type(index: Int, keys: String) = keys.forEach { field(index).performTextInput(it.toString()) }

    /**
     * Picks the last node with the item text, the open menu's entry rather than an earlier copy.
     */
    private fun choose(label: String, item: String) {
        compose.onNodeWithText(label).performClick()
        compose.onAllNodesWithText(item).onLast().performClick()
    }

    private fun saveButton() = compose.onNodeWithContentDescription("OK")

    /**
     * Null when the participant is absent; path() yields missing nodes instead of throwing.
     */
    private fun serverResults(eventId: Long, participantId: Long): JsonNode? =
        server.event(eventId)!!.get("participants").firstOrNull { it.path("meetingParticipant").path("meetingParticipantIdPk").asLong() == participantId }?.get("results")

    /** Saves and waits until the server holds the participant's results with [check] true. */
    private fun saveAndAwait(eventId: Long, participantId: Long, check: (JsonNode) -> Boolean) {
        saveButton().assertIsEnabled().performClick()
        // Idling before each check lets the app's save reach the server.
        compose.waitUntil("server stores $participantId's result", 15_000) { compose.waitForIdle(); serverResults(eventId, participantId)?.let(check) == true }
    }

    @Test
    fun sprintTimeReactionTimeAndWind() {
        openEditor("100m", "Jon Berg")
        // The .sss option switches to thousandths: 10853 shows as 10.853 and is stored as 108530.
        compose.onNodeWithText(".sss").performClick()
        type(1, "10853")
        field(1).assertTextEquals("10.853")
        type(2, "145")
        // Wind "12" shows as 1.2 and is stored as 120.
        type(0, "12")
        field(0).assertTextEquals("1.2")
        saveAndAwait(101, 1003) { r ->
            r.path(0).path("result").asLong() == 108_530L && r.path(0).path("reactionTime").asInt() == 145 && r.path(0).path("windReading").asLong() == 120L
        }
    }

    /** The text of [node] lies on one line, and [field] is at least as wide as that line. */
    private fun assertFitsOnOneLine(node: SemanticsNodeInteraction, field: SemanticsNodeInteraction = node) {
        // GetTextLayoutResult fills the list with the node's layout; single() requires exactly
        // one.
        val layout = mutableListOf<TextLayoutResult>().also { node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        assertEquals(layout.layoutInput.text.text, 1, layout.lineCount)
        // The field's width must reach the text's unwrapped intrinsic width.
        assertTrue("${field.fetchSemanticsNode().size.width} < ${layout.multiParagraph.maxIntrinsicWidth}",
            field.fetchSemanticsNode().size.width >= layout.multiParagraph.maxIntrinsicWidth)
    }

    @Test
    fun placeholderAndTypedValuesStandOnOneLine() {
        openEditor("100m", "Lars Dahl")
        // The placeholder is its own node only in the unmerged tree, so it is checked against
        // field 1, the field that holds it.
        assertFitsOnOneLine(compose.onNodeWithText("HH:MM:SS.ss", useUnmergedTree = true), field(1))
        type(1, "1107")
        type(0, "03")
        type(2, "145")
        (0..2).forEach { assertFitsOnOneLine(field(it)) }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun wideLayoutEditorFollowsTheTappedAthleteAndAttempt() {
        // Before login, adds a second attempt, attempt 1 with result 1380, to event 104's first
        // participant.
        val karisResults = server.event(104)!!["participants"][0]["results"] as ArrayNode
        karisResults.add(karisResults[0].deepCopy<ObjectNode>().put("attempt", 1).put("result", 1380))
        logIn()
        compose.onNodeWithText(FIRST_MEETING).performClick()
        waitForText("Pentathlon")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Shot Put"))
        compose.onNodeWithText("Shot Put").performClick()
        waitForText("106, Ingrid Lie", substring = true)
        compose.onAllNodesWithText("Nora Bakke")[0].performClick()
        waitForText("108, Nora Bakke", substring = true)
        type(1, "1233") // field 0 is the list's search
        saveAndAwait(104, 1013) { it.path(0).path("result").asLong() == 1233L }
        // Kari Nordmann's row opens her last attempt; the tag of her first opens that one
        compose.onAllNodesWithText("Kari Nordmann")[0].performClick()
        waitForText("105, Kari Nordmann", substring = true)
        // The participant's row opens the added attempt, 13.80.
        compose.waitUntil(15_000) { field(1).fetchSemanticsNode().config[SemanticsProperties.EditableText].text == "13.80" }
        // The "1. 14.55" tag switches the editor to that attempt.
        compose.onAllNodesWithText("1. 14.55")[0].performClick()
        compose.waitUntil(15_000) { field(1).fetchSemanticsNode().config[SemanticsProperties.EditableText].text == "14.55" }
    }

    @Test
    fun distanceRaceHandTime() {
        openEditor("1500m", "Kari Nordmann")
        type(0, "4123")
        // 4:12.3 is 252.3 seconds, stored as 2,523,000.
        field(0).assertTextEquals("4:12.3")
        saveAndAwait(102, 1005) { it.path(0).path("result").asLong() == 2_523_000L }
    }

    @Test
    fun saveAfterTheSessionExpiredLogsInAgainAndReachesTheServer() {
        openEditor("1500m", "Kari Nordmann")
        type(0, "4123")
        server.expireSessions() // the stored token still logs in again
        saveAndAwait(102, 1005) { it.path(0).path("result").asLong() == 2_523_000L }
    }

    @Test
    fun pointsResultIsSavedLocallyAndOnServerThenBackToList() {
        openEditor("Points", "Nora Bakke")
        type(0, "57")
        saveAndAwait(106, 1018) { it.path(0).path("result").asLong() == 57L }
        // places are recomputed: 57 points beat the 42 already stored
        assertEquals(listOf(2, 1), server.event(106)!!.get("participants").map { it.path("meetingParticipant").path("place").asInt() })
        waitForText("Result saved for Nora Bakke.")
        compose.onNodeWithText("Search athletes").assertExists()
        // The app's local cache must also hold the saved 57.
        val db = compose.activity.databaseList().first { it.startsWith("roster-") && it.endsWith(".db") }
        SQLiteDatabase.openDatabase(compose.activity.getDatabasePath(db).path, null, SQLiteDatabase.OPEN_READONLY).use {
            it.rawQuery("SELECT result FROM Result WHERE meetingParticipantIdFk = 1018", null).use { c ->
                c.moveToFirst(); assertEquals(57L, c.getLong(0))
            }
        }
    }

    @Test
    fun startStatusDidNotStart() {
        openEditor("1500m", "Ingrid Lie")
        choose("Status", "DNS")
        // Waits on the participant's start status rather than a result.
        saveAndAwait(102, 1006) { server.event(102)!!.get("participants")[1].path("meetingParticipant").path("startStatus").asText() == "DidNotStart" }
    }

    @Test
    fun throwAttemptFoul() {
        openEditor("Shot Put", "Ingrid Lie")
        choose("Attempt", "x")
        saveAndAwait(104, 1012) { it.path(0).path("resultStatus").asText() == "Fouled" }
    }

    @Test
    fun horizontalJumpMarkWithWind() {
        openEditor("Long Jump", "Jon Berg")
        type(1, "705")
        type(0, "15")
        saveAndAwait(103, 1010) { it.path(0).path("result").asLong() == 705L && it.path(0).path("windReading").asLong() == 150L }
    }

    @Test
    fun verticalJumpAttempts() {
        openEditor("High Jump", "Per Hansen")
        // he starts at 1.55, so 1.50 is passed; then a failure and a clearance
        compose.onAllNodesWithText("-")[0].performClick()
        // Picks the 1.55 entry.
        choose("Height", "1.55 / ")
        compose.onAllNodesWithText("x")[0].performClick()
        compose.onAllNodesWithText("o")[1].performClick()
        // The "-" pass gives "s" at 150; x then o give "xo" at 155.
        saveAndAwait(105, 1016) { r -> r.map { it.path("targetHeight").asLong() to it.path("jumpAttempts").asText() } == listOf(150L to "s", 155L to "xo") }
    }

    @Test
    fun cancelLeavesWithoutSaving() {
        openEditor("Points", "Nora Bakke")
        type(0, "57")
        compose.onNodeWithContentDescription("Cancel").performClick()
        waitForText("Search athletes")
        waitForText("Nora Bakke")
        // Cancel leaves the server with no results for the participant.
        assertEquals(0, serverResults(106, 1018)!!.size())
    }

    @Test
    fun participantDeletedOnServerClosesEditor() {
        openEditor("Points", "Nora Bakke")
        (server.event(106)!!.get("participants") as ArrayNode).remove(1)
        server.push("/topic/admin/mobile/meeting/1/meeting-events/participant-updates",
            server.mapper.createObjectNode().set("data", server.mapper.createArrayNode().add(server.change("Delete", 1018, null))))
        waitForText("Athlete removed")
        compose.onAllNodesWithText("OK").onLast().performClick()
        waitForText("Search athletes")
    }

    @Test
    fun invalidValueKeepsSaveDisabled() {
        openEditor("100m", "Jon Berg")
        type(1, "17545")
        // 17545 becomes 1:75.45, a seconds field over 59, so save stays disabled.
        field(1).assertTextEquals("1:75.45")
        saveButton().assertIsNotEnabled()
    }
}
