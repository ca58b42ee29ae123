/*
 * Extracts the EventModel, the second element, from a class-keyed pair.
 */
package io.valsario.admin.ui.event

import kotlin.Pair

object EventModelOfPublishedPair : (Pair<Class<*>, EventModel>) -> EventModel {
    override fun invoke(it: Pair<Class<*>, EventModel>): EventModel = it.second
}
