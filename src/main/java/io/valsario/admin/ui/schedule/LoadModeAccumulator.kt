/*
 * Reduces emitted load modes into the set of modes seen so far, where duplicates collapse.
 */
package io.valsario.admin.ui.schedule

import io.valsario.admin.services.LoadMode

internal object LoadModeAccumulator : (Set<LoadMode>, LoadMode) -> Set<LoadMode> {
    override fun invoke(acc: Set<LoadMode>, lm: LoadMode) = acc + lm
}
