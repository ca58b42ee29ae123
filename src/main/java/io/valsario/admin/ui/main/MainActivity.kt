package io.valsario.admin.ui.main

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import androidx.navigation.navigation
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.subjects.PublishSubject
import io.valsario.admin.services.AuthAPIImplementation
import io.valsario.admin.services.DataAPIImplementation
import io.valsario.admin.services.RosterCookieStore
import io.valsario.admin.services.SettingsService
import io.valsario.admin.services.apiDomain
import io.valsario.admin.services.deepLinkUri
import io.valsario.admin.ui.login.Login
import io.valsario.admin.ui.login.Server
import io.valsario.admin.ui.login.ServerFromSting
import io.valsario.admin.ui.login.apiRegex
import io.valsario.admin.ui.login.domainRegex
import io.valsario.admin.ui.login.getSubdomain
import io.valsario.admin.ui.theme.RosterMgmtTheme
import java.net.CookieHandler
import java.net.CookieManager
import org.joda.time.LocalDateTime

class MainActivity : ComponentActivity() {
    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    /**
     * Registered as a property so it exists before the activity starts, as
     * registerForActivityResult requires. A non-OK result is only logged.
     */
    private var activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) {
            Log.e("Roster Meet Mgmt", "Update flow failed! Result code: " + result.resultCode)
        }
    }

    /**
     * A PublishSubject only reaches current subscribers. A true sent before Login or UserGui
     * subscribes is not replayed.
     */
    val requestUpdate = PublishSubject.create<Boolean>()


   @Composable
   fun getHomeVM(controller: NavController, onLogout : ()->Unit) : HomeVM? {
        val userId = SettingsService.getUserId(this)
        val parent = getBackStackEntryOrNull(controller, "home")
       // Both a "home" entry and a stored user id are needed. Null makes each screen run onLogout,
       // which sends the user to login.
       val viewmodel : HomeVM? = if(parent != null && userId != null) {
                // The view model is scoped to the "home" graph entry, so every screen inside
                // "home" shares one HomeVM. The initializer runs only when that entry first needs
                // one, so a later change to ServerKey or the user id takes effect only after
                // "home" is popped, as onLogout does.
                viewModel<HomeVM>(parent, initializer = {
                    val serverString = SettingsService.getStringSetting(this@MainActivity, "ServerKey") ?: ""
                    // A stored value that is neither an API host nor a domain names a known server
                    val domain = if(!apiRegex.matches(serverString) && !domainRegex.matches(serverString)) {
                        // When ServerFromSting gives null for the stored value,
                        // Global.defaultServer is used instead.
                        apiDomain(ServerFromSting(serverString) ?: Global.defaultServer)
                    } else {
                        "api.$serverString"
                    }
                    HomeVM(
                        getDb = { initializeDB(this@MainActivity, userId, serverString) },
                        getApi = { DataAPIImplementation(this@MainActivity, AuthAPIImplementation(this@MainActivity), it, domain) },
                        onLogout = onLogout, isActive = isActive.distinctUntilChanged()
                    )
                })
        } else {
            null
        }
        return viewmodel
    }

    override fun onStart() {
        super.onStart()
        // HomeVM gets this flag through distinctUntilChanged, so repeated equal values are
        // dropped.
        isActive.onNext(true)
    }

    override fun onStop() {
        super.onStop()
        isActive.onNext(false)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume but is throttled to once a day by the nag date in checkUpdates.
        checkUpdates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app draws edge to edge. The Surface below pads for the top and side system bars
        // only, and the bottom inset is left to the content.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A flexible update downloads in the background. Once it reaches DOWNLOADED, subscribers
        // are asked to offer a restart, and onUpdate then installs it.
        appUpdateManager.registerListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                requestUpdate.onNext(true)
            }
        }
        setContent {
            val isCompact = Global.isCompact()
            // Compact screens are locked to portrait. The request repeats whenever this content
            // recomposes.
            if(isCompact) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            val controller = rememberNavController()
            // This clears cookies only when the default handler is a CookieManager whose store is
            // a RosterCookieStore, and skips that step otherwise. With the user id cleared,
            // getHomeVM returns null afterwards.
            val onLogout = {
                val cookieManager = CookieHandler.getDefault() as? CookieManager
                val cookieStore = cookieManager?.cookieStore
                (cookieStore as? RosterCookieStore)?.removeAll()

                SettingsService.setLongSetting(this, "TokenKey", null);
                SettingsService.setLongSetting(this, "UserIdKey", null);
                controller.navigate("login") {
                    // Popping "home" inclusively removes the graph entry that owns HomeVM, so the
                    // next login builds a new one.
                    popUpTo("home") {
                        inclusive = true
                    }
                    // onLogout can fire from several screens or effects. Single-top keeps one
                    // login entry.
                    launchSingleTop = true
                }
            }
            // completeUpdate restarts the app to install an update that has already downloaded.
            val onUpdate : () -> Unit = {
                appUpdateManager.completeUpdate()
            }

            RosterMgmtTheme() {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.windowInsetsPadding(
                        WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)
                    ),
                    color = MaterialTheme.colors.background,
                ) {

                    // The app always starts at "home". Without a stored user the screen logs out,
                    // which routes to login.
                    NavHost(navController = controller,
                        startDestination = "home") {
                        // Deep links are matched only against the Prod server's URI.
                        val deepLinkUri = deepLinkUri(getSubdomain(Server.Prod))

                        composable("login", deepLinks = listOf( navDeepLink { uriPattern = "$deepLinkUri/login" })) {
                            Login(AuthAPIImplementation(this@MainActivity),
                                isCompact = isCompact,
                                requestUpdate = requestUpdate,
                                onHome = { id, serverKey ->
                                    SettingsService.setLongSetting(this@MainActivity, "UserIdKey", id)
                                    SettingsService.setStringSetting(this@MainActivity, "ServerKey", serverKey)
                                    controller.navigate("home"){
                                        // Login is removed from the back stack, so Back from home
                                        // does not return to it.
                                        popUpTo("login"){
                                            inclusive = true
                                        }
                                        launchSingleTop = true
                                    }
                                },
                                onUpdate = onUpdate)
                        }
                        // The route "home" is the scope key getHomeVM looks up, so renaming it
                        // breaks view model lookup.
                        navigation(startDestination = "meetings", route = "home") {
                            composable("meetings",
                                deepLinks = listOf( navDeepLink { uriPattern = "$deepLinkUri/home" })) {
                                val vm = getHomeVM(controller, onLogout)
                                if(vm != null) {
                                    UserGui(
                                        vm = vm,
                                        meetingId = null,
                                        meIdPk = null,
                                        mpIdPk = null,
                                        attempt = null,
                                        controller = controller,
                                        isCompact = isCompact,
                                        requestUpdate = requestUpdate,
                                        onLogout = onLogout,
                                        onUpdate = onUpdate)
                                } else {
                                    // Keyed on Unit, so logout runs once when this screen enters
                                    // composition, not on each recomposition.
                                    LaunchedEffect( key1 = Unit ) {
                                        onLogout()
                                    }
                                }
                            }
                            composable(
                                "meeting/{meetingId}/results",
                                arguments = listOf(navArgument("meetingId") { type = NavType.LongType },
                                ),
                            ) { backStackEntry ->
                                val vm = getHomeVM(controller, onLogout)
                                if(vm != null) {
                                    val meetingId = backStackEntry.arguments?.getLong("meetingId")
                                    UserGui(
                                        vm = vm,
                                        meetingId = meetingId,
                                        meIdPk = null,
                                        mpIdPk = null,
                                        attempt = null,
                                        controller = controller,
                                        isCompact = isCompact,
                                        requestUpdate = requestUpdate,
                                        onLogout = onLogout,
                                        onUpdate = onUpdate)
                                } else {
                                    LaunchedEffect( key1 = Unit ) {
                                        onLogout()
                                    }
                                }
                            }
                            composable(
                                "meeting/{meetingId}/results/{meIdPk}",
                                arguments = listOf(
                                    navArgument("meetingId") { type = NavType.LongType },
                                    navArgument("meIdPk") {
                                        // Kept as a nullable string and read with toLongOrNull, so
                                        // a missing or non-numeric value becomes null.
                                        type = NavType.StringType
                                        nullable = true
                                    },
                                ),
                                deepLinks = listOf( navDeepLink { uriPattern = "$deepLinkUri/meeting/{meetingId}/results?meIdPk={meIdPk}&g={gender}" })
                            ) { backStackEntry ->
                                val vm = getHomeVM(controller, onLogout)
                                if(vm != null) {
                                    val meetingId = backStackEntry.arguments?.getLong("meetingId")
                                    val meIdPk =
                                        backStackEntry.arguments?.getString("meIdPk")?.toLongOrNull()

                                    UserGui(
                                        vm = vm,
                                        meetingId = meetingId,
                                        meIdPk = meIdPk,
                                        mpIdPk = null,
                                        attempt = null,
                                        controller = controller,
                                        isCompact = isCompact,
                                        requestUpdate = requestUpdate,
                                        onLogout = onLogout,
                                        onUpdate = onUpdate)
                                } else {
                                    LaunchedEffect( key1 = Unit ) {
                                        onLogout()
                                    }
                                }
                            }
                            composable(
                                "meeting/{meetingId}/results/{meIdPk}/{mpIdPk}?attempt={attempt}",
                                arguments = listOf(
                                    navArgument("meetingId") { type = NavType.LongType },
                                    navArgument("meIdPk") {
                                        // Required and read with toLong, which throws
                                        // NumberFormatException on a non-numeric value.
                                        type = NavType.StringType
                                        nullable = false
                                    },
                                    navArgument("mpIdPk") {
                                        type = NavType.StringType
                                        nullable = false
                                    },
                                    navArgument("attempt") {
                                        // Optional and read with toIntOrNull, so an absent or
                                        // non-numeric attempt becomes null.
                                        type = NavType.StringType
                                        nullable = true
                                    },
                                )
                            ) { backStackEntry ->
                                val vm = getHomeVM(controller, onLogout)
                                if(vm != null) {
                                    val meetingId = backStackEntry.arguments?.getLong("meetingId")
                                    val meIdPk =
                                        backStackEntry.arguments?.getString("meIdPk")?.toLong()
                                    val mpIdPk =
                                        backStackEntry.arguments?.getString("mpIdPk")?.toLong()
                                    val attempt =
                                        backStackEntry.arguments?.getString("attempt")?.toIntOrNull()
                                    UserGui(
                                        vm = vm,
                                        meetingId = meetingId,
                                        meIdPk = meIdPk,
                                        mpIdPk = mpIdPk,
                                        attempt = attempt,
                                        controller = controller,
                                        isCompact = isCompact,
                                        requestUpdate = requestUpdate,
                                        onLogout = onLogout,
                                        onUpdate = onUpdate
                                    )
                                } else {
                                    LaunchedEffect( key1 = Unit ) {
                                        onLogout()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks Play for updates at most once a day and prefers a flexible update, which downloads
     * while the app stays in use.
     */
    private fun checkUpdates() {
        // The next check time is pushed a day ahead before the result arrives. A failed, declined
        // or cancelled check is therefore not retried on every resume. For example, a resume at
        // 10:00 sets tomorrow 10:00, and earlier resumes skip the check.
        val nagUpdate = SettingsService.getDateSettings(this, "AppUpdateNagKey")
        if(nagUpdate == null || nagUpdate.isBefore(LocalDateTime.now())) {
            SettingsService.setDateSetting(this, "AppUpdateNagKey", LocalDateTime.now().plusDays(1))
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            // Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // The update finished downloading earlier, so the restart is offered without
                    // starting a new flow.
                    requestUpdate.onNext(true)
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    // Request the update.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        activityResultLauncher,
                        // an activity result launcher registered via registerForActivityResult
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                    )
                }
            }
        }
    }
}
