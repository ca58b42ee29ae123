package io.valsario.admin.ui.schedule.filters

import io.valsario.roster.model.AgeGroupExt

/**
 * Click handler in [FiltersList] that toggles the age group of [ext].
 */
internal class AgeGroupToggle(
    private val toggleAgeGroup: (id: Long) -> Unit,
    private val ext: AgeGroupExt,
) : () -> Unit {
    override fun invoke() {
        // Passes only the primary key, so the callback identifies the group by id.
        toggleAgeGroup(ext.ageGroupIdPk)
    }
}
