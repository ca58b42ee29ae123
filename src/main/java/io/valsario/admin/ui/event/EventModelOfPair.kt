/*
 * Extracts the event model from a class-and-model pair, dropping the class.
 */
package io.valsario.admin.ui.event

import kotlin.Pair

internal object EventModelOfPair : Function1<Pair<Class<*>, EventModel>, EventModel> {
    override operator fun invoke(p: Pair<Class<*>, EventModel>): EventModel = p.second
}
