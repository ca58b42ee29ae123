package io.valsario.admin.ui.login

import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import io.reactivex.schedulers.Schedulers
import io.valsario.admin.AppTest
import io.valsario.admin.services.SettingsService
import io.valsario.admin.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicBoolean

private var relaunched: ActivityScenario<MainActivity>? = null

/** Closes the running activity and launches MainActivity again, as the user reopening the app; the app's data stays. */
fun AppTest.restart(intent: Intent? = null) {
    compose.activityRule.scenario.close()
    relaunched?.close()
    // The closed app's writes, queued on the shared single thread, end before it opens again, as
    // they would before a user could reopen it: two instances writing at once make the new one's
    // reads fail with "database is locked".
    val written = AtomicBoolean(false)
    Schedulers.single().scheduleDirect { written.set(true) }
    compose.waitUntil(15_000) { written.get() }
    relaunched = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch<MainActivity>(intent)
}

/** Closes what restart launched, at the end of a test. */
fun closeRelaunched() {
    relaunched?.close()
    relaunched = null
}

class LoginJobsTest : AppTest() {
    @After fun tearDown() = closeRelaunched()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun logInWithGoStoresServerAndRestartSkipsLogin() {
        compose.onNodeWithText("Email").performTextInput(USER)
        compose.onNodeWithText("Password").performTextInput(PASSWORD)
        compose.onNodeWithText("Password").performImeAction()
        waitForText(FIRST_MEETING)
        assertEquals("local", SettingsService.getStringSetting(app, SettingsService.ServerKey))
        assertEquals(7L, SettingsService.getUserId(app))
        restart()
        waitForText(FIRST_MEETING)
        compose.onNodeWithText("Log In").assertDoesNotExist()
    }

    @Test
    fun wrongPasswordShowsLoginErrorAndTryAgain() {
        compose.onNodeWithText("Email").performTextInput(USER)
        compose.onNodeWithText("Password").performTextInput("wrong")
        compose.onNodeWithText("Log In").performClick()
        waitForText("Login Error")
        compose.onNodeWithText("Try Again").performClick()
        compose.onNodeWithText("Log In").assertIsEnabled()
        assertNull(SettingsService.getUserId(app))
    }

    @Test
    fun logInNeedsAnEmailAndAPassword() {
        compose.onNodeWithText("Email").performTextInput(USER)
        compose.onNodeWithText("Log In").assertIsNotEnabled()
        compose.onNodeWithText("Password").performTextInput(PASSWORD)
        compose.onNodeWithText("Log In").assertIsEnabled()
        compose.onNodeWithText(USER).performTextClearance()
        compose.onNodeWithText("Email").performTextInput("user.example.org#local")
        compose.onNodeWithText("Log In").assertIsNotEnabled()
    }

    @Test
    fun logOutClearsTheSessionAndRestartShowsLogin() {
        logIn()
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Logout").performClick()
        waitForText("Log In")
        assertNull(SettingsService.getUserId(app))
        assertNull(SettingsService.getStringSetting(app, SettingsService.TokenKey))
        assertEquals(null, SettingsService.getStringSetting(app, SettingsService.CookiesKey)?.takeIf { "SESSION" in it })
        restart()
        waitForText("Log In")
    }

    @Test
    fun legalLinksOpenTheBrowserOrTellWhereToGo() {
        compose.onNodeWithText("Terms of Service").performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://resource.clubhouse.example/legal/mgmt/Terms.html", intent.dataString)
        shadowOf(app).checkActivities(true) // no browser installed: opening fails
        compose.onNodeWithText("Privacy Policy").performClick()
        waitForText("Failed to Open Link")
        waitForText("Please visit https://resource.clubhouse.example/legal/consumer/Privacy.html in your browser.", substring = true)
    }

    @Test
    fun downloadedUpdateIsOffered() {
        // Play's factory keeps its first manager for the JVM, bound to an earlier test's Application: start afresh.
        Class.forName("com.google.android.play.core.appupdate.zzb").getDeclaredField("zza").apply { isAccessible = true }.set(null, null)
        restart()
        waitForText("Log In")
        // What Play sends when a flexible update has downloaded; the app's install listener hears it.
        app.sendBroadcast(Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
            .putExtra("package.name", app.packageName).putExtra("install.status", 11))
        waitForText("Update Queued")
        compose.onNodeWithText("Not Now").performClick()
        compose.onNodeWithText("Update Queued").assertDoesNotExist()
    }
}
