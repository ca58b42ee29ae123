package io.valsario.admin

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import io.reactivex.schedulers.Schedulers
import io.valsario.admin.ui.main.MainActivity
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import replacement.server.ReplacementServer

/** The app as Android starts it (App, then MainActivity), against the replacement server reset to its data file. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class AppTest {
    @get:Rule(order = 0)
    val serverRule = object : ExternalResource() {
        override fun before() {
            // Each test is a new start of the app: RxJava's and Room's static worker threads must not carry over work (or a
            // thread stuck on an earlier test's database) from the app of an earlier test.
            Schedulers.shutdown()
            Schedulers.start()
            ArchTaskExecutor.getInstance().setDelegate(DefaultTaskExecutor())
            server.reset()
            if (!server.isRunning) server.start()
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    val server: ReplacementServer get() = ReplacementServer.shared

    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 30_000) =
        compose.waitUntil(timeoutMillis) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /** Types the user and password into the login screen and waits for the meetings list and the live connection. */
    fun logIn(email: String = USER, password: String = PASSWORD) {
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Log In").performClick()
        waitForText(FIRST_MEETING)
        // A meeting opened before the connection is up is read from the cache alone.
        waitForText("Cloud: Connected")
    }

    companion object {
        const val USER = "user@example.org#local"
        const val PASSWORD = "secret"
        const val FIRST_MEETING = "Spring Athletics Open"
    }
}
