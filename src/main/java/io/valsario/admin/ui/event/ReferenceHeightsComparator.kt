package io.valsario.admin.ui.event

import io.valsario.admin.model.RosterResult

/**
 * Orders result lists by size alone, shorter first. For example, lists of 2 and 5 compare as
 * negative.
 */
internal object ReferenceHeightsComparator : (List<RosterResult>, List<RosterResult>) -> Int {
    override fun invoke(p1: List<RosterResult>, p2: List<RosterResult>): Int = p1.size.compareTo(p2.size)
}
