/*
 * Renders the meetings screen in Compose: a top bar with an overflow menu, a search field, a
 * swipe-to-refresh paged list of meeting cards, and error dialogs. Each card draws a 16:9 header
 * above location and start-time columns. The header shows the cover image, or a bundled cover
 * picked by hashing the meeting name, plus the sponsor line and a Live/Cancelled banner driven by
 * the item's observed status. Meetings collects the Pager's flow into LazyPagingItems, which feed
 * the list, the refresh indicator, the per-visible-item loadInfo calls and the error handling.
 * Mediator errors either call onLogout for HttpNotAuthorizedException or fill an alert whose
 * dismissal retries the load, while failed link opens get their own dialog.
 */
package io.valsario.admin.ui.meetings

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.Pager
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.coil.CoilImage
import io.valsario.admin.R
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.localStartTime
import io.valsario.admin.ui.SearchField
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.schedule.RosterAlert
import io.valsario.admin.ui.theme.OffBlack
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.RosterMgmtTheme
import io.valsario.admin.util.HttpNotAuthorizedException
import io.valsario.roster.util.CountryInfo
import io.valsario.roster.util.joinNonEmpty
import org.joda.time.format.DateTimeFormat
import java.util.Locale
import kotlin.math.absoluteValue

/**
 * Fallback covers for strToMeetingCover; its modulo uses this list's size, so adding or removing
 * an entry changes which cover almost every existing name maps to.
 */
private val genericMeetingCovers = listOf(
    R.mipmap.generic_0001,
    R.mipmap.generic_0002,
    R.mipmap.generic_0003,
    R.mipmap.generic_0004,
    R.mipmap.generic_0005,
    R.mipmap.generic_0006,
    R.mipmap.generic_0007,
    R.mipmap.generic_0008,
    R.mipmap.generic_0010,
    R.mipmap.generic_0011,
    R.mipmap.generic_0012,
    R.mipmap.generic_0013,
    R.mipmap.generic_0014,
    R.mipmap.generic_0015,
    R.mipmap.generic_0016,
    R.mipmap.generic_0017,
    R.mipmap.generic_0018
)

/**
 * Picks a cover from the text alone, so a meeting without an image URL gets the same cover on
 * every recomposition and launch. For example, a hash of 37 gives 37 % 17 = 3, which is
 * generic_0004, and a hash of -40 gives 40 % 17 = 6, which is generic_0007.
 */
private fun strToMeetingCover(txt: String): Int {
    // hashCode can return negative values, so use abs value
    val idx = txt.hashCode().absoluteValue % genericMeetingCovers.size
    return genericMeetingCovers[idx]
}

/**
 * Builds the sponsor line as the localized prefix in normal weight, one space, then the sponsor
 * name in bold, all white at 15sp. It reads the prefix through the Context because this is a plain
 * function and stringResource only works inside composition.
 */
private fun FormatPresentedBy(text: String, ctx: Context): AnnotatedString {
    val prefix = AnnotatedString(
        ctx.resources.getString(R.string.meeting_sponsor_prefix),
        SpanStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Normal)
    )
    val st = AnnotatedString(
        text,
        SpanStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    )
    // The space is its own span with no SpanStyle, so it takes the surrounding Text's styling
    // rather than either of the two styles above.
    return prefix.plus(AnnotatedString(" ")).plus(st)
}

/**
 * Stacks the cropped cover, a gradient overlay and the text block inside one box. The caller's
 * modifier gets the 16:9 ratio appended, so the caller sets the width and the height follows from
 * it.
 */
