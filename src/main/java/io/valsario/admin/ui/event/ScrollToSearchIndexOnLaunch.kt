/*
 * Scrolls the list to the search hit, then marks the launch scroll done.
 */
package io.valsario.admin.ui.event

internal suspend fun scrollToSearchIndexOnLaunch(vm: MeetingEventVM, idx: Int) {
  vm.listState?.animateScrollToItem(idx, -200)

  vm.hasScrolledOnLaunch = true
}
