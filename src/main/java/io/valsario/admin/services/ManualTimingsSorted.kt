/*
 * Returns a new list of manual timings sorted by primary key; sortedWith is stable and leaves the
 * input unchanged.
 */
package io.valsario.admin.services

import io.valsario.admin.model.ManualTiming

internal object ManualTimingsSorted : (List<ManualTiming>) -> List<ManualTiming> {
    override fun invoke(it: List<ManualTiming>) = it.sortedWith(ManualTimingIdComparator())
}
