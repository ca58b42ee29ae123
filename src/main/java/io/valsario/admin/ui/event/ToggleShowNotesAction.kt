/*
 * Each time it is invoked, it stores its item in the shared notes state.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.MutableState

private class ToggleShowNotesAction(
  private val item: MeetingEventItemConfig,
  private val showNotesState: MutableState<MeetingEventItemConfig?>
) : () -> Unit {
  override fun invoke() {
    showNotesState.value = item
  }
}
