/*
 * Draws a sticky header with an athlete section's name; any other section type fails the cast.
 */
package io.valsario.admin.ui.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.AthleteStickyHeader(section: ScheduleVM.Section) {
    val item = section as ScheduleVM.Section.Athlete
    SectionHeader(item.data.name)
}
