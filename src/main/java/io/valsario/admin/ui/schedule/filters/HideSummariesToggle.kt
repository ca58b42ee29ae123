package io.valsario.admin.ui.schedule.filters

/**
 * Click handler in [FiltersList] that toggles hiding of summaries.
 */
internal class HideSummariesToggle(
    private val toggleHideSummaries: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Delegates straight to the supplied callback; this handler holds no state itself.
        toggleHideSummaries()
    }
}
