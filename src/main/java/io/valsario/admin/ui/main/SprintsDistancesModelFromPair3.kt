/*
 * Extracts the sprints/distances model from the event model in a pair, ignoring the Class half,
 * and throws ClassCastException for any other event variant.
 */
package io.valsario.admin.ui.main

import io.valsario.admin.ui.event.EventModel
import io.valsario.roster.core.SprintsDistancesEventModel

internal object SprintsDistancesModelFromPair3 :
    (Pair<Class<*>, EventModel>) -> SprintsDistancesEventModel {
    override fun invoke(invoke: Pair<Class<*>, EventModel>): SprintsDistancesEventModel =
        (invoke.second as EventModel.SprintsDistances).model
}
