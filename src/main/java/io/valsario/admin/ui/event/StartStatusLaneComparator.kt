/*
 * Sorts scratched entries after all others, and otherwise falls back to lane, lane row and
 * position ordering.
 */
package io.valsario.admin.ui.event

import io.valsario.roster.core.LaneLaneRowPositionSortable
import io.valsario.roster.core.OrderByLaneLaneRowPosition
import io.valsario.roster.model.StartStatus

internal object StartStatusLaneComparator : (LaneLaneRowPositionSortable, LaneLaneRowPositionSortable) -> Int {
    /**
     * Both arguments are cast to StartStatusable, so the cast throws if one does not implement it.
     * A scratched left against a non-scratched right gives 1.
     */
    override fun invoke(left: LaneLaneRowPositionSortable, right: LaneLaneRowPositionSortable): Int = when {
        (left as StartStatusable).startStatus == StartStatus.Scratched &&
            (right as StartStatusable).startStatus != StartStatus.Scratched -> 1
        // Here left is already smart-cast from the first branch. The right side is cast again
        // because && may have skipped that cast. A non-scratched left against a scratched right
        // gives -1. Two entries with the same scratched state go to lane ordering.
        left.startStatus != StartStatus.Scratched &&
            (right as StartStatusable).startStatus == StartStatus.Scratched -> -1
        else -> OrderByLaneLaneRowPosition(left, right)
    }
}
