/*
 * Draws a meeting's schedule screen in Compose: a top bar, a search row with a filter button, a
 * pull-to-refresh list, an error alert and a filters dialog. Schedule subscribes to ScheduleVM's
 * Rx streams (meetingDto, sections, searchText) as Compose state and passes the sections to
 * ScheduleSectionsContent only once both the sections and the meeting are non-null. The row
 * composables EventItem and AthleteItem each build their text from TimeStage, EventName and
 * AdditionalInfo. AthleteItem also adds Result, which formats the best result with optional wind,
 * a record abbreviation and a promotion. Load errors go from vm.loadError into a local alert, and
 * the filters dialog shows whenever vm.filtersVM is set.
 */
package io.valsario.admin.ui.schedule

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.gojuno.koptional.rxjava2.filterSome
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import io.valsario.admin.R
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.eventStageEnum
import io.valsario.admin.model.localStartDateTime
import io.valsario.admin.model.seasonEnum
import io.valsario.admin.model.timingModeEnum
import io.valsario.admin.model.RosterResult
import io.valsario.admin.services.LoadMode
import io.valsario.admin.ui.SearchField
import io.valsario.admin.ui.main.Global
import io.valsario.admin.ui.schedule.filters.Filters
import io.valsario.admin.ui.theme.offBlack
import io.valsario.admin.ui.theme.RosterColors
import io.valsario.admin.ui.theme.windowsBlue
import io.valsario.admin.util.FormatEventName
import io.valsario.admin.util.FormatImplement
import io.valsario.admin.util.StageTitle
import io.valsario.admin.util.getLocalizedName
import io.valsario.admin.util.joinNonEmpty
import io.valsario.admin.util.localizedAbbreviation
import io.valsario.admin.util.resultInUnits
import io.valsario.roster.core.EventFilter
import io.valsario.roster.core.FormatDistanceResult
import io.valsario.roster.core.FormatDurationResult
import io.valsario.roster.core.FormatNumericResult
import io.valsario.roster.core.FormatWind
import io.valsario.roster.core.ResultMode
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.Gender
import io.valsario.roster.model.GenderAge
import io.valsario.roster.model.Promotion
import io.valsario.roster.model.ResultPrecision
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.genderEnum
import io.valsario.roster.model.Season
import io.valsario.roster.model.SportEvent
import io.valsario.roster.model.eventTypeEnum
import io.valsario.roster.model.resultPrecisionEnum
import io.valsario.roster.model.resultTypeEnum
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units
import io.valsario.roster.model.isImperial
import io.valsario.roster.util.genderAge
import io.valsario.roster.util.joinNonEmpty as joinNonEmptyText
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Joda style "-S" leaves out the date and keeps the short time. This top-level val is built once,
 * with the default locale at that moment, and is shared by the search text and by TimeStage.
 */
val scheduleTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("-S", Locale.getDefault()))

// Event name followed by the meeting event's label.
private fun EventNameText(ctx: Context, item: MeetingScheduleEventItem): String =
    listOf(FormatEventName(item.event, item.combinedEvent, ctx), item.meetingEvent.label).joinNonEmptyText(" · ")

// Text the schedule search matches against.
val ScheduleSearchReferenceText = { ctx: Context ->
    { event: SportEvent, implement: SeImplement, ageGroup: AgeGroupExt, stage: SportEventStage, stageGroupTotal: Int, stageGroupName: String, startDateTime: LocalDateTime, showImplement: Boolean, multiAgeGroup: Boolean, combinedEvent: SportEvent?, showGroups: Boolean ->
        listOf(
            FormatEventName(event, combinedEvent, ctx),
            startDateTime.toString(scheduleTimeFormatter),
            if (event.eventTypeEnum != SportEventType.Combined) ageGroup.getLocalizedName(implement.genderEnum ?: Gender.Male, ctx) else null,
            StageTitle(ctx, stage, stageGroupTotal, showGroups && stageGroupTotal > 1),
            if (showImplement) FormatImplement(ctx, implement) else null,
        ).joinNonEmptyText(" · ")
    }
}

