/*
 * Bundles manual duration and finish-order updates in key-sorted maps; interpolated holds only for
 * finish orders without any duration update.
 */
package io.valsario.roster.core

import java.util.SortedMap

data class ManualTimingUpdate(
    val durationUpdates: SortedMap<String, DurationUpdate>,
    val finishOrderUpdates: SortedMap<String, FinishOrderUpdate>
) {
    val interpolated: Boolean
        get() = finishOrderUpdates.isNotEmpty() && durationUpdates.isEmpty()
}
