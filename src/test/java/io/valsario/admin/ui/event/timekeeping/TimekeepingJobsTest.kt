/*
 * Drives the manual timekeeping screen as a user would, through Compose UI tests that log in, open
 * the hand-timed 1500m event and tap its timer icon. From there the tests check the clock and its
 * offset, the bibs entered on the keypad, the finish order, the ranking, and syncing with the
 * server and a second device. Small helpers find nodes by text, role or sibling. order() and
 * ranking() read the rows back from the semantics tree. timeColor() reads the background modifier
 * behind a time, which needs the inspector flag set in @Before. otherDeviceSaves() posts timings
 * over HTTP as another device, and cachedDurations() reads the app's database, so one test can
 * compare server, cache and screen.
 */
package io.valsario.admin.ui.event.timekeeping

import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import io.valsario.admin.AppTest
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Manual timekeeping's jobs, each from the app's start: log in, open "1500m" (hand timed), tap the timer icon. */
class TimekeepingJobsTest : AppTest() {
    /**
     * Inspector info is only captured for modifiers created while the flag is on, so it must be
     * set before any step composes the timekeeping rows.
     */
    @Before
    fun readableModifiers() {
        isDebugInspectorInfoEnabled = true // lets a test read the colour behind a time
    }

    /**
     * Keypad keys are told apart from other nodes with the same digit by their Button role.
     */
    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    /**
     * The whole text must be optional digits and colons, a digit, a dot and one or more digits.
     * "4:12.3" and "245.0" count as times; "00:01:30" and "Bib 105" do not.
     */
    private val time = SemanticsMatcher("a time") { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.matches(Regex("[\\d:]*\\d\\.\\d+")) } }

    /**
     * Each tap waits for the next screen's text first, since screens load asynchronously. The
     * athlete's name shows the participants are in before the timer icon is looked up beside the
     * title.
     */
    private fun openTimekeeping() {
        waitForText("Log In")
        logIn()
        compose.onNodeWithText(FIRST_MEETING).performClick()
        waitForText("1500m", substring = true)
        compose.onNodeWithText("1500m", substring = true).performClick()
        waitForText("Kari Nordmann", substring = true)
        timerIcon()
    }

    /** The event's app bar holds back, the title, the timer icon and the menu; the timekeeping bar holds close and the title. */
    private fun timerIcon() = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("1500m")))[1].performClick().also { waitForText("Clock") }
    /**
     * onNode fails on more than one match, so this only works while timekeeping is open and close
     * is the title's one clickable sibling.
     */
    private fun close() = compose.onNode(hasClickAction() and hasAnySibling(hasText("1500m"))).performClick()
    /**
     * Matching the Tab role as well as the text keeps a tab apart from any other node with the
     * same label.
     */
    private fun tab(name: String) = compose.onNode(hasText(name) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    /**
     * Taps one key per character, e.g. "106" taps 1, 0 and 6; each digit must match exactly one
     * Button.
     */
    private fun keys(digits: String) = digits.forEach { compose.onNode(hasText("$it") and button).performClick() }
    /**
     * The keypad's textless keys are found as clickable siblings of the 0 key with neither Text
     * nor EditableText; the tests use the first as backspace and the last as done.
     */
    private fun keypadKeys() = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("0") and button) and // backspace, done
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.EditableText))
    /**
     * Typing a bib and pressing done adds one row to the current tab.
     */
    private fun enter(bib: String) = keys(bib).also { keypadKeys().onLast().performClick() }
    /** Waits for what the app does on its main thread, e.g. a push. */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(15_000) { compose.waitForIdle(); condition() }
    /**
     * The Results tab takes bibs only once the clock runs.
     */
    private fun startClock() = tab("Clock").also { click("Start") }
    private fun menu(bib: String, action: String) {
        // The menu button is the clickable child of the node carrying "Bib N", so the bib must
        // show in exactly one row.
        compose.onNode(hasClickAction() and hasParent(hasText("Bib $bib"))).performClick()
        click(action)
    }
    /** The bibs of the finish order, top to bottom. */
    private fun order() = compose.onAllNodes(hasText("Bib ", substring = true)).fetchSemanticsNodes()
        .mapNotNull { n -> n.config[SemanticsProperties.Text].firstNotNullOfOrNull { Regex("Bib (\\d+)").matchEntire(it.text)?.groupValues?.get(1) } }

    /** (place, bib) of each row of the ranking, top to bottom. */
    private fun ranking(): List<Pair<String, String>> {
        // Depth first, a node's own texts before its children's, so the list keeps the tree's
        // order.
        fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
        // Starts from every root, so texts in popups are included as well.
        val texts = compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { it.texts() }
        // The place is taken as the text two before each "Bib N", e.g. ["1", a name, "Bib 106"]
        // gives ("1", "106").
        return texts.indices.filter { texts[it].matches(Regex("Bib \\d+")) }.map { texts[it - 2] to texts[it].removePrefix("Bib ") }
    }

    /** The colour drawn behind the time in the row of [bib]. */
    private fun timeColor(bib: String): Any? {
        // The node followed by all its descendants, depth first.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // In the unmerged tree the bib text is its own node, and its parent is taken as the row.
        val row = compose.onNode(hasText("Bib $bib"), useUnmergedTree = true).fetchSemanticsNode().parent!!
        // The row's first descendant whose text passes the time matcher.
        val tag = row.all().first { time.matches(it) }
        // Climbs from the time's layout node through its ancestors and returns the value of the
        // first background modifier found, so a background on the row counts when the time has
        // none.
        return generateSequence(tag.layoutInfo) { it.parentInfo }.flatMap { it.getModifierInfo() }.map { it.modifier }
            .filterIsInstance<InspectableValue>().filter { it.nameFallback == "background" }.first().valueOverride
    }

    @Test
    fun clockStartsStopsResetsAndKeepsItsOffsetPerEvent() {
        openTimekeeping()
        // Tapping the clock opens the offset field used below.
        click("00:00:00")
        // Typed as plain digits, which the field shows as 1:90, a seconds field over 59.
        compose.onNode(hasSetTextAction()).performTextInput("190")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.onNode(hasSetTextAction() and hasText("1:90")).assertExists() // refused: still editing
        // "130" becomes 1:30, which the clock then shows as 00:01:30.
        compose.onNode(hasSetTextAction()).performTextReplacement("130")
        compose.onNode(hasSetTextAction()).performImeAction()
        waitForText("00:01:30")
        // Closing, then recreating the activity, checks that the offset outlives both the screen
        // and the activity.
        close()
        compose.activityRule.scenario.recreate()
        waitForText("Kari Nordmann", substring = true)
        timerIcon()
        waitForText("00:01:30")
        click("Start")
        // One tick after Start shows the clock counting on from the offset.
        waitForText("00:01:31")
        click("Stop")
        // Stop then Reset brings the display back to zero.
        click("Reset")
        waitForText("00:00:00")
    }

    @Test
    fun timesBibsOnTheKeypadAndMarksMisplacedRows() {
        openTimekeeping()
        tab("Results")
        // Before the clock runs, the Results tab shows this hint instead of taking bibs.
        waitForText("Start the timer to enter bibs.")
        startClock()
        tab("Results")
        // 106, then backspace, then 5 leaves 105; the athlete's name appears once the typed bib
        // matches a participant.
        keys("106")
        keypadKeys().onFirst().performClick() // backspace
        keys("5")
        waitForText("Kari Nordmann")
        keypadKeys().onLast().performClick()
        // 999 matches no participant but is still timed as its own row.
        enter("999")
        enter("106")
        // Rows follow entry order, and each of the three carries a time.
        assertEquals(listOf("105", "999", "106"), order())
        assertEquals(3, compose.onAllNodes(time).fetchSemanticsNodes().size)
        compose.onAllNodes(hasContentDescription("More options"))[1].performClick()
        // Deleting asks first, naming the bib and that it was not found.
        waitForText("Delete the time of bib 999 (Bib not found)?")
        click("Delete")
        assertEquals(listOf("105", "106"), order())

        tab("Bib order")
        // 106 goes into the finish order before 105, the reverse of their timing order.
        enter("106")
        enter("105")
        assertEquals(listOf("106", "105"), order())
        // 105 has the lower time but finishes after 106, so its time is drawn red as misplaced.
        assertEquals(Color.Red, timeColor("105"))
        assertNotEquals(Color.Red, timeColor("106"))
    }

    @Test
    fun recordsTheFinishOrder() {
        openTimekeeping()
        tab("Bib order")
        // An empty finish order shows this note.
        waitForText("No finish order entered yet")
        enter("105")
        enter("107")
        // "Add before" on 107 makes the next bib go in above it.
        menu("107", "Add before")
        enter("106")
        assertEquals(listOf("105", "106", "107"), order())
        // 105,106,107 becomes 105,107,106, then 107,105,106 after 105 moves down.
        menu("107", "Move up")
        menu("105", "Move down")
        assertEquals(listOf("107", "105", "106"), order())
        // Edit reopens the keypad on 107's row; 999 shows the not-found note, and done replaces
        // 107 with 999.
        menu("107", "Edit")
        keys("999")
        waitForText("(Bib not found)")
        keypadKeys().onLast().performClick()
        menu("105", "Add after")
        enter("108")
        assertEquals(listOf("999", "105", "108", "106"), order())
        // Delete here takes the row at once, with no dialog like the Results tab's.
        menu("999", "Delete")
        assertEquals(listOf("105", "108", "106"), order())
    }

    @Test
    fun timingsAreCachedPushedAndMergedWithAnotherDevice() {
        openTimekeeping()
        // This device times 105 and 106.
        startClock()
        tab("Results")
        enter("105")
        enter("106")
        // Another device saves a time for 107 straight to the server.
        otherDeviceSaves("""[{"bib": "107", "duration": 2450000, "finishOrder": null}]""")
        close()
        waitForText("Kari Nordmann", substring = true)
        // Waits until the server holds three numeric durations and the local cache holds three
        // rows.
        waitFor { server.manualTimingMessage(102).count { it["duration"].isNumber } == 3 && cachedDurations().size == 3 }
        // Grouped by device: one device holds 105 and 106, the other 107. The groups are compared
        // without their device keys.
        val devices = server.manualTimingMessage(102).groupBy({ it["deviceId"].asText() }, { it["bib"].asText() })
        assertEquals(setOf(listOf("105", "106"), listOf("107")), devices.values.map { it.sorted() }.toSet())
        val cached = cachedDurations()
        // The cache holds the same set of bibs per device as the server.
        assertEquals(devices.mapValues { it.value.toSet() }, cached.groupBy({ it.first }, { it.second }).mapValues { it.value.toSet() })
        // The rows show the times once the server's results reach the app.
        waitFor { listOf("Kari Nordmann", "Ingrid Lie").all { compose.onAllNodes(time and hasText(it, substring = true)).fetchSemanticsNodes().size == 1 } }
    }

    @Test
    fun ranksFromTimesAndFinishOrder() {
        openTimekeeping()
        startClock()
        tab("Results")
        // 106 is timed before 105, so 106 has the lower time.
        enter("106")
        enter("105")
        tab("Bib order")
        enter("106")
        enter("105")
        enter("107")
        tab("Ranking") // saves the timings; the server turns them into results and places
        // Places come from the server, so this polls until the rows read 1–106, 2–105, 3–107.
        waitFor { ranking() == listOf("1" to "106", "2" to "105", "3" to "107") }
    }

    @Test
    fun closeReturnsToTheEvent() {
        openTimekeeping()
        close()
        waitForText("Kari Nordmann", substring = true)
        // No Clock node means timekeeping has left the tree.
        compose.onNodeWithText("Clock").assertDoesNotExist()
    }

    /** Another device logs in to the server and saves its own timings for the 1500m, as the app does. */
    private fun otherDeviceSaves(json: String) {
        // A fresh client keeps no cookies, so its session is separate from the app's.
        val http = OkHttpClient()
        val api = "https://api.localadmin.trackmeet.example/api"
        // Logs in as the same user under another device id, with the part of USER before '#' as
        // the username.
        val login = http.newCall(Request.Builder().url("$api/login").post(FormBody.Builder()
            .add("username", USER.substringBefore('#')).add("password", PASSWORD).add("deviceid", "other-device").build()).build()).execute()
        // Keeps only the cookie's name=value, dropping attributes after the first ';'; use closes
        // the response.
        val cookie = login.use { it.header("Set-Cookie")!!.substringBefore(';') }
        // Posts the JSON array with that cookie; a failed reply fails the test.
        http.newCall(Request.Builder().url("$api/admin/manual-timing/save?meetingId=1&meId=102").header("Cookie", cookie)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().use { assertTrue(it.isSuccessful) }
    }

    /** (device, bib) of each duration in the app's cache for the 1500m. */
    private fun cachedDurations(): List<Pair<String, String>> {
        // The database file is known only by its prefix and suffix, so the first match is taken.
        val file = compose.activity.databaseList().first { it.startsWith("roster-") && it.endsWith(".db") }
        // Opened read-only; use closes both the database and the cursor.
        return SQLiteDatabase.openDatabase(compose.activity.getDatabasePath(file).path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT deviceId, bib FROM ManualTimingDuration WHERE meetingEventIdFk = ?", arrayOf("102")).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
            }
        }
    }
}
