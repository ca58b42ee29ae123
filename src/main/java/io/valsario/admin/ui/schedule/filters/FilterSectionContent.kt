/*
 * Renders one entry of a schedule filter list as Compose content. Each entry is a section: a
 * header, then one selectable row per option, with the current selection and a toggle callback
 * passed in from outside. Checked rows show All and unchecked rows show None. Each callback is
 * wrapped in a small action object. The events section also keeps local state for which event
 * types are expanded past their first three events. A thin divider follows every section except
 * the last one.
 */
package io.valsario.admin.ui.schedule.filters

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.valsario.admin.R
import io.valsario.admin.ui.schedule.filters.SelectionStatus.All
import io.valsario.admin.ui.schedule.filters.SelectionStatus.None
import io.valsario.admin.util.localizedName
import io.valsario.admin.util.getLocalizedName
import io.valsario.roster.model.AgeGroupExt
import io.valsario.roster.model.Gender
import io.valsario.roster.model.SportEventStage
import io.valsario.roster.model.SportEventType
import org.joda.time.LocalDate

/**
 * Holds one snapshot of filter state plus the callbacks that change it. The caller must create a
 * new instance when selections change, because every field is read-only and the rows only reflect
 * these values.
 */
class FilterSectionContent(
  private val items: List<FilterSection>,
  private val sections: List<FilterSection>,
  private val showLive: Boolean,
  private val toggleShowLive: () -> Unit,
  private val showCompleted: Boolean,
  private val toggleShowCompleted: () -> Unit,
  private val showUpcoming: Boolean,
  private val toggleShowUpcoming: () -> Unit,
  private val ctx: Context,
  private val selectedGenders: Set<Gender>,
  private val toggleGender: (Gender) -> Unit,
  private val eventTypeSelectionStatus: (SportEventType) -> SelectionStatus,
  private val toggleEventType: (SportEventType) -> Unit,
  private val selectedEventIds: Set<Long>,
  private val toggleEvent: (Long) -> Unit,
  private val selectedEventStages: Set<SportEventStage>,
  private val toggleEventStage: (SportEventStage) -> Unit,
  private val hideSummaries: Boolean,
  private val toggleHideSummaries: () -> Unit,
  private val selectedAgeGroupIds: Set<Long>,
  private val toggleAgeGroup: (Long) -> Unit,
  private val selectedDays: Set<LocalDate>,
  private val toggleDay: (LocalDate) -> Unit,
) {
  /**
   * Draws the section at index p2 of items inside the lazy item scope p1. An index outside items
   * throws, because it is read with plain indexing.
   */
  @Composable
  operator fun invoke(p1: LazyItemScope, p2: Int): Unit = p1.run {
    val item = items[p2]
    when (item) {
      is FilterSection.Status -> {
        FilterHeader(stringResource(R.string.event_status))
        item.statuses.forEach {
          // Any status value other than these three adds no row.
          when (it) {
            EventStatusRow.Live -> {
              // Each Boolean flag maps only to All or None, so these rows never show a partial
              // state.
              FilterItem(
                title = stringResource(R.string.event_status_live),
                status = if (showLive) All else None,
                onClick = remember(toggleShowLive) { ToggleShowLiveAction(toggleShowLive) },
              )
            }
            EventStatusRow.Completed -> {
              FilterItem(
                title = stringResource(R.string.event_status_completed),
                status = if (showCompleted) All else None,
                onClick = remember(toggleShowCompleted) { ToggleShowCompletedAction(toggleShowCompleted) },
              )
            }
            EventStatusRow.Upcoming -> {
              FilterItem(
                title = stringResource(R.string.event_status_upcoming),
                status = if (showUpcoming) All else None,
                onClick = remember(toggleShowUpcoming) { ToggleShowUpcomingAction(toggleShowUpcoming) },
              )
            }
            else -> {}
          }
        }
      }
      is FilterSection.Genders -> {
        FilterHeader(stringResource(R.string.gender))
        item.genders.forEach { gender ->
          FilterItem(
            title = gender.localizedName(ctx),
            status = if (gender in selectedGenders) All else None,
            onClick = remember(toggleGender, gender) { ToggleGenderAction(toggleGender, gender) },
          )
        }
      }
      is FilterSection.Events -> {
        // The expanded event types live in plain remember state inside this lazy item, so they are
        // lost when the item leaves composition.
        val showAll = remember { mutableStateOf(emptySet<SportEventType>()) }
        FilterHeader(stringResource(R.string.events))
        item.eventGroups.forEach { group ->
          FilterItem(
            title = group.eventType.localizedName(ctx),
            bold = true,
            status = eventTypeSelectionStatus(group.eventType),
            onClick = ToggleEventTypeAction(toggleEventType, group),
          )
          group.events.forEachIndexed { index, event ->
            // The first three events of a group are always shown; the rest only when expanded
            val visible = index < 3 || group.eventType in showAll.value
            val selectionStatus =
              if (event.eventIdPk in selectedEventIds) All else None
            // Hidden events fade in and out rather than appearing or disappearing at once.
            AnimatedVisibility(
              visible = visible,
              enter = fadeIn(),
              exit = fadeOut(),
            ) {
              // Builds the event row and calls it straight away, passing the AnimatedVisibility
              // scope as its argument.
              EventItemContent(
                event = event,
                status = selectionStatus,
                toggleEvent = toggleEvent,
                ctx = ctx,
              )(this)
            }
          }
          // The threshold of three must match the cutoff used for visible above, or the button
          // could appear with nothing to reveal.
          if (group.events.size > 3) {
            Row(
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.CenterVertically,
              modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
            ) {
              // Passing null indication means tapping shows no ripple. Each tap expands or collapses
              // the type.
              ShowMoreButton(
                showMore = group.eventType !in showAll.value,
                modifier = Modifier
                  .clickable(
                    indication = null,
                    interactionSource = MutableInteractionSource(),
                    onClick = EventTypeToggle(group, showAll)
                  )
                  .fillMaxHeight()
              )
            }
          }
        }
      }
      is FilterSection.EventStages -> {
        FilterHeader(stringResource(R.string.event_stage))
        // A row is either a real stage, checked against selectedEventStages, or the single
        // hide-summaries switch backed by hideSummaries.
        item.eventStages.forEach { row ->
          when (row) {
            is EventStageRow.EventStage -> {
              FilterItem(
                title = row.eventStage.localizedName(ctx),
                status =
                if (row.eventStage in selectedEventStages) All
                else None,
                onClick = remember(toggleEventStage, row) { EventStageToggle(toggleEventStage, row) },
              )
            }
            is EventStageRow.HideSummaries -> {
              FilterItem(
                title = stringResource(R.string.hide_summaries),
                status = if (hideSummaries) All else None,
                onClick = remember(toggleHideSummaries) { HideSummariesToggle(toggleHideSummaries) },
              )
            }
          }
        }
      }
      is FilterSection.AgeGroups -> {
        FilterHeader(stringResource(R.string.age_group))
        // Age group titles are always resolved with Gender.Male, whatever genders are selected.
        item.ageGroups.forEach { row ->
          FilterItem(
            title = row.getLocalizedName(
              gender = Gender.Male,
              context = ctx
            ),
            status = if (row.ageGroupIdPk in selectedAgeGroupIds) All else None,
            onClick = AgeGroupToggle(toggleAgeGroup, row),
          )
        }
      }
      is FilterSection.Days -> {
        FilterHeader(stringResource(R.string.day))
        item.days.forEach { day ->
          FilterItem(
            title = day.toString(),
            status = if (day in selectedDays) All else None,
            onClick = DayToggle(toggleDay, day),
          )
        }
      }
      else -> {}
    }
    // The check uses reference identity. The divider is left out only for the exact instance that
    // is last in sections. An equal but distinct object still gets a divider. If sections is
    // empty, lastOrNull is null and every item gets one.
    if (item !== sections.lastOrNull()) {
      // The outer 16dp box is inset 16dp from the start and aligns its child to the bottom end.
      // The 1dp line therefore sits at the bottom of the gap and does not reach the leading edge.
      Box(
        contentAlignment = Alignment.BottomEnd,
        modifier = Modifier
          .height(16.dp)
          .fillMaxWidth()
          .padding(start = 16.dp)
      ) {
        Box(
          contentAlignment = Alignment.TopStart,
          modifier = Modifier
            .background(colorResource(R.color.lighter_gray))
            .fillMaxWidth()
            .height(1.dp)
        ) {}
      }
    }
  }
}
