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
import io.valsario.roster.model.SportEvent
import org.joda.time.LocalDate

/**
 * Used as an indexed lazy-list item lambda: p2 indexes items, while sections is consulted only to
 * decide whether a separator follows the item.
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
  private val eventTypeSelectionStatus: (EventType) -> SelectionStatus,
  private val toggleEventType: (EventGroup) -> Unit,
  private val selectedEventIds: Set<Long>,
  private val toggleEvent: (SportEvent) -> Unit,
  private val selectedEventStages: Set<EventStage>,
  private val toggleEventStage: (EventStageRow) -> Unit,
  private val hideSummaries: Boolean,
  private val toggleHideSummaries: () -> Unit,
  private val selectedAgeGroupIds: Set<Long>,
  private val toggleAgeGroup: (AgeGroupExt) -> Unit,
  private val selectedDays: Set<LocalDate>,
  private val toggleDay: (LocalDate) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
  @Composable
  override fun invoke(p1: LazyItemScope, p2: Int): Unit = p1.run {
    // An index outside items throws, so the list must be built from items, not sections.
    val item = items[p2]
    when (item) {
      is FilterSection.Status -> {
        FilterHeader(stringResource(R.string.event_status))
        item.statuses.forEach {
          when (it) {
            EventStatusRow.Live -> {
              // Remembering the wrapper keyed on the callback keeps the same toggle instance
              // across recompositions until the callback changes.
              FilterItem(
                name = stringResource(R.string.event_status_live),
                selectionStatus = if (showLive) All else None,
                toggle = remember(toggleShowLive) { { toggleShowLive() } },
              )
            }
            EventStatusRow.Completed -> {
              FilterItem(
                name = stringResource(R.string.event_status_completed),
                selectionStatus = if (showCompleted) All else None,
                toggle = remember(toggleShowCompleted) { { toggleShowCompleted() } },
              )
            }
            EventStatusRow.Upcoming -> {
              FilterItem(
                name = stringResource(R.string.event_status_upcoming),
                selectionStatus = if (showUpcoming) All else None,
                toggle = remember(toggleShowUpcoming) { { toggleShowUpcoming() } },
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
            name = gender.localizedName(ctx),
            selectionStatus = if (gender in selectedGenders) All else None,
            toggle = remember(toggleGender, gender) { { toggleGender(gender) } },
          )
        }
      }
      is FilterSection.Events -> {
        // The expanded event types live in plain remember state inside this lazy item, so they are
        // lost when the item leaves composition. This code only ever adds to the set.
        var showAll by remember { mutableStateOf(emptySet<EventType>()) }
        FilterHeader(stringResource(R.string.events))
        item.eventGroups.forEach { group ->
          FilterItem(
            name = group.eventType.localizedName(ctx),
            bold = true,
            selectionStatus = eventTypeSelectionStatus(group.eventType),
            toggle = { toggleEventType(group) },
          )
          group.events.forEachIndexed { index, event ->
            // The first three events of a group are always shown; the rest only when expanded
            val visible = index < 3 || group.eventType in showAll
            val selectionStatus =
              if (event.eventIdPk in selectedEventIds) All else None
            // Hidden events stay composed so that expanding fades them in rather than inserting
            // new rows.
            AnimatedVisibility(
              visible = visible,
              enter = fadeIn(),
              exit = fadeOut(),
            ) {
              EventRow(
                event = event,
                selectionStatus = selectionStatus,
                toggleEvent = toggleEvent,
                ctx = ctx,
              )
            }
          }
          // The button appears only when some events are hidden, matching the three-event
          // threshold above.
          if (group.events.size > 3) {
            Row(
              horizontalArrangement = Arrangement.Start,
              verticalAlignment = Alignment.CenterVertically,
              modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
            ) {
              // Passing null indication means tapping shows no ripple. Once a type is in showAll,
              // further taps leave the set unchanged.
              ShowMoreButton(
                showMore = group.eventType !in showAll,
                modifier = Modifier
                  .clickable(
                    indication = null,
                    interactionSource = MutableInteractionSource()
                  ) { showAll += group.eventType }
                  .fillMaxHeight()
              )
            }
          }
        }
      }
      is FilterSection.EventStages -> {
        FilterHeader(stringResource(R.string.event_stage))
        item.eventStages.forEach { row ->
          when (row) {
            is EventStageRow.EventStage -> {
              FilterItem(
                name = row.eventStage.localizedName(ctx),
                selectionStatus =
                if (row.eventStage in selectedEventStages) All
                else None,
                toggle = remember(toggleEventStage, row) { { toggleEventStage(row) } },
              )
            }
            is EventStageRow.HideSummaries -> {
              FilterItem(
                name = stringResource(R.string.hide_summaries),
                selectionStatus = if (hideSummaries) All else None,
                toggle = remember(toggleHideSummaries) { { toggleHideSummaries() } },
              )
            }
          }
        }
      }
      is FilterSection.AgeGroups -> {
        FilterHeader(stringResource(R.string.age_group))
        item.ageGroups.forEach { row ->
          FilterItem(
            name = row.getLocalizedName(
              gender = Gender.Male,
              ctx = ctx
            ),
            selectionStatus = if (row.ageGroupIdPk in selectedAgeGroupIds) All else None,
            toggle = { toggleAgeGroup(row) },
          )
        }
      }
      is FilterSection.Days -> {
        FilterHeader(stringResource(R.string.day))
        item.days.forEach { day ->
          FilterItem(
            name = day.toString(),
            selectionStatus = if (day in selectedDays) All else None,
            toggle = { toggleDay(day) },
          )
        }
      }
      else -> {}
    }
    // This is an identity check, so only the very instance that is last in sections skips the
    // separator. An equal copy still gets one, and if sections is empty every item gets one.
    if (item !== sections.lastOrNull()) {
      // The 16dp-tall box acts as spacing, with a 1dp line at its bottom indented 16dp from the
      // start.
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
