/*
 * Pushes each search text change into the view model's search text stream.
 */
package io.valsario.admin.ui.schedule

class SearchTextListener(
    private val vm: ScheduleVM,
) : (String) -> Unit {
    override fun invoke(text: String) {
        vm.searchText.onNext(text)
    }
}