/**
 * Writes the start time and the stage title as one bold line, truncated with an ellipsis after one
 * line.
 */
@Composable
private fun TimeStage(item: MeetingScheduleEventItem, showDate: Boolean, zone: DateTimeZone) {
    // With showDate, style "SS" gives a short date plus a short time, which multi-day meetings
    // need to tell days apart. Otherwise only the shared time formatter is used.
    val format = if (showDate) {
        val pattern = DateTimeFormat.patternForStyle("SS", Locale.getDefault())
        DateTimeFormat.forPattern(pattern)
    } else scheduleTimeFormatter
    // The stored start is converted to a local date-time in the given zone before formatting, so
    // the same event shows different clock times in different zones.
    val startTime = item.meetingEvent.localStartDateTime(zone).toString(format)
    val ctx = LocalContext.current
    Text(
        listOf(
            startTime,
            StageTitle(
                ctx,
                item.meetingEvent.eventStageEnum ?: SportEventStage.Final,
                item.meetingEvent.stageGroup,
                item.numberOfStageGroups > 1,
            ),
        ).joinNonEmptyText(" · "),
        color = colorResource(R.color.roster_header),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
private fun EventName(item: MeetingScheduleEventItem) {
    val ctx = LocalContext.current
    Text(
        EventNameText(ctx, item),
        color = colorResource(R.color.result_label),
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
fun AdditionalInfoText(meetingEvent: MeetingEvent, implement: SeImplement, ageGroup: AgeGroupExt, showImplement: Boolean): AnnotatedString {
    // The youth or adult wording depends on the age group as evaluated at the meeting event's
    // start, not at the current date.
    val age = ageGroup.genderAge(meetingEvent.startDateTime)
    // A missing implement gender is treated as Male here and again for the grade label. For
    // example, a single-age-group male youth event gets R.string.gender_boys in male_blue, and a
    // multi-age-group event gets the combined men-and-boys string.
    val genderLabel = when (implement.genderEnum ?: Gender.Male) {
        Gender.Male -> AnnotatedString(
            if (meetingEvent.multiAgeGroup) stringResource(R.string.gender_men_and_boys)
            else stringResource(if (age == GenderAge.Youth) R.string.gender_boys else R.string.gender_men),
            SpanStyle(color = colorResource(R.color.male_blue), fontSize = 15.sp)
        )
        Gender.Female -> AnnotatedString(
            if (meetingEvent.multiAgeGroup) stringResource(R.string.gender_women_and_girls)
            else stringResource(if (age == GenderAge.Youth) R.string.gender_girls else R.string.gender_women),
            SpanStyle(color = colorResource(R.color.female_pink), fontSize = 15.sp)
        )
        // Mixed ignores multiAgeGroup and age and always shows the one mixed string in black.
        Gender.Mixed -> AnnotatedString(stringResource(R.string.gender_mixed), SpanStyle(color = Color.Black, fontSize = 15.sp))
    }
    val ctx  = LocalContext.current
    val gradeLabel = AnnotatedString(ageGroup.getLocalizedName(implement.genderEnum ?: Gender.Male, ctx), SpanStyle(color = Color.Black, fontSize = 15.sp))

    // With showImplement false, the implement part is null and is passed as null to joinNonEmpty.
    val implementLabel = if (showImplement) AnnotatedString(
        FormatImplement(ctx, implement),
        SpanStyle(color = Color.Black, fontSize = 15.sp)
    ) else null

    val sep = AnnotatedString(" · ", SpanStyle(color = Color.Black, fontSize = 15.sp))
    // The parts are joined in a fixed order, gender then grade then implement, using a separator
    // that carries the same black 15sp style.
    return listOf(genderLabel, gradeLabel, implementLabel).joinNonEmpty(sep)
}

/**
 * A public single-line wrapper that takes the raw model values, so callers without a
 * MeetingScheduleEventItem can reuse it.
 */
@Composable
fun AdditionalInfo(meetingEvent: MeetingEvent, implement: SeImplement, ageGroup: AgeGroupExt, showImplement: Boolean) {
    Text(
        AdditionalInfoText(meetingEvent, implement, ageGroup, showImplement),
        color = Color.Black,
        fontSize = 15.sp,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Kotlin picks this overload by its parameter type. It just unpacks the item's fields into the
 * public version.
 */
@Composable
private fun AdditionalInfo(item: MeetingScheduleEventItem) {
    AdditionalInfo(item.meetingEvent, item.implement, item.ageGroup, item.showImplement)
}

/**
 * A tappable row with the text column on the left. SpaceBetween pushes the optional completion
 * check to the right edge.
 */
@Composable
internal fun EventItem(
    item: MeetingScheduleEventItem,
    zone: DateTimeZone,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Event rows never show the date, unlike AthleteItem, which passes multiDays.
            TimeStage(item, false, zone)
            EventName(item)
            AdditionalInfo(item)
        }
        // The check image appears only when the meeting event's results are marked complete, and
        // its contentDescription is null.
        if (item.meetingEvent.resultsComplete) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.schedule_check),
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * Builds the blue result line: the main value, the optional wind, the first record abbreviation
 * and the promotion, all joined with " · " in the same dim style.
 */
private fun resultAttributedString(
    result: RosterResult,
    promotion: Promotion,
    event: SportEvent,
    meetingEvent: MeetingEvent,
    showWind: Boolean,
    units: Units,
    ctx: Context,
): AnnotatedString {
    // The result is first converted to the requested units. A null here leaves mainValue null, so
    // the line can hold only wind, record or promotion parts.
    val raw = result.resultInUnits(units)
    val mainValue = raw?.let {
        // A missing result type falls back to Numeric and a missing precision to Normal. Each
        // branch fills the same result_value format string.
        val fmt = event.resultTypeEnum ?: ResultType.Numeric
        when (fmt) {
            ResultType.Duration -> String.format(ctx.resources.getString(R.string.result_value),
                FormatDurationResult(it, event.resultPrecisionEnum ?: ResultPrecision.Normal, 2,
                    timingMode = meetingEvent.timingModeEnum, showTimingMode = false, mode = ResultMode.Admin))
            ResultType.Distance -> String.format(ctx.resources.getString(R.string.result_value),
                FormatDistanceResult(it, false, units.isImperial))
            ResultType.Numeric -> String.format(ctx.resources.getString(R.string.result_value), FormatNumericResult(it))
        }
    }
    // The list starts with a possibly null main value, so the later parts keep their order after
    // it.
    val parts = mutableListOf<String?>(mainValue)
    // Wind is added only when the caller allows it, the event is wind relevant, the event is not
    // Combined and a reading exists. The !! relies on that last null check.
    if (showWind && event.windRelevant && event.eventTypeEnum != SportEventType.Combined && result.windReading != null) {
        parts.add(String.format(ctx.resources.getString(R.string.wind_ab_value), FormatWind(result.windReading!!)))
    }
    // Only the first record value is shown. A null abbreviation adds nothing.
    result.recordValues.firstOrNull()?.localizedAbbreviation(ctx)?.let { parts.add(it) }
    val dim = SpanStyle(color = windowsBlue, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val base = AnnotatedString(parts.joinNonEmptyText(" · "), dim)
    // Any promotion other than N adds " · " and the enum's name after the base text. For example,
    // parts [main, wind] with a promotion give "main · wind · " followed by promotion.name.
    return if (promotion != Promotion.N) {
        base + AnnotatedString(" · ", dim) + AnnotatedString(promotion.name, dim)
    } else base
}

/**
 * Draws at most one line. An Ok status with a best result shows the formatted result, any other
 * non-null status shows its abbreviation, and a null status or an Ok status with no result shows
 * nothing.
 */
@Composable
private fun Result(item: MeetingScheduleAthleteItem, units: Units) {
    if (item.bestResult != null && item.startStatus == StartStatus.Ok) {
        // Wind is offered only for Outdoor meeting events of wind-relevant events.
        // resultAttributedString then applies its own further checks.
        val showWind = item.eventItem.meetingEvent.seasonEnum == Season.Outdoor && item.eventItem.event.windRelevant
        Text(resultAttributedString(item.bestResult!!, item.promotion, item.eventItem.event, item.eventItem.meetingEvent, showWind, units, LocalContext.current))
    } else if (item.startStatus != StartStatus.Ok && item.startStatus != null) {
        Text(item.startStatus!!.localizedAbbreviation(LocalContext.current))
    }
}

/**
 * An athlete row: a fixed place column followed by the event details and the athlete's result,
 * with the whole row tappable.
 */
@Composable
internal fun AthleteItem(
    item: MeetingScheduleAthleteItem,
    zone: DateTimeZone,
    multiDays: Boolean,
    units: Units,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 32dp column keeps the place numbers aligned from row to row, whatever the text beside
        // them.
        Column(
            modifier = Modifier
                .width(32.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // A missing place is shown as "-".
            Text(
                item.place?.toString() ?: "-",
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.result_label),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // weight(1f) gives the details column all the width left after the place column and
        // spacing.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Across multiple days, the time line includes the date so entries from different days
            // can be told apart.
            TimeStage(item.eventItem, multiDays, zone)
            EventName(item.eventItem)
            AdditionalInfo(item.eventItem)
            Result(item, units)
        }
    }
}

/**
 * A full-width bar in the sticky_header colour that holds a bold section title.
 */
@Composable
internal fun SectionHeader(text: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.sticky_header),
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
internal fun EmptyMessage(
    filter: EventFilter,
    searchText: String,
    modifier: Modifier,
    onClearFilters: () -> Unit,
) {
    // A filtered or searched view offers to clear the filters; otherwise the plain empty-schedule message shows.
    val isFiltered = filter != EventFilter.Empty || searchText.isNotBlank()
    // Only the filtered case gets a bold title line above the message.
    val title = if (isFiltered) R.string.schedule_filter_search_no_results_title else null
    val message = if (isFiltered) R.string.schedule_filter_search_no_results_message else R.string.empty_state_schedule_message
    // The plain empty-schedule message is drawn much larger (30sp) than the filtered no-results
    // text (14sp), and both are capped at two lines.
    val messageFontSize = if (isFiltered) 14.sp else 30.sp
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        title?.let {
            Text(
                stringResource(it),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.black),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
        Text(
            stringResource(message),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.purpley_grey),
            fontSize = messageFontSize,
            textAlign = TextAlign.Center,
            maxLines = 2,
        )
        if (isFiltered) {
            TextButton(onClick = onClearFilters) {
                Text(stringResource(R.string.schedule_filter_clear_button))
            }
        }
    }
}

/**
 * The screen's root. It turns the view model's Rx streams into Compose state and passes actions
 * built from vm to the search field, the filters button, the list and the dialogs.
 */
@Composable
fun Schedule(
    vm: ScheduleVM,
    navController: NavController,
) {
    // filterSome drops empty optionals, so the state stays null until a meeting is present. The
    // State object itself is passed on, so ScheduleSectionsContent and ApplyFilterAction read the
    // current meeting.
    val meetingState = vm.meetingDto.filterSome().map { it.meeting }.subscribeAsState(null)
    val meeting by meetingState
    val focusManager = LocalFocusManager.current
    // Style "L-" gives a long date with no time. It is rebuilt on every recomposition and passed
    // into the section content.
    val dateFormatter = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("L-", Locale.getDefault()))
    val ctx = LocalContext.current

    // State for the alert dialog
    var alert by remember { mutableStateOf<RosterAlert?>(null) }
    // While vm.loadError is set, each recomposition rebuilds the alert from it. The message falls
    // back to toString() and is cut to 300 characters.
    vm.loadError?.let { error ->
        alert = RosterAlert(
            stringResource(R.string.error_alert_title),
            (error.localizedMessage ?: error.toString()).take(300),
        )
    }
    // Both fields must be cleared, because otherwise the non-null loadError would recreate the
    // alert on the next recomposition.
    val clearAlert = {
        vm.loadError = null
        alert = null
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title stays blank until the meeting arrives. The back icon pops the navigation back
        // stack.
        TopAppBar(
            title = { Text(meeting?.meetingName ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis) },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
                }
            },
            // Dark theme uses offBlack; light theme uses lightIndigo.
            backgroundColor = if (Global.isDarkTheme()) offBlack else RosterColors.lightIndigo,
            elevation = 0.dp,
        )

        // The State object is kept, as well as its delegated value, because
        // ScheduleSectionsContent takes the state itself.
        val searchTextState = vm.searchText.subscribeAsState("")
        val searchText by searchTextState
        val schedule by vm.sections.subscribeAsState(null)
        // The sections stream carries an optional, so sections is null both before the first
        // emission and when the stream emits an empty value.
        val sections = schedule?.toNullable()
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = if (Global.isDarkTheme()) offBlack else RosterColors.lightIndigo,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Text changes go to SearchTextListener(vm), and the keyboard search action goes
                // through ClearFocusOnDoneAction with the current focus manager.
                SearchField(
                    searchText = searchText,
                    placeholder = stringResource(R.string.meeting_schedule_search_placeholder),
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 8.dp),
                    onSearchTextChange = SearchTextListener(vm),
                    onSearch = ClearFocusOnDoneAction(focusManager),
                )
                // disabled until the meeting loads
                IconButton(
                    onClick = OpenFiltersAction(vm, ctx),
                    enabled = meeting != null,
                ) {
                    // The filter icon is drawn from vm, separately from the button's enabled flag.
                    FilterIcon(vm)
                }
            }
        }
        // The refreshing indicator spins until both the sections and the meeting have arrived; the
        // state is remembered so that a pull survives recomposition. A pull always forces a remote load.
        SwipeRefresh(
            state = rememberSwipeRefreshState(sections == null || meeting == null),
            onRefresh = { vm.loadAndPush(LoadMode.remote) },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // Until both the sections and the meeting are present, the refresh area stays empty
            // and shows only the indicator.
            if (sections != null && meeting != null) {
                LazyColumn(
                    content = ScheduleSectionsContent(
                        sections, vm, searchTextState, ctx, focusManager, meetingState, navController, dateFormatter,
                    ),
                )
            }
        }

        // Error alert dialog
        if (alert != null) {
            // Tapping outside the dialog and pressing OK both run clearAlert, so the dialog closes
            // either way.
            AlertDialog(
                onDismissRequest = clearAlert,
                confirmButton = {
                    TextButton(onClick = clearAlert) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                title = { Text(alert?.title ?: "") },
                text = { Text(alert?.message ?: "") },
            )
        }
        // The filters dialog is shown whenever filtersVM is set. Dismissing it hides the filters and
        // destroys that view model without applying it.
        vm.filtersVM?.let { filtersVM ->
            Dialog(
                onDismissRequest = CloseFiltersAction(vm, filtersVM),
                properties = DialogProperties(
                    usePlatformDefaultWidth = !Global.isCompact(),
                ),
            ) {
                // Every selection set and its toggle come from filtersVM, so changes stay in that
                // view model until ApplyFilterAction runs with the current meeting state. The
                // close callback is the same CloseFiltersAction used for dismissal.
                Filters(
                    filtersVM.sections,
                    filtersVM.selectedGenders,
                    filtersVM.toggleGender,
                    filtersVM.selectedEventIds,
                    filtersVM.toggleEvent,
                    filtersVM.eventType2Ids,
                    filtersVM.toggleEventType,
                    filtersVM.selectedAgeGroupIds,
                    filtersVM.toggleAgeGroup,
                    filtersVM.selectedEventStages,
                    filtersVM.toggleEventStage,
                    filtersVM.hideSummaries,
                    filtersVM.showLive,
                    filtersVM.showCompleted,
                    filtersVM.showUpcoming,
                    filtersVM.toggleHideSummaries,
                    filtersVM.toggleShowLive,
                    filtersVM.toggleShowCompleted,
                    filtersVM.toggleShowUpcoming,
                    filtersVM.selectedDays,
                    filtersVM.toggleDay,
                    filtersVM.clearFilters,
                    CloseFiltersAction(vm, filtersVM),
                    ApplyFilterAction(ctx, vm, filtersVM, meetingState),
                )
            }
        }
    }
}
