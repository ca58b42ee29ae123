/*
 * Runs the admin app's single activity: it checks for flexible in-app updates through the Play
 * update library, builds a navigation graph with a login screen and a nested "home" graph, and
 * renders every home route through UserGui. HomeVM lives in the "home" graph's back-stack entry
 * and is built from the stored user id and server setting; when either is missing, a route calls
 * the logout callback, which clears the session and moves to login. UserGui waits for HomeVM's
 * data API, then builds ScheduleVM, MeetingEventVM and ResultEditVM in a chain, each fed by
 * observables of the one before, and shows them in one pane on compact screens or in two panes
 * otherwise. Lifecycle callbacks push foreground state into a file-level subject that HomeVM
 * receives. A downloaded update, reported by the install listener or by the daily check, goes
 * through requestUpdate to a dialog that completes the install.
 */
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
import com.google.android.play.core.install.InstallStateUpdatedListener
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
import io.valsario.admin.ui.login.ServerFromString
import io.valsario.admin.ui.login.apiRegex
import io.valsario.admin.ui.login.domainRegex
import io.valsario.admin.ui.login.getSubdomain
import io.valsario.admin.ui.theme.RosterMgmtTheme
import java.net.CookieHandler
import java.net.CookieManager
import org.joda.time.LocalDateTime
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.room.Room
import androidx.room.RoomDatabase
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.valsario.admin.R
import io.valsario.admin.model.Address
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingMedia
import io.valsario.admin.model.MeetingSchedule
import io.valsario.admin.model.MeetingSponsor
import io.valsario.admin.services.DbService
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.services.LoadMode
import io.valsario.admin.services.MIGRATION_10_11
import io.valsario.admin.services.MIGRATION_11_12
import io.valsario.admin.services.MIGRATION_12_13
import io.valsario.admin.services.MIGRATION_13_14
import io.valsario.admin.services.MIGRATION_14_15
import io.valsario.admin.services.MIGRATION_3_4
import io.valsario.admin.services.MIGRATION_4_5
import io.valsario.admin.services.MIGRATION_6_7
import io.valsario.admin.services.MIGRATION_7_8
import io.valsario.admin.services.MIGRATION_8_9
import io.valsario.admin.services.MIGRATION_9_10
import io.valsario.admin.ui.CloudLog
import io.valsario.admin.ui.CloudLogVM
import io.valsario.admin.ui.CloudStatusWithBackground
import io.valsario.admin.ui.event.EventModel
import io.valsario.admin.ui.event.MeetingEventGui
import io.valsario.admin.ui.event.MeetingEventVM
import io.valsario.admin.ui.event.timekeeping.TimekeepingVM
import io.valsario.admin.ui.meetings.Meetings
import io.valsario.admin.ui.meetings.MeetingsVM
import io.valsario.admin.ui.result.DistanceResultEditVM
import io.valsario.admin.ui.result.GenericResultEditVM
import io.valsario.admin.ui.result.HorizJumpResultEditVM
import io.valsario.admin.ui.result.ResultEdit
import io.valsario.admin.ui.result.ResultEditVM
import io.valsario.admin.ui.result.SprintsResultEditVM
import io.valsario.admin.ui.result.ThrowsJumpsResultEditVM
import io.valsario.admin.ui.result.VertJumpResultEditVM
import io.valsario.admin.ui.schedule.Schedule
import io.valsario.admin.ui.schedule.ScheduleVM
import io.valsario.admin.ui.schedule.SearchReferenceTextBuilder
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.eventTypeEnum
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx2.awaitFirst
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Owns the update manager, the update-flow launcher and the requestUpdate subject. Its lifecycle
 * callbacks drive isActive and the daily update check, and onCreate builds the whole navigation
 * tree.
 */
