/*
 * Builds fixture data and three Compose previews of the main two-pane layout. On the left, a
 * column shows cloud status over a meeting list fed from mockMeetings through previewPagerData. On
 * the right, after a vertical divider, ResultEdit is driven by a MockResultEditVM built from the
 * OPreview fixtures. The previews share all of this wiring and differ only in their preview
 * annotations and in the divider's padding. Every OPreview field is read with !!, so each must be
 * non-null before a preview renders, or rendering throws a NullPointerException.
 */
package io.valsario.admin.ui.main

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
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.room.RoomDatabase
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import io.valsario.admin.R
import io.valsario.admin.model.Address
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.MeetingMedia
import io.valsario.admin.model.MeetingSchedule
import io.valsario.admin.model.MeetingSponsor
import io.valsario.admin.services.DataAPIImplementation
import io.valsario.admin.services.DbService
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
import io.valsario.admin.services.SettingsService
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
import io.valsario.admin.ui.schedule.scheduleSearchReferenceText
import io.valsario.admin.ui.theme.RosterMgmtTheme
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.getEventTypeEnum
import kotlinx.coroutines.flow.MutableStateFlow
import org.joda.time.LocalDateTime
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds one meeting that all three previews list. The top-level property is initialised once, so
 * its start is the moment of first access and its end is exactly one hour later. The time zone id
 * and display name come from the JVM default zone. The two unnamed booleans after note1 are passed
 * by position, which Kotlin only accepts because they sit in their declared parameter slots.
 */
val mockMeetings = listOf(
    Meeting(
        meetingId = 0,
        name = "Mytyng",
        schedule = MeetingSchedule(
            LocalDateTime.now(),
            LocalDateTime.now().plusHours(1),
            TimeZone.getDefault().id,
            TimeZone.getDefault().displayName
        ),
        media = MeetingMedia(),
        sponsor = MeetingSponsor(name = "Komorian"),
        address = Address(city = "Toruń", country = "POL"),
        season = "",
        disciplineCodes = "",
        ageGroups = "",
        nationRestriction = "",
        note1 = "",
        false,
        true,
        lastUpdated = 0
    )
)

/**
 * Renders at a 640dp width with a background and no system UI. Inside the Row, the unweighted
 * divider and ResultEdit are measured first. The weight(1f) column then takes whatever width is
 * left of the 640dp.
 */
@Preview(showBackground = true, showSystemUi = false, widthDp = 640)
@Composable
fun DefaultPreview() {
    RosterMgmtTheme {
        Row(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                // The mock API lambda discards its single argument, and the trailing lambda is
                // empty, so nothing shown here can trigger work.
                CloudStatusWithBackground(MockDataAPIImplementation { _ -> }) { }
                // The search callback ignores the text it receives, and loadMeeting plus the
                // trailing lambda do nothing. The list can render and scroll, but selecting or
                // filtering has no effect.
                Meetings(
                    pairs = previewPagerData(mockMeetings),
                    searchText = MutableStateFlow(""),
                    searchTextUpdate = { s -> },
                    loadMeeting = {}
                ) { }
            }
            // Only this preview pads the divider, with 8dp on its end side and zero elsewhere; the
            // other two previews use the divider's defaults.
            VerticalDivider(modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp))
            // The string is read inside composition because stringResource needs the composition's
            // resources. The result is then handed to the view model as plain text.
            val stringCh = stringResource(id = R.string.submit_content_choice)
            // Both boolean flags are false, and loadRemote and logout are no-ops, so the editor
            // only shows what the OPreview fixtures already hold. rememberNavController keeps the
            // same controller across recompositions.
            ResultEdit(
                vm = MockResultEditVM(
                    OPreview.me!!,
                    stringCh,
                    ::getDisplayName,
                    OPreview.tkId!!,
                    OPreview.schedule!!,
                    OPreview.eventModel!!,
                    false,
                    false,
                    loadRemote = { },
                    logout = {},
                    OPreview.mock!!
                ),
                nav = rememberNavController()
            ) {}
        }
    }
}

/**
 * Calls RosterMgmtTheme exactly as DefaultPreview does, with no theme argument. What differs is
 * the annotation, which turns the background off and the system UI on, and the divider, which has
 * no padding.
 */
@Preview(showBackground = false, showSystemUi = true, widthDp = 640)
@Composable
fun DefaultDarkPreview() {
    RosterMgmtTheme {
        Row(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                // Uses the same inert cloud-status wiring as DefaultPreview, so the status bar
                // renders without any callback reacting.
                CloudStatusWithBackground(MockDataAPIImplementation { _ -> }) { }
                Meetings(
                    pairs = previewPagerData(mockMeetings),
                    searchText = MutableStateFlow(""),
                    searchTextUpdate = { s -> },
                    loadMeeting = {}
                ) { }
            }
            // Without extra padding, the divider sits directly against the editor pane.
            VerticalDivider()
            val stringCh = stringResource(id = R.string.submit_content_choice)
            // Built from the same OPreview fixtures and flags as the other previews, so any null
            // fixture breaks all three in the same way.
            ResultEdit(
                vm = MockResultEditVM(
                    OPreview.me!!,
                    stringCh,
                    ::getDisplayName,
                    OPreview.tkId!!,
                    OPreview.schedule!!,
                    OPreview.eventModel!!,
                    false,
                    false,
                    loadRemote = { },
                    logout = {},
                    OPreview.mock!!
                ),
                nav = rememberNavController()
            ) {}
        }
    }
}

/**
 * Describes the device by its raw spec of 1280 by 800 dp at 240 dpi instead of a fixed width.
 * Because the spec is in dp, the dpi only changes pixel density, not the layout width the Row
 * measures against.
 */
@Preview(
    showBackground = true, showSystemUi = false,
    device = "spec:width=1280dp,height=800dp,dpi=240"
)
@Composable
fun TabletPreview() {
    // Keeps the same structure as the other two previews. At 1280dp, the weighted column receives
    // roughly 640dp more than in DefaultPreview once the editor is measured.
    RosterMgmtTheme {
        Row(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                CloudStatusWithBackground(MockDataAPIImplementation { _ -> }) { }
                Meetings(
                    pairs = previewPagerData(mockMeetings),
                    searchText = MutableStateFlow(""),
                    searchTextUpdate = { s -> },
                    loadMeeting = {}
                ) { }
            }
            // Uses the default divider, matching DefaultDarkPreview.
            VerticalDivider()
            val stringCh = stringResource(id = R.string.submit_content_choice)
            // Builds the same editor and view model as the narrower previews, so any layout
            // difference comes only from the larger device width.
            ResultEdit(
                vm = MockResultEditVM(
                    OPreview.me!!,
                    stringCh,
                    ::getDisplayName,
                    OPreview.tkId!!,
                    OPreview.schedule!!,
                    OPreview.eventModel!!,
                    false,
                    false,
                    loadRemote = { },
                    logout = {},
                    OPreview.mock!!
                ),
                nav = rememberNavController()
            ) {}
        }
    }
}
