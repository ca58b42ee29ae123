/*
 * Orders manual timings by manualTimingIdPk ascending; compareValues places any null id before
 * every non-null id.
 */
package io.valsario.admin.services

import io.valsario.admin.model.ManualTiming

class ManualTimingIdComparator : Comparator<ManualTiming> {
    override fun compare(o1: ManualTiming, o2: ManualTiming) =
        compareValues(o1.manualTimingIdPk, o2.manualTimingIdPk)
}
