/*
 * Turns start-list live flags into a map. For a repeated StartListId, the last pair wins.
 */
package io.valsario.admin.ui.schedule

import io.valsario.roster.model.StartListId

internal object LiveFlagsToMap : (List<Pair<StartListId, Boolean>>) -> Map<StartListId, Boolean> { override fun invoke(it: List<Pair<StartListId, Boolean>>) = it.toMap() }
