package io.valsario.admin.ui.event

import io.valsario.roster.core.SprintsDistancesEventModel

/**
 * Takes the pair's EventModel, casts it to SprintsDistances and returns its model. Any other
 * variant throws ClassCastException.
 */
internal object SprintsDistancesModelOf : (Pair<Class<*>, EventModel>) -> SprintsDistancesEventModel {
    override fun invoke(p1: Pair<Class<*>, EventModel>): SprintsDistancesEventModel =
        (p1.second as EventModel.SprintsDistances).model
}
