package io.valsario.admin.ui.event

/**
 * Returns the EventModel from a class-and-model pair and discards the class.
 */
internal object SecondOfPairEventModel : (Pair<Class<*>, EventModel>) -> EventModel {
    override fun invoke(p1: Pair<Class<*>, EventModel>): EventModel = p1.second
}
