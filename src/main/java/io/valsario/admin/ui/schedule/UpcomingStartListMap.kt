/*
 * Turns start-list pairs into a map; when a start-list id repeats, the last pair's flag wins.
 */
package io.valsario.admin.ui.schedule

import io.valsario.roster.model.StartListId
import kotlin.Pair

internal object UpcomingStartListMap : (List<Pair<StartListId, Boolean>>) -> Map<StartListId, Boolean> {
    override fun invoke(slps: List<Pair<StartListId, Boolean>>): Map<StartListId, Boolean> = slps.toMap()
}
