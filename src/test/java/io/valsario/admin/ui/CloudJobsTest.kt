/*
 * These UI tests, built on AppTest, log in against the test server and watch the cloud status text
 * while the server stops and starts, sessions expire and the app moves between background and
 * foreground. One test opens the cloud debug dialog and checks the share intent it starts and the
 * zip it writes to the cache directory. backgroundAndBack waits until the server has no
 * connections before resuming, so each reconnect that follows is a fresh socket.
 */
package io.valsario.admin.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import io.valsario.admin.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipFile

class CloudJobsTest : AppTest() {
    private val connected = "Cloud: Connected"

    /**
     * Waits up to 30 s until no node shows the text.
     */
    private fun gone(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun statusFollowsTheConnection() {
        logIn()
        waitForText(connected)
        // The server goes down: its sockets drop, with no close handshake.
        server.stop()
        waitForText("Cloud: Disconnected")
        server.start()
        waitForText(connected, timeoutMillis = 30_000) // the socket retries 10 s after a failure
    }

    @Test
    fun cloudLogShowsTheLogAndSharesItWithTheDatabase() {
        logIn()
        waitForText(connected)
        compose.onNodeWithText(connected).performClick()
        waitForText("Cloud Debug Info")
        waitForText("StompService: Connected", substring = true)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val buttons = compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())) // share, close
        buttons[0].performClick()
        // Each round idles compose first, so the share work can run before the check looks for a
        // started activity.
        compose.waitUntil(15_000) { compose.waitForIdle(); shadowOf(app).peekNextStartedActivity() != null }
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("io.valsario.admin.fileprovider", uri.authority)
        // The shared archive must hold a cloud_ log entry and a .db file; the name list is the
        // failure message.
        val names = ZipFile(File(app.cacheDir, "roster-debug-info.rdbg")).use { z -> z.entries().toList().map { it.name } }
        assertTrue(names.toString(), names.any { it.startsWith("cloud_") } && names.any { it.endsWith(".db") })
        // Closing the dialog should bring back the meeting list.
        buttons[1].performClick()
        gone("Cloud Debug Info")
        waitForText(FIRST_MEETING)
    }

    /** The app to the background (the socket closes) and back to the foreground. */
    private fun backgroundAndBack() {
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // Waiting for zero connections proves the socket has closed before the app is resumed.
        compose.waitUntil(15_000) { server.connections.isEmpty() }
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    @Test
    fun rejectedSessionReauthenticatesOnceThenLogsOut() {
        logIn()
        waitForText(connected)
        server.expireSessions() // the stored token still logs in again
        backgroundAndBack()
        // Waits for a new connection first, because the status text could otherwise still be left
        // over from the old socket.
        compose.waitUntil(15_000) { server.connections.isNotEmpty() }
        waitForText(connected)
        server.reset() // now the token is refused too
        backgroundAndBack()
        // This time reconnecting is refused and the one re-authentication fails, so the login
        // screen appears.
        waitForText("Log In")
    }

    @Test
    fun backgroundDisconnectsAndForegroundReconnects() {
        logIn()
        waitForText(connected)
        backgroundAndBack()
        compose.waitUntil(15_000) { server.connections.isNotEmpty() }
        waitForText(connected)
    }
}