class MainActivity : ComponentActivity() {
    /**
     * Lazy, so the manager is created on first use, which is the listener registration in
     * onCreate.
     */
    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    /**
     * Registered as a property initializer, so it runs while the activity is constructed, before
     * it is started, which the activity result API requires. The callback only logs a failed or
     * cancelled flow; there is no retry until checkUpdates passes its daily gate again.
     */
    private var activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode != RESULT_OK) {
            Log.e("Roster Meet Mgmt", "Update flow failed! Result code: " + result.resultCode)
        }
    }

    /**
     * Emits true once an update has been downloaded and waits to be installed; nothing here emits
     * false. As a PublishSubject it does not replay, so a screen that subscribes after an emission
     * starts at false and misses it.
     */
    val requestUpdate = PublishSubject.create<Boolean>()

    /**
     * Registered in onCreate and unregistered in onDestroy. Of all install states, only DOWNLOADED
     * is passed on.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            requestUpdate.onNext(true)
        }
    }


   /**
    * Returns the HomeVM held by the "home" graph's back-stack entry, so every route inside "home"
    * shares one instance. It returns null when no user id is stored or "home" is not on the back
    * stack, and each caller then logs out. The initializer runs only when the entry has no HomeVM
    * yet, so a later call with another onLogout still gets the instance holding the first closure.
    */
   @Composable
   fun getHomeVM(controller: NavController, onLogout : ()->Unit) : HomeVM? {
        val userId = SettingsService.getUserId(this)
        val parent = controller.getBackStackEntryOrNull("home")
       // Both conditions are needed: the entry owns the view model, and the user id names the
       // database file.
       val viewmodel : HomeVM? = if(parent != null && userId != null) {
                // The server setting is read once, when the view model is first built. A stored
                // value s that matches apiRegex or domainRegex becomes the domain "api.s". initDb
                // and initData are passed as lambdas, so HomeVM decides when the database is
                // opened and the API is built. The raw setting, not the domain, goes into the
                // database file name. distinctUntilChanged passes on only real changes of the
                // foreground state.
                viewModel<HomeVM>(parent, initializer = {
                    val serverString = SettingsService.getStringSetting(this@MainActivity, "ServerKey") ?: ""
                    // A stored value that is neither an API host nor a domain names a known server
                    val domain = if(!apiRegex.matches(serverString) && !domainRegex.matches(serverString)) {
                        // When ServerFromString gives null for the stored value,
                        // Global.defaultServer is used instead.
                        apiDomain(ServerFromString(serverString) ?: Global.defaultServer)
                    } else {
                        "api.$serverString"
                    }
                    HomeVM(
                        initDb = { initializeDB(this@MainActivity, userId, serverString) },
                        initData = { DataAPIImplementation(this@MainActivity, AuthAPIImplementation(this@MainActivity), it, domain) },
                        onLogout = onLogout, isActive = isActive.distinctUntilChanged()
                    )
                })
        } else {
            // No HomeVM without a user id; the calling route reacts by logging out.
            null
        }
        return viewmodel
    }

    /**
     * Each start and stop pushes into the file-level isActive subject. A subscriber added after a
     * push sees nothing until the next one.
     */
    override fun onStart() {
        super.onStart()
        isActive.onNext(true)
    }

    /**
     * Pairs with onStart, so HomeVM sees false whenever the activity is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        isActive.onNext(false)

    }

    /**
     * Unregisters before super.onDestroy, matching the registration in onCreate.
     */
    override fun onDestroy() {
        appUpdateManager.unregisterListener(installStateListener)
        super.onDestroy()
    }

    /**
     * Called on every resume, but checkUpdates itself limits real queries to one per day.
     */
    override fun onResume() {
        super.onResume()
        checkUpdates()
    }

    /**
     * Sets up edge-to-edge drawing and the update listener, then sets the Compose content holding
     * the theme, the inset-padded surface and the NavHost.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the Surface below pads the top and sides itself
        // and the loading column pads the navigation bar and keyboard.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The listener must be in place before checkUpdates can start a flow in onResume.
        appUpdateManager.registerListener(installStateListener)
        setContent {
            // Read in composition and passed down, so all routes use the same compact or wide
            // layout.
            val isCompact = Global.isCompact()
            if(isCompact) {
                // Locks compact screens to portrait. This runs during composition, so it is
                // applied again on each recomposition of this content.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // The one controller shared by every route, by onLogout and by the deep-link rebuild
            // of the back stack.
            val controller = rememberNavController()
            // Clears the session: it empties the cookie store when the default handler's store is
            // a RosterCookieStore, nulls the token and user id settings, and goes to login.
            // Popping "home" inclusive removes the graph entry that owns HomeVM, so that view
            // model is cleared. Because the user id is now null, getHomeVM returns null for any
            // home route composed later.
            val onLogout = {
                val cookieManager = CookieHandler.getDefault() as? CookieManager
                val cookieStore = cookieManager?.cookieStore
                (cookieStore as? RosterCookieStore)?.removeAll()

                SettingsService.setLongSetting(this, "TokenKey", null);
                SettingsService.setLongSetting(this, "UserIdKey", null);
                controller.navigate("login") {
                    // Inclusive, so the "home" graph entry itself is removed along with every
                    // route inside it.
                    popUpTo("home") {
                        inclusive = true
                    }
                    // Several routes can call onLogout in quick succession; single top keeps one
                    // login entry.
                    launchSingleTop = true
                }
            }
            // Installs the downloaded flexible update, which the update library does by restarting
            // the app.
            val onUpdate : () -> Unit = {
                appUpdateManager.completeUpdate()
            }

            // Theme and surface wrap the NavHost, so every route draws on the theme background.
            RosterMgmtTheme() {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.windowInsetsPadding(
                        WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)
                    ),
                    color = MaterialTheme.colors.background,
                ) {

                    // The app always starts at "home"; without a stored user id the first route
                    // composed logs out and lands on login.
                    NavHost(navController = controller,
                        startDestination = "home") {
                        // Deep links are matched against the URI built for Server.Prod only.
                        val deepLinkUri = deepLinkUri(getSubdomain(Server.Prod))

                        // Reached from onLogout, or directly through the login deep link.
                        composable("login", deepLinks = listOf( navDeepLink { uriPattern = "$deepLinkUri/login" })) {
                            // onLogin must store the user id and server key before navigating,
                            // because getHomeVM reads both settings when the home route first
                            // composes.
                            Login(AuthAPIImplementation(this@MainActivity),
                                compact = isCompact,
                                requestUpdate = requestUpdate,
                                onLogin = { id, serverKey ->
                                    SettingsService.setLongSetting(this@MainActivity, "UserIdKey", id)
                                    SettingsService.setStringSetting(this@MainActivity, "ServerKey", serverKey)
                                    controller.navigate("home"){
                                        // Inclusive, so Back from home does not return to the
                                        // login screen.
                                        popUpTo("login"){
                                            inclusive = true
                                        }
                                        // Keeps a single "home" entry if onLogin fires more than
                                        // once.
                                        launchSingleTop = true
                                    }
                                },
                                onUpdate = onUpdate)
                        }
                        // Nested graph whose own entry owns HomeVM; all four routes below reach it
                        // through getHomeVM.
                        navigation(startDestination = "meetings", route = "home") {
                            // The meetings list: UserGui gets no meeting id, so no schedule view
                            // model is built.
                            composable("meetings",
                                deepLinks = listOf( navDeepLink { uriPattern = "$deepLinkUri/home" })) {
                                // Called in composition; it returns the same instance on every
                                // recomposition while the "home" entry lives.
                                val vm = getHomeVM(controller, onLogout)
                                if(vm != null) {
                                    UserGui(
                                        vm = vm,
                                        meetingId = null,
                                        meIdPk = null,
                                        mpIdPk = null,
                                        attempt = null,
                                        navController = controller,
                                        compact = isCompact,
                                        requestUpdate = requestUpdate,
                                        onLogout = onLogout,
                                        onUpdate = onUpdate)
                                } else {
                                    // Keyed on Unit, so the logout runs once each time this
                                    // destination enters composition, not on every recomposition.
                                    LaunchedEffect( key1 = Unit ) {
                                        onLogout()
                                    }
                                }
                            }
                            // A meeting's schedule. Without a third path segment, meIdPk is null
                            // and no event view model is built.
                            composable(
                                "meeting/{meetingId}/results",
                                arguments = listOf(navArgument("meetingId") { type = NavType.LongType },
                                ),
                            ) { backStackEntry ->
                                val vm = getHomeVM(controller, onLogout)
                                // The null branch repeats the logout handling of the meetings
                                // route.
                                if(vm != null) {
                                    // LongType, so the segment arrives already parsed as a long.
                                    val meetingId = backStackEntry.arguments?.getLong("meetingId")
                                    // Composed on top of the meetings entry; UserGui finds this
                                    // entry by its route template and stores ScheduleVM in it.
                                    UserGui(
                                        vm = vm,
                                        meetingId = meetingId,
                                        meIdPk = null,
                                        mpIdPk = null,
                                        attempt = null,
                                        navController = controller,
                                        compact = isCompact,
                                        requestUpdate = requestUpdate,
                                        onLogout = onLogout,
                                        onUpdate = onUpdate)
                                } else {
                                    // Same one-time logout as the other routes.
                                    LaunchedEffect( key1 = Unit ) {
                                        onLogout()
                                    }
                                }
                            }
                            // A meeting event. meIdPk is declared as a nullable string so the deep
                            // link's query value may be absent.
                            composable(
                                "meeting/{meetingId}/results/{meIdPk}",
                                arguments = listOf(
                                    navArgument("meetingId") { type = NavType.LongType },
                                    navArgument("meIdPk") {
                                        // A string, not a long, so a missing or non-numeric value
                                        // reaches the code below instead of failing navigation.
                                        type = NavType.StringType
                                        // Nullable, so a deep link without the query value still
                                        // matches.
                                        nullable = true
                                    },
                                ),
                                deepLinks = listOf( navDeepLink { uriPattern = "$deepLinkUri/meeting/{meetingId}/results?meIdPk={meIdPk}&g={gender}" })
                            ) { backStackEntry ->
                                val vm = getHomeVM(controller, onLogout)
                                // Null vm means no session, handled by the logout branch below.
                                if(vm != null) {
                                    // Same parsed meeting id as in the schedule route.
                                    val meetingId = backStackEntry.arguments?.getLong("meetingId")
                                    // toLongOrNull turns both a missing and a non-numeric value
                                    // into null, and UserGui then shows the schedule instead of an
                                    // event.
                                    val meIdPk =
                                        backStackEntry.arguments?.getString("meIdPk")?.toLongOrNull()

                                    // A deep link puts this entry alone in the "home" graph.
                                    // Once the API is connected (a ScheduleVM made before reads
                                    // the cache only), it is replaced by the meetings list, the
                                    // schedule entry, which holds ScheduleVM, and the event when
                                    // the link names one, so Back leads from one to the other.
                                    if (controller.getBackStackEntryOrNull(Routes.meeting) == null) {
                                        // Suspends until the first Connected state, and is
                                        // cancelled if this entry leaves composition before then.
                                        LaunchedEffect(key1 = Unit) {
                                            // switchMap follows whichever API instance HomeVM
                                            // emits last, dropping the state of one it replaced.
                                            vm.dataApi.filterSome().switchMap { it.state }
                                                .filter { it == DataAPIType.State.Connected }.awaitFirst()
                                            // Each navigate adds one entry above the last: for
                                            // meeting 7 and event 12 the stack ends as meetings,
                                            // meeting/7/results, meeting/7/results/12. Without an
                                            // event id it ends at the schedule.
                                            controller.navigate(Routes.meetings) {
                                                // Routes.meetingEvent is what is popped, inclusive,
                                                // before the meetings list is pushed.
                                                popUpTo(Routes.meetingEvent) {
                                                    inclusive = true
                                                }
                                            }
                                            // Recreates the schedule entry, which UserGui needs in
                                            // order to build ScheduleVM against the connected API.
                                            controller.navigate("meeting/$meetingId/results")
                                            // Only when the link named an event; otherwise the
                                            // schedule stays on top.
                                            if (meIdPk != null) controller.navigate("meeting/$meetingId/results/$meIdPk")
                                        }
                                    }
                                    // Until the stack is rebuilt no schedule entry exists, so
                                    // UserGui finds no ScheduleVM and shows the meetings list.
                                    UserGui(
                                        vm = vm,
                                        meetingId = meetingId,
                                        meIdPk = meIdPk,
                                        mpIdPk = null,
                                        attempt = null,
                                        navController = controller,
                                        compact = isCompact,
                                        requestUpdate = requestUpdate,
                                        onLogout = onLogout,
                                        onUpdate = onUpdate)
                                } else {
                                    // Same one-time logout as the other routes.
                                    LaunchedEffect( key1 = Unit ) {
                                        onLogout()
                                    }
                                }
                            }
                            // A participant's result editor. Both ids are required path segments
                            // and attempt is an optional query value.
                            composable(
                                "meeting/{meetingId}/results/{meIdPk}/{mpIdPk}?attempt={attempt}",
                                arguments = listOf(
                                    navArgument("meetingId") { type = NavType.LongType },
                                    navArgument("meIdPk") {
                                        // Required, unlike in the event route, because the result
                                        // editor needs the event.
                                        type = NavType.StringType
                                        // Non-nullable: a navigation without this segment does not
                                        // match the route.
                                        nullable = false
                                    },
                                    navArgument("mpIdPk") {
                                        // Identifies the participant whose result is edited.
                                        type = NavType.StringType
                                        // Required, like meIdPk.
                                        nullable = false
                                    },
                                    navArgument("attempt") {
                                        // Only throws, horizontal jumps and vertical jumps use the
                                        // attempt; other editors ignore it.
                                        type = NavType.StringType
                                        // Nullable, so result routes without "?attempt=" still
                                        // match.
                                        nullable = true
                                    },
                                )
                            ) { backStackEntry ->
                                val vm = getHomeVM(controller, onLogout)
                                // Same session check as the other routes.
                                if(vm != null) {
                                    // Parsed by LongType, as in the other routes.
                                    val meetingId = backStackEntry.arguments?.getLong("meetingId")
                                    // Parsed with toLong, so the segment is expected to hold a
                                    // number.
                                    val meIdPk =
                                        backStackEntry.arguments?.getString("meIdPk")?.toLong()
                                    // Parsed the same way as meIdPk.
                                    val mpIdPk =
                                        backStackEntry.arguments?.getString("mpIdPk")?.toLong()
                                    // toIntOrNull gives null for a missing or non-numeric attempt.
                                    // The editors that use it treat null as 0, but the view model
                                    // key keeps null apart.
                                    val attempt =
                                        backStackEntry.arguments?.getString("attempt")?.toIntOrNull()
                                    // With all four ids, UserGui can build the whole chain down to
                                    // ResultEditVM.
                                    UserGui(
                                        vm = vm,
                                        meetingId = meetingId,
                                        meIdPk = meIdPk,
                                        mpIdPk = mpIdPk,
                                        attempt = attempt,
                                        navController = controller,
                                        compact = isCompact,
                                        requestUpdate = requestUpdate,
                                        onLogout = onLogout,
                                        onUpdate = onUpdate
                                    )
                                } else {
                                    // Same one-time logout as the other routes.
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
     * Queries the update service at most once a day. The next allowed time is stored before the
     * query, so a failed query also waits a day: resuming at 10:00 sets 10:00 next day, and
     * earlier resumes skip the check.
     */
    private fun checkUpdates() {
        // Null when no check has run yet, which allows the first one.
        val nagUpdate = SettingsService.getDateSettings(this, "AppUpdateNagKey")
        // isBefore compares local times, so the check may run again from the stored moment on.
        if(nagUpdate == null || nagUpdate.isBefore(LocalDateTime.now())) {
            // Written before the async query starts, so quick resumes do not start overlapping
            // queries.
            SettingsService.setDateSetting(this, "AppUpdateNagKey", LocalDateTime.now().plusDays(1))
            // An async task; the listener below runs later, on success only.
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            // Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // An update downloaded earlier but not yet installed shows the install dialog
                    // again, without a new flow.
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

/**
 * Top-level, so it is shared across activity instances and outlives activity recreation. Every
 * MainActivity pushes into it and each HomeVM receives it filtered by distinctUntilChanged.
 */
private val isActive = PublishSubject.create<Boolean>()

/**
 * Builds the Room database for one server and user: server value s and user 42 give the file
 * "roster-s-42.db", so accounts never share data. Single.just builds the instance when this
 * function is called, not on subscription; Room opens the file on first access. The migrations are
 * chained to step an older file up, and no destructive fallback is set.
 */
internal fun initializeDB(ctx:Context, userId:Long, serverString: String): Single<DbService> {
    return Single.just(
        Room.databaseBuilder(
            ctx,
            DbService::class.java, "roster-$serverString-$userId.db"
        )
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_4_5)
            .addMigrations(MIGRATION_6_7)
            .addMigrations(MIGRATION_7_8)
            .addMigrations(MIGRATION_8_9)
            .addMigrations(MIGRATION_9_10)
            .addMigrations(MIGRATION_10_11)
            .addMigrations(MIGRATION_11_12)
            .addMigrations(MIGRATION_12_13)
            .addMigrations(MIGRATION_13_14)
            .addMigrations(MIGRATION_14_15)
            .build()
    )
}

/**
 * Looks up an entry by route template, for example "meeting/{meetingId}/results", not by filled-in
 * path. getBackStackEntry throws when no entry matches, and any throwable becomes null, which
 * callers read as "route not on the stack".
 */
fun NavController.getBackStackEntryOrNull(route: String): NavBackStackEntry? {
    return try {
        // For a matching route this returns the topmost entry with that destination.
        getBackStackEntry(route)
    } catch (_: Throwable) {
        // Null drives the fallbacks in getHomeVM and UserGui.
        null
    }
}

/**
 * Builds the screen for every home route. It waits for the data API, then makes ScheduleVM,
 * MeetingEventVM and ResultEditVM as far as the ids allow, each one needing the one before. A view
 * model is made once per owner and later reused, so values captured in a factory, such as the API
 * instance or the ids, stay fixed for that view model's life.
 */
@Composable
fun UserGui(vm:HomeVM,
            meetingId: Long?,
            meIdPk: Long?,
            mpIdPk: Long?,
            attempt: Int?,
            navController: NavController,
            compact: Boolean,
            requestUpdate: Observable<Boolean>,
            onLogout: () -> Unit,
            onUpdate: () -> Unit) {
    // Null until HomeVM emits an API; the whole main branch below waits for it, and a spinner
    // shows meanwhile.
    val connectedResultsApi =  vm.dataApi.filterSome().subscribeAsState(null)

    // Starts false on each new subscription, since requestUpdate does not replay.
    val updateNavig = requestUpdate.subscribeAsState(false)
    // Remembered per composition of this route, so dismissing hides the dialog only until another
    // route composes a new UserGui.
    val updateDismiss = remember { mutableStateOf(false)}

    // Every !! on connectedResultsApi below relies on this check.
    if (connectedResultsApi.value != null) {
        // The schedule and meeting event view models live in their navigation back stack entries
        val scheduleBse = navController.getBackStackEntryOrNull("meeting/{meetingId}/results")
        // On the meetings route meetingId is null, and on a deep-linked entry the schedule entry
        // is missing; both give null here and lead to the meetings list.
        val scheduleVm = if (meetingId != null && scheduleBse != null) {
            // The factory runs once per schedule entry and captures the API and the stored filter
            // of that moment; a later API instance does not reach an existing ScheduleVM.
            viewModel<ScheduleVM>(
                viewModelStoreOwner = scheduleBse,
                factory = viewModelFactory {
                    initializer {
                        ScheduleVM(
                            connectedResultsApi.value!!,
                            meetingId,
                            SettingsService.getFilter(navController.context, meetingId),
                            vm.sportEvents.filterSome(),
                            SearchReferenceTextBuilder(navController.context),
                            onLogout
                        )
                    }
                }
            )
        } else {
            null
        }
        // The event entry, shared by the event route and any result route above it.
        val meetingBse = navController.getBackStackEntryOrNull("meeting/{meetingId}/results/{meIdPk}")
        // Also needs scheduleVm, because every input of MeetingEventVM is derived from it.
        val meetingVm = if (scheduleVm != null && meIdPk != null && meetingBse != null) {
            viewModel<MeetingEventVM>(
                viewModelStoreOwner = meetingBse,
                factory = viewModelFactory {
                    initializer {
                        // Picks the event with meIdPk out of each emission of the split events,
                        // giving an optional value that is unwrapped below.
                        val meetingEventDtoObs = scheduleVm.splitMeetingEvents.filterSome()
                            .map(MeetingEventDtoFinder(meIdPk))
                        // switchMap drops the summary stream of the previous event whenever the
                        // selected event changes.
                        val summaryEventObs = meetingEventDtoObs.filterSome()
                            .switchMap(SummaryEventSource(scheduleVm))
                        // Same switching as the summary stream, for combined events.
                        val combinedEventsObs = meetingEventDtoObs.filterSome()
                            .switchMap(CombinedEventsSource(scheduleVm))
                        // This counts the stage groups of the current event's start list among
                        // the split events. It updates whenever either the list or the selected
                        // event changes.
                        val numberOfStageGroups = Observable.combineLatest(
                            scheduleVm.splitMeetingEvents.filterSome(),
                            meetingEventDtoObs.filterSome(),
                            BiFunction(StageGroupCounter)
                        )
                        // Most inputs are unwrapped with filterSome and so wait for ScheduleVM to
                        // load. meetingEventDtoObs goes in without filterSome, so MeetingEventVM
                        // also receives its empty values.
                        MeetingEventVM(
                            scheduleVm.meetingDto.filterSome(),
                            meetingEventDtoObs,
                            summaryEventObs,
                            combinedEventsObs,
                            scheduleVm.teamCompetitions.filterSome().map(ExtractCompetitionsSelector),
                            scheduleVm.eventsMap.filterSome(),
                            scheduleVm.implementsMap.filterSome(),
                            scheduleVm.ageGroupsMap.filterSome(),
                            scheduleVm.combinedChildrenMap.filterSome(),
                            scheduleVm.bibAllocationMaps.filterSome(),
                            numberOfStageGroups,
                            AgeGroupLocalizer(navController),
                            ParticipantsUpdateHandler(scheduleVm),
                            ResultsCompletedAction(scheduleVm, meIdPk),
                            onLogout,
                            connectedResultsApi.value!!
                        )
                    }
                }
            )
        } else {
            null
        }

        // Inside a NavHost destination this is the current back-stack entry, so ResultEditVM is
        // cleared when the result route is popped.
        val resultsVMOwner = LocalViewModelStoreOwner.current
        // Null on every route above which a participant is not named.
        val resultsVM = if (meetingVm != null && meIdPk != null && mpIdPk != null && resultsVMOwner != null) {
            // These are read once per composition from the meeting view model's current state.
            // ResultEditVM is created only after all of them have emitted, and until then
            // resultsVM stays null. Because the factory runs once per owner and key (participant
            // and attempt, as a single-top navigation reuses the owner for another one), later
            // changes to meeting or mEvent reach an existing ResultEditVM only through the
            // observables passed in, never through these snapshot arguments.
            val eventModel: EventModel? = meetingVm.eventModel.value?.toNullable()?.second
            val mpMEvent : SportEvent? = meetingVm.sportEvent.value?.toNullable()
            val mpCombinedMEvent : SportEvent? = meetingVm.combinedSportEvent.value?.toNullable()
            val meeting : Meeting? = meetingVm.meeting.value?.toNullable()
            val mEvent : MeetingEvent? = meetingVm.meetingEventDto.value?.toNullable()?.meetingEvent
            val sportEventType : SportEventType? = meetingVm.sportEvent.value?.toNullable()?.eventTypeEnum
            val nrOfStageGroups = meetingVm.numberOfStageGroups.value?.toNullable()
            val vjImplement = meetingVm.implement.value?.toNullable()
            // Vertical jumps also need the implement; every other event model needs only the
            // values above.
            if (eventModel != null && mpMEvent != null && meeting != null && mEvent != null && sportEventType != null && nrOfStageGroups != null
                && (eventModel !is EventModel.VertJumps || vjImplement != null)) {
                // Keyed by participant and attempt: participant 55 at attempt 2 gives "55/2", and
                // with no attempt "55/null", a separate view model from "55/0" even though the
                // throws editors treat null as 0.
                viewModel<ResultEditVM>(
                    viewModelStoreOwner = resultsVMOwner,
                    key = "$mpIdPk/$attempt",
                    factory = viewModelFactory {
                        initializer {
                            // Reads the participant's name from each new event emission.
                            val participantNameObs = meetingVm.meetingEventDto.filterSome()
                                .map(ParticipantNameObs(mpIdPk))
                            // combineLatest emits once all three sources have emitted, then on
                            // each change. When the participant is not found, filterSome drops
                            // that value, so the bib keeps its last value.
                            val bibObs = Observable.combineLatest(
                                meetingVm.meetingEventDto.filterSome().map(MeetingEventFromDto),
                                meetingVm.meetingEventDto.filterSome()
                                    .map(ParticipantOptionalByPk(mpIdPk))
                                    .filterSome(),
                                meetingVm.bibAllocationMapsObs,
                                Function3(BibOptionalForParticipant)
                            )
                            // Chooses the editor from the event model and, for the two shared
                            // models, from the sport event type. Each editor's model stream casts
                            // later emissions to the class matched here. Summaries are rejected.
                            when (eventModel) {
                                is EventModel.Generic -> GenericResultEditVM(
                                    meetingVm.eventModel.filterSome().map { (it.second as EventModel.Generic).model },
                                    mpIdPk,
                                    meeting,
                                    mEvent,
                                    participantNameObs,
                                    bibObs,
                                    mpMEvent,
                                    mpCombinedMEvent,
                                    nrOfStageGroups,
                                    meetingVm.eventDeletedObs,
                                    EventModelSaver1(meetingVm, compact, navController),
                                    { resId -> navController.context.getString(resId) }
                                )
                                is EventModel.SprintsDistances -> when (sportEventType) {
                                    // Distance and sprint editors share the same model class and
                                    // the same saver.
                                    SportEventType.Distance -> DistanceResultEditVM(
                                        meetingVm.eventModel.filterSome().map { (it.second as EventModel.SprintsDistances).model },
                                        mpIdPk,
                                        meeting,
                                        mEvent,
                                        participantNameObs,
                                        bibObs,
                                        mpMEvent,
                                        mpCombinedMEvent,
                                        nrOfStageGroups,
                                        meetingVm.eventDeletedObs,
                                        EventModelSaver2(meetingVm, compact, navController),
                                        { resId -> navController.context.getString(resId) }
                                    )
                                    // Same inputs as the distance editor; only the editor class
                                    // differs.
                                    SportEventType.Sprint -> SprintsResultEditVM(
                                        meetingVm.eventModel.filterSome().map { (it.second as EventModel.SprintsDistances).model },
                                        mpIdPk,
                                        meeting,
                                        mEvent,
                                        participantNameObs,
                                        bibObs,
                                        mpMEvent,
                                        mpCombinedMEvent,
                                        nrOfStageGroups,
                                        meetingVm.eventDeletedObs,
                                        EventModelSaver2(meetingVm, compact, navController),
                                        { resId -> navController.context.getString(resId) }
                                    )
                                    else -> throw Exception("Invalid event type ${sportEventType.name}")
                                }
                                is EventModel.ThrowsJumps -> when (sportEventType) {
                                    // Gets the attempt defaulted to 0, while the done handler
                                    // receives the raw attempt and both route ids.
                                    SportEventType.Throw -> ThrowsJumpsResultEditVM(
                                        meetingVm.eventModel.filterSome().map { (it.second as EventModel.ThrowsJumps).model },
                                        mpIdPk,
                                        attempt ?: 0,
                                        meeting,
                                        mEvent,
                                        participantNameObs,
                                        bibObs,
                                        mpMEvent,
                                        mpCombinedMEvent,
                                        nrOfStageGroups,
                                        meetingVm.eventDeletedObs,
                                        ResultDoneThrowsJumps(meetingVm, compact, navController, eventModel, attempt, meetingId, meIdPk),
                                        { resId -> navController.context.getString(resId) }
                                    )
                                    // Built like the throws editor, with the same done handler.
                                    SportEventType.Jump -> HorizJumpResultEditVM(
                                        meetingVm.eventModel.filterSome().map { (it.second as EventModel.ThrowsJumps).model },
                                        mpIdPk,
                                        attempt ?: 0,
                                        meeting,
                                        mEvent,
                                        participantNameObs,
                                        bibObs,
                                        mpMEvent,
                                        mpCombinedMEvent,
                                        nrOfStageGroups,
                                        meetingVm.eventDeletedObs,
                                        ResultDoneThrowsJumps(meetingVm, compact, navController, eventModel, attempt, meetingId, meIdPk),
                                        { resId -> navController.context.getString(resId) }
                                    )
                                    else -> throw Exception("Invalid event type $sportEventType")
                                }
                                is EventModel.VertJumps -> {
                                    // Vertical jumps cannot be edited until the implement has
                                    // emitted. Until then resultsVM stays null.
                                    val implement = vjImplement ?: throw Exception("")
                                    // Its model stream pairs each model with the event model's
                                    // first value, and the implement is fixed at creation. No
                                    // string resolver is passed, unlike the other editors.
                                    VertJumpResultEditVM(
                                        meetingVm.eventModel.filterSome().map { it.first to (it.second as EventModel.VertJumps).model },
                                        mpIdPk,
                                        attempt ?: 0,
                                        meeting,
                                        mEvent,
                                        participantNameObs,
                                        bibObs,
                                        mpMEvent,
                                        mpCombinedMEvent,
                                        implement,
                                        nrOfStageGroups,
                                        meetingVm.eventDeletedObs,
                                        ResultDoneVertJumps(meetingVm, compact, navController, eventModel, attempt, meetingId, meIdPk)
                                    )
                                }
                                is EventModel.SprintsDistancesSummary,
                                is EventModel.ThrowsJumpsSummary,
                                is EventModel.VertJumpsSummary,
                                is EventModel.GenericSummary -> throw Exception("Can't edit summaries")
                            }
                        }
                    }
                )
            } else {
                // Some snapshot value is still missing, so no editor is shown yet.
                null
            }
        } else {
            // The ids or the event view model needed for an editor are missing.
            null
        }

        // Remembered flag for the server log dialog, set by tapping the cloud status bar.
        val showServerLog = remember { mutableStateOf(false)}
        // The dialog only shows when the API is a DataAPIImplementation, since CloudLogVM takes
        // that type.
        if (showServerLog.value) {
            (connectedResultsApi.value as? DataAPIImplementation)?.let {
                // Full width on compact screens, platform default width otherwise.
                Dialog(
                    onDismissRequest = { showServerLog.value = false },
                    properties = DialogProperties(
                        usePlatformDefaultWidth = !Global.isCompact()
                    )
                ) {
                    // Closing sets the same flag that outside taps clear.
                    CloudLog(
                        vm = CloudLogVM(it),
                        onClose = { showServerLog.value = false })
                }
            }
        }

        // An error dialog that only Retry can close, since onDismissRequest does nothing.
        val error = vm.error
        if (error != null) {
            // Drawn over whichever layout is shown below.
            AlertDialog(
                onDismissRequest = { },
                title = {
                    Text("Error")
                },
                text = {
                    Text(text = error.localizedMessage ?: error.toString())
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            vm.retry()
                        }
                    ) {
                        Text("Retry")
                    }
                }
            )
        }

        // Holds the cloud status bar above the routed content in both layouts.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shared by both layouts; timekeeping takes the whole area when active.
            val timekeeping: @Composable (MeetingEventVM, TimekeepingVM) -> Unit = { mvm, tkvm ->
                TimekeepingScreenContent(mvm, tkvm)
            }
            // Compact screens show one pane at a time, wide screens show list and detail side by side
            if (compact) {
                // The compact layout shows the deepest available level: result editor, then
                // timekeeping, then event, then schedule, then meetings.
                CloudStatusWithBackground(
                    dataApi = connectedResultsApi.value!!,
                    onClick = {showServerLog.value = true})
                // Without a schedule view model the meetings list is shown, also on a deep-linked
                // entry that is being rebuilt.
                if (scheduleVm != null) {
                    // On the schedule route meetingVm is null, so the schedule shows.
                    if (meetingVm != null ) {
                        // Shown only on the result route once ResultEditVM exists.
                        if (resultsVM != null) {
                            // Cancel clears the selected configuration, then pops back to the
                            // event route, which stays on the stack because inclusive is false.
                            ResultEdit(
                                vm = resultsVM,
                                navController = navController,
                                onCancel = {
                                    meetingVm.selectedConfig = null
                                    navController.popBackStack(
                                        "meeting/{meetingId}/results/{meIdPk}",
                                        inclusive = false
                                    )
                                }
                            )

                        } else {
                            // The event view model opens timekeeping by setting this; it takes
                            // over the event screen.
                            val timekeepingVM = meetingVm.timekeepingVM
                            if (timekeepingVM != null) {
                                timekeeping(meetingVm, timekeepingVM)
                            } else {
                                // Refresh reloads the schedule from the remote source, and the
                                // event streams update from ScheduleVM.
                                MeetingEventGui(
                                    vm = meetingVm,
                                    navController = navController,
                                    onRefresh = {
                                        scheduleVm.loadAndPush(
                                            LoadMode.remote
                                        )
                                    })
                            }
                        }
                    } else {
                        // Shown for the schedule route or an event route whose MeetingEventVM is
                        // not built yet.
                        Schedule(
                            vm = scheduleVm,
                            navController = navController,
                            )
                    }
                } else {
                    // Stored in the current entry, so the list keeps its pager and search text
                    // while this entry lives.
                    val meetingsVM = viewModel<MeetingsVM>(
                        factory = viewModelFactory {
                            initializer {
                                MeetingsVM(connectedResultsApi.value!!)
                            }
                        }
                    )
                    // Selecting a meeting pushes the schedule route above the current entry.
                    Meetings(
                        pager = meetingsVM.pager,
                        searchText = meetingsVM.searchText,
                        onSearchTextChange = meetingsVM::updateSearchText,
                        onSelectMeeting = { meetingId-> navController.navigate("meeting/$meetingId/results")},
                        onLogout = onLogout
                    )
                }
            } else {
                // The wide layout shows a list pane at one third and a detail pane at two thirds,
                // split by a 1 dp divider.
                CloudStatusWithBackground(
                    dataApi = connectedResultsApi.value!!,
                    onClick = {showServerLog.value = true})
                // Timekeeping replaces both panes when active.
                val timekeepingVM = meetingVm?.timekeepingVM
                if (timekeepingVM != null) {
                    // meetingVm is non-null here because timekeepingVM was read from it.
                    timekeeping(meetingVm!!, timekeepingVM)
                } else {
                    // weight(1f) fills the column space left below the status bar.
                    Row(modifier = Modifier.weight(1f)) {
                        // The list pane shows the event, the schedule or the meetings list, by the
                        // same nesting as the compact layout.
                        Box(
                            modifier = Modifier
                                .weight(0.33f)
                                .fillMaxHeight()
                        ) {
                            // The event stays in the list pane while its result editor fills the
                            // detail pane.
                            if (scheduleVm != null) {
                                if (meetingVm != null) {
                                    // Same refresh behaviour as in the compact layout.
                                    MeetingEventGui(
                                        vm = meetingVm,
                                        navController = navController,
                                        onRefresh = {
                                            scheduleVm.loadAndPush(
                                                LoadMode.remote
                                            )
                                        })
                                } else {
                                    // Schedule in the list pane while no event is selected.
                                    Schedule(
                                        vm = scheduleVm,
                                        navController = navController,
                                    )
                                }
                            } else {
                                // Scoped to the current entry, like in the compact layout.
                                val meetingsVM = viewModel<MeetingsVM>(
                                    factory = viewModelFactory {
                                        initializer {
                                            MeetingsVM(connectedResultsApi.value!!)
                                        }
                                    }
                                )
                                // Selecting a meeting pushes the schedule route.
                                Meetings(
                                    pager = meetingsVM.pager,
                                    searchText = meetingsVM.searchText,
                                    onSearchTextChange = meetingsVM::updateSearchText,
                                    onSelectMeeting = { meetingId -> navController.navigate("meeting/$meetingId/results") },
                                    onLogout = onLogout
                                )
                            }
                        }
                        // The 1 dp divider between the panes.
                        Surface(
                            modifier = Modifier
                                .width(1.dp)
                                .fillMaxHeight(),
                            color = Color.LightGray
                        ) {}
                        // The detail pane holds only the result editor, or a placeholder.
                        Box(
                            modifier = Modifier
                                .weight(0.66f)
                                .fillMaxHeight()
                        )
                        {
                            // Null until a participant is chosen and all snapshot values are
                            // present.
                            if (resultsVM != null) {
                                // Cancel does what it does in the compact layout; meetingVm is
                                // read with ?. here.
                                ResultEdit(
                                    vm = resultsVM,
                                    navController = navController, onCancel = {
                                        meetingVm?.selectedConfig = null
                                        navController.popBackStack(
                                            "meeting/{meetingId}/results/{meIdPk}",
                                            inclusive = false
                                        )
                                    })
                            } else {
                                // Centred placeholder for an empty detail pane.
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Limited to two thirds of the pane width so long text wraps.
                                    Text(
                                        text = stringResource(R.string.detail_empty_state_message),
                                        color = colorResource(id = R.color.purpley_grey),
                                        fontSize = 40.sp,
                                        textAlign = TextAlign.Center,
                                        modifier = Modifier.fillMaxWidth(0.66f)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    } else {
        // Shown until HomeVM emits its first API; the padding handles edge-to-edge drawing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The progress indicator only appears if loading takes longer than 200 ms
            val showProgress = Observable
                .timer(200, TimeUnit.MILLISECONDS)
                .map{true}
                .subscribeAsState(initial = false)

            // False for the first 200 ms, then true for as long as this branch stays composed.
            if (showProgress.value) {
                CircularProgressIndicator()
            }
        }
    }
    // Outside the loading check, so the update offer also shows while loading. Only its buttons
    // close it, since onDismissRequest does nothing.
    if (updateNavig.value && !updateDismiss.value)  {
        // "Go to Play" calls onUpdate, which installs the downloaded update; Cancel only sets
        // updateDismiss.
        AlertDialog(
            onDismissRequest = { },
            title = {
                Text(text = "This APK misses updates")
            },
            confirmButton = {
                TextButton(onClick = { onUpdate() }) {
                    // Calls onUpdate, which completes the downloaded update.
                    Text("Go to Play")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    updateDismiss.value = true
                }) {
                    // Hides the dialog for this composition only.
                    Text("Cancel")
                }
            },
        )
    }
}