@Composable
fun MeetingHeader(
    meetingName: String,
    imgUrl: String?,
    sponsorName: String?,
    status: MeetingItemStatus? = null,
    modifier: Modifier = Modifier
) {
    Box(modifier.aspectRatio(16f / 9f), contentAlignment = Alignment.BottomStart) {
        // imageModel is a lambda; when imgUrl is null it yields a drawable resource id from
        // strToMeetingCover instead of a URL string.
        CoilImage(
            imageModel = { imgUrl ?: strToMeetingCover(meetingName) },
            modifier = Modifier.fillMaxSize(),
            imageOptions = ImageOptions(
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
        )
        // Drawn after the image so it lies on top of it, and before the text so the text lies on
        // top of it; the Box's BottomStart alignment pins it to the bottom edge.
        Image(
            painter = painterResource(id = R.mipmap.gradient_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp, 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Names longer than two lines are cut off with an ellipsis.
                Text(
                    text = meetingName,
                    color = Color.White,
                    fontSize = 25.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // When sponsorName is null, no sponsor line is drawn and the status banner moves
                // up directly under the name.
                sponsorName?.let {
                    Text(
                        text = FormatPresentedBy(sponsorName, LocalContext.current),
                        color = Color.White,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
            // A banner appears only for Cancelled or Live. Any other status, including the Other
            // value MeetingItem starts with, gives a null description, so no row is drawn.
            status?.let {
                val isLive = status == MeetingItemStatus.Live
                val isCancelled = status == MeetingItemStatus.Cancelled
                val statusDesc: String? = when (status) {
                    is MeetingItemStatus.Cancelled -> stringResource(id = R.string.meeting_cancelled)
                    is MeetingItemStatus.Live -> stringResource(id = R.string.meeting_live)
                    else -> null
                }
                statusDesc?.let {
                    // Live gets the RosterColors.Live background with black text, and Cancelled
                    // gets Red800 with off-white text.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = when {
                                    isLive -> RosterColors.Live
                                    isCancelled -> RosterColors.Red800
                                    else -> RosterColors.Blue500
                                }
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = statusDesc,
                            modifier = Modifier
                                .padding(vertical = 4.dp),
                            color = if (isLive) Color.Black else RosterColors.OffWhite,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps a Meeting's name, media image URL and sponsor name onto the parameter-based header above.
 */
@Composable
fun MeetingHeader(
    meeting: Meeting,
    status: MeetingItemStatus? = null,
    modifier: Modifier = Modifier
) {
    MeetingHeader(
        meetingName = meeting.meetingName,
        imgUrl = meeting.media.rosterImgUrl,
        sponsorName = meeting.sponsor.sponsorName,
        status = status,
        modifier = modifier
    )
}

/**
 * Renders one meeting as a clickable card: the header with the live status, then equal-width
 * location and start-time columns.
 */
@Composable
fun MeetingItem(vm: MeetingItemVM, modifier: Modifier = Modifier, onSelect: () -> Unit) {
    // The "MS" style is a medium date plus a short time in the device's default locale, so the
    // printed format changes with the locale. The formatter is rebuilt on every recomposition.
    val timeFormat =
        DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("MS", Locale.getDefault()))
    val darkText = remember { mutableStateOf(true) }

    // Starts as Other, so no banner is drawn until observeStatus emits. subscribeAsState keeps the
    // subscription while the card is in composition and disposes it when the card leaves.
    val status: MeetingItemStatus by vm.observeStatus().subscribeAsState(MeetingItemStatus.Other)

    // Tapping calls onSelect only while darkText holds true, and darkText starts as true.
    Card(
        modifier
            .clickable(
                enabled = darkText.value,
                onClick = { onSelect() }
            )
            .fillMaxWidth()
    ) {
        Column(Modifier.fillMaxWidth()) {
            MeetingHeader(vm.meeting, status, Modifier.fillMaxWidth())
            Row(
                Modifier
                    .padding(8.dp, 4.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    // Looks up the code in CountryInfo.byIso3. A null code, or a code with no
                    // entry in that map, leaves country null.
                    val country = vm.meeting.address.countryCode?.let {
                        CountryInfo.byIso3[it]?.srcDisplayName
                    }
                    Text(
                        text = stringResource(id = R.string.meeting_localtion_label).uppercase(),
                        fontWeight = FontWeight.Bold,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // City and country are joined with ", " through joinNonEmpty. When the map has
                    // no entry for the code, the raw code is used instead; for example, city
                    // "Lyon" with code "XYZ" becomes "Lyon, XYZ".
                    Text(
                        text = listOf(
                                vm.meeting.address.city,
                                country ?: vm.meeting.address.countryCode
                            ).joinNonEmpty(", "),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Column(Modifier.weight(1f)) {
                    Text(
                        text = stringResource(id = R.string.meeting_start_label).uppercase(),
                        fontWeight = FontWeight.Bold,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // localStartTime is the model extension of the same name, printed with the
                    // locale-dependent timeFormat above.
                    Text(
                        text = vm.meeting.localStartTime.toString(timeFormat),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * The caller owns searchText and the Pager, and hears about search edits, meeting taps and logout
 * through the callbacks.
 */
@Composable
fun Meetings(
    pager: Pager<Int, MeetingItemVM>,
    searchText: String,
    onSearchTextChange: (String) -> Unit,
    onSelectMeeting: (Long) -> Unit,
    onLogout: () -> Unit
) {
    // The resulting LazyPagingItems drives the list, the refresh spinner, the visible-item
    // loadInfo calls and all of the error handling below.
    val pagingItems = pager.flow.collectAsLazyPagingItems()
    val focusManager = LocalFocusManager.current
    val showMenu = remember { mutableStateOf(false) }
    val uriHandler = LocalUriHandler.current
    // Holds the exception and the URI of a failed link open; a non-null value shows the link error
    // dialog at the end of the Column.
    val uriError = remember { mutableStateOf<Pair<Throwable?, String>?>(null) }
    // Wraps openUri so that any Throwable it throws is stored together with the URI instead of
    // propagating out of the click handler.
    val openUri: (String) -> Unit = { uri ->
        try {
            uriHandler.openUri(uri)
        } catch (ex: Throwable) {
            uriError.value = ex to uri
        }
    }
    // Holds the current load-error alert; a non-null value shows the dialog, and clearAlert resets
    // it.
    val alert = remember { mutableStateOf<RosterAlert?>(null) }
    Column(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses the same color as the search Surface below, and the bar's elevation is 0, so no
        // shadow separates the two.
        val appBarTint =
            if (Global.isDarkTheme()) OffBlack else RosterColors.LightIndigo
        TopAppBar(
            title = {
                Text(stringResource(id = R.string.meetings_screen_title))
            },
            backgroundColor = appBarTint,
            elevation = 0.dp,
            navigationIcon = {
                IconButton(onClick = { showMenu.value = true }) {
                    Icon(
                        imageVector = Icons.Default.MoreVert,
                        contentDescription = stringResource(id = R.string.meetings_menu_cd)
                    )
                }
                DropdownMenu(
                    expanded = showMenu.value,
                    onDismissRequest = { showMenu.value = false },
                    modifier = Modifier.defaultMinSize(minWidth = 160.dp)
                ) {
                    // Receives the menu's own showMenu state and the error-catching openUri rather
                    // than the raw uriHandler.
                    DropdownMenuContent(onLogout, openUri, showMenu)
                }
            }
        )
        Surface(
            Modifier.fillMaxWidth(),
            color = if (Global.isDarkTheme()) OffBlack else RosterColors.LightIndigo
        ) {
            // Pressing search only clears focus; text changes reach the caller through
            // onSearchTextChange.
            SearchField(
                searchText = searchText,
                placeholder = stringResource(id = R.string.meetings_search_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                onSearchTextChange = onSearchTextChange,
                onSearch = {
                    focusManager.clearFocus()
                }
            )
        }

        // True only while the combined refresh state is Loading. It drives both the pull indicator
        // and MeetingsListContent.
        val showSwipeRefresh = (pagingItems.loadState.refresh == LoadState.Loading)
        val listState = rememberLazyListState()

        // Pulling down calls refresh, which reloads the data. SwipeRefreshState is rebuilt from
        // showSwipeRefresh on every recomposition.
        SwipeRefresh(
            state = SwipeRefreshState(isRefreshing = showSwipeRefresh),
            onRefresh = {
                pagingItems.refresh()
            },
            Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            LazyColumn(
                Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = MeetingsListContent(pagingItems, showSwipeRefresh, onSelectMeeting)
            )
        }


        // Load info for the items currently on screen
        val visibleIndexes by remember {
            // layoutInfo changes on every scroll frame, but derivedStateOf only notifies readers
            // when the list of visible indexes actually differs.
            derivedStateOf {
                listState.layoutInfo.visibleItemsInfo.map { it.index }
            }
        }
        // Runs on every recomposition of this Column, not only when visibleIndexes changes, so
        // loadInfo can be called several times for the same item.
        visibleIndexes.forEach {
            // peek needs an index below itemCount, so visible rows at or past it are skipped. peek
            // reads the item without triggering a page load.
            if (it < pagingItems.itemCount) {
                pagingItems.peek(it)?.loadInfo()
            }
        }

        // Dismissing the alert also retries through refresh; if the error persists, the next
        // failed load sets the alert again.
        val clearAlert = {
            pagingItems.refresh()
            alert.value = null
        }

        // These are the RemoteMediator states. With no mediator, both are null and none of the
        // handling below runs.
        val refreshState = pagingItems.loadState.mediator?.refresh
        val appendState = pagingItems.loadState.mediator?.append
        if (refreshState is LoadState.Error) {
            if (refreshState.error is HttpNotAuthorizedException) {
                // Keyed on the error object, so onLogout runs once for each distinct failure
                // rather than on every recomposition.
                LaunchedEffect(refreshState.error) {
                    onLogout()
                }
            } else {
                // Falls back to toString when localizedMessage is null, and cuts the text to 300
                // characters to keep the dialog short.
                alert.value = RosterAlert(
                    stringResource(R.string.error_alert_title),
                    (refreshState.error.localizedMessage ?: refreshState.error.toString()).take(300)
                )
            }
        }
        // Checked after refresh, so when both loads fail, the append message replaces the refresh
        // message in alert.
        if (appendState is LoadState.Error) {
            if (appendState.error is HttpNotAuthorizedException) {
                LaunchedEffect(appendState.error) {
                    onLogout()
                }
            } else {
                alert.value = RosterAlert(
                    stringResource(R.string.error_alert_title),
                    (appendState.error.localizedMessage ?: appendState.error.toString()).take(300)
                )
            }
        }

        if (alert.value != null) {
            // The title and message fall back to empty strings because their lambdas read
            // alert.value again when they compose.
            AlertDialog(
                onDismissRequest = clearAlert,
                confirmButton = {
                    TextButton(onClick = clearAlert) {
                        Text(text = stringResource(id = R.string.meetings_load_error_alert_dismiss))
                    }
                },
                title = { Text(text = alert.value?.title ?: "") },
                text = { Text(text = alert.value?.message ?: "") }
            )
        }

        // Shows the exception text, or "Unknown error" when the stored Throwable is null, followed
        // by the URI for the user to open in a browser.
        uriError.value?.let {
            AlertDialog(
                onDismissRequest = { uriError.value = null },
                confirmButton = {
                    TextButton(onClick = { uriError.value = null }) {
                        Text(text = stringResource(id = R.string.uri_open_error_alert_dismiss))
                    }
                },
                title = {
                    Text(text = stringResource(id = R.string.uri_open_error_alert_title))
                },
                text = {
                    Text(
                        text = "${
                            it.first?.localizedMessage ?: it.first?.toString() ?: "Unknown error"
                        }.\n\nPlease visit ${it.second} in your browser."
                    )
                }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun MeetingsPreview() {
    RosterMgmtTheme {
    }
}

@Preview(showBackground = true)
@Composable
fun MeetingsPreviewDark() {
    RosterMgmtTheme {
    }
}
